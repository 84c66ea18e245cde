/*
 * Each callback names the ad object by its id string. A show's outcome arrives as onComplete with
 * skipped or completed, or as onError with an error kind and a message.
 */
package com.unity3d.ads.core.data.model

import com.unity3d.ads.UnityAds

/**
 * What the ad player tells of one show.
 */
interface Listeners {
    fun onStart(adObjectId: String)

    fun onRewarded(adObjectId: String)

    fun onLeftApplication(adObjectId: String)

    fun onClick(adObjectId: String)

    fun onComplete(adObjectId: String, state: UnityAds.UnityAdsShowCompletionState)

    fun onError(adObjectId: String, showError: UnityAds.UnityAdsShowError, message: String)
}
