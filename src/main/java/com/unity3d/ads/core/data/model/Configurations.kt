package com.unity3d.ads.core.data.model

enum class LoadAdType {
    REWARDED_OFFERS,
}

/**
 * A load as the SDK passes it on: the placement, the bid parts that a load may carry, the app's
 * extras and the kind of ad.
 */
class LoadConfigurationInternal(
    val placementId: String,
    val adMarkup: String?,
    val objectId: String?,
    val watermark: String?,
    val extras: Map<String, String>,
    val loadAdType: LoadAdType,
)

class ShowConfigurationInternal(
    val customRewardString: String?,
    val extras: Map<String, String>,
)
