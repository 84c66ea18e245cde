package com.unity3d.ads

import com.unity3d.ads.core.data.model.AdObjectState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Tells the ad's [RewardedOffersAd.onAdExpired] of each expiry that it collects.
 */
internal class ExpirationCollector(private val ad: RewardedOffersAd) : FlowCollector<AdObjectState> {
    override suspend fun emit(value: AdObjectState) {
        ad.onAdExpired?.onAdExpired(ad)
    }
}
