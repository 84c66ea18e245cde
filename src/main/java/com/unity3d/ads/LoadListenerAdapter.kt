package com.unity3d.ads

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider

/**
 * Hands the result of a load on to the app's listener on the main thread: the loaded ad object as
 * a [RewardedOffersAd], or no ad and the error.
 */
internal class LoadListenerAdapter(private val listener: LoadListener<RewardedOffersAd>) : LoadListener<AdObject> {
    override fun onAdLoaded(ad: AdObject?, error: UnityAdsError?) {
        val safeCallbackInvoke: SafeCallbackInvoke = ServiceProvider.getRegistry().resolveService(ServiceKey(instanceClass = SafeCallbackInvoke::class))
        safeCallbackInvoke {
            listener.onAdLoaded(ad?.let { RewardedOffersAd(it, safeCallbackInvoke) }, error)
        }
    }
}
