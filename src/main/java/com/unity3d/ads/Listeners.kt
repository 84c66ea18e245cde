package com.unity3d.ads

/**
 * Told once when a load ends: the ad and no error, or no ad and the error.
 */
fun interface LoadListener<T> {
    fun onAdLoaded(ad: T?, error: UnityAdsError?)
}

/**
 * Told when a loaded ad is no longer valid.
 */
fun interface AdExpiredListener<T> {
    fun onAdExpired(ad: T)
}

interface RewardedOffersShowListener {
    fun onStarted(ad: RewardedOffersAd)

    fun onClicked(ad: RewardedOffersAd)

    fun onCompleted(ad: RewardedOffersAd, state: ShowFinishState)

    fun onFailed(ad: RewardedOffersAd, error: UnityAdsError)
}

enum class ShowFinishState {
    SKIPPED,
    COMPLETED,
}

/**
 * An error reported to the app: a public error code number and its message.
 */
data class UnityAdsError(val code: Int, val message: String)
