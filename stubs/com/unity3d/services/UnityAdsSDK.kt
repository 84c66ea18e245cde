/*
 * Stand-in for the ad player behind RewardedOffersAd.show: it finds the loaded AdObject by the show
 * options' object id and plays it at once, from start to completion, through Listeners. An expired
 * ad, one shown before, or one with no activity fails instead.
 */
package com.unity3d.services

import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import com.unity3d.ads.core.data.model.AdObjectState
import com.unity3d.ads.core.data.model.Listeners
import com.unity3d.services.ads.UnityAdsImplementation
import java.util.concurrent.ConcurrentHashMap

class UnityAdsSDK {
    fun show(placementId: String, options: UnityAdsShowOptions, listener: Listeners) {
        val objectId = options.getObjectId().orEmpty()
        val adObject = UnityAdsImplementation.getInstance().adObjects[objectId]
        when {
            adObject == null ->
                listener.onError(objectId, UnityAds.UnityAdsShowError.INTERNAL_ERROR, "No ad loaded for '$placementId'")
            adObject.state.value == AdObjectState.EXPIRED ->
                listener.onError(objectId, UnityAds.UnityAdsShowError.EXPIRED, "The ad has expired")
            objectId in shown ->
                listener.onError(objectId, UnityAds.UnityAdsShowError.ALREADY_SHOWING, "The ad was shown before")
            adObject.activity?.get() == null ->
                listener.onError(objectId, UnityAds.UnityAdsShowError.INTERNAL_ERROR, "No activity to show the ad in")
            else -> {
                shown += objectId
                listener.onStart(objectId)
                listener.onRewarded(objectId)
                listener.onComplete(objectId, UnityAds.UnityAdsShowCompletionState.COMPLETED)
            }
        }
    }

    private companion object {
        val shown: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }
}
