/*
 * Stand-in for the ad server behind RewardedOffersAd.load: it serves an AdObject for any non-empty
 * placement, keeps it by its object id for the ad player stand-in (UnityAdsSDK), and expires it an
 * hour later in its ad player's scope on the main looper.
 */
package com.unity3d.services.ads

import com.unity3d.ads.LoadListener
import com.unity3d.ads.UnityAdsError
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.ads.adplayer.AdPlayer
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdObjectState
import com.unity3d.ads.core.extensions.toByteString
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import quasavel.v1.ErrorOuterClass.PublicErrorCode

class UnityAdsImplementation private constructor() {
    internal val adObjects = ConcurrentHashMap<String, AdObject>()

    fun load(placementId: String, options: UnityAdsLoadOptions, listener: LoadListener<AdObject>) {
        val objectId = options.getObjectId()
        if (placementId.isEmpty() || objectId == null) {
            listener.onAdLoaded(null, UnityAdsError(PublicErrorCode.PUBLIC_ERROR_CODE_LOAD_INVALID_PLACEMENT.number, "No ad for placement '$placementId'"))
            return
        }
        val adPlayer = AdPlayer(CoroutineScope(SupervisorJob() + Dispatchers.Main))
        val adObject = AdObject(UUID.fromString(objectId).toByteString(), placementId, adPlayer)
        adObjects[objectId] = adObject
        adPlayer.scope.launch {
            delay(1.hours)
            adObject.state.value = AdObjectState.EXPIRED
        }
        listener.onAdLoaded(adObject, null)
    }

    companion object {
        private val instance = UnityAdsImplementation()

        @JvmStatic
        fun getInstance(): UnityAdsImplementation = instance
    }
}
