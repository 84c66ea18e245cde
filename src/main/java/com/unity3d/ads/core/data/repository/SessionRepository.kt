package com.unity3d.ads.core.data.repository

import java.util.UUID

/**
 * The SDK's session, started by UnityAds.initialize.
 */
class SessionRepository {
    val sessionId: String = UUID.randomUUID().toString()
}
