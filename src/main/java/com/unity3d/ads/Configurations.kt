package com.unity3d.ads

/**
 * What to load: the placement, and extras handed on with the load.
 */
class LoadConfiguration @JvmOverloads constructor(
    val placementId: String,
    val extras: Map<String, String> = emptyMap(),
)

/**
 * How to show: the custom reward string passed on to the reward's server, and extras that the show
 * commits for the ad.
 */
class ShowConfiguration @JvmOverloads constructor(
    val customRewardString: String? = null,
    val extras: Map<String, String> = emptyMap(),
)
