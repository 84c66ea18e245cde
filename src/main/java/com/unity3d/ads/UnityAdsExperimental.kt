package com.unity3d.ads

/**
 * Marks an API that is experimental and may change in a later release.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class UnityAdsExperimental
