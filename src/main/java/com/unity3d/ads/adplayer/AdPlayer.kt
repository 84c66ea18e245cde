package com.unity3d.ads.adplayer

import kotlinx.coroutines.CoroutineScope

/**
 * The player of one ad. Work tied to the ad, such as watching its expiry, runs in its scope.
 */
class AdPlayer(val scope: CoroutineScope)
