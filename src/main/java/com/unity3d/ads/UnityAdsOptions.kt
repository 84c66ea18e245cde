package com.unity3d.ads

import com.unity3d.ads.core.data.model.LoadConfigurationInternal
import com.unity3d.ads.core.data.model.ShowConfigurationInternal

/**
 * Options of one load or show. The object id ties a show to the load that made its ad.
 */
open class UnityAdsBaseOptions {
    private var id: String? = null

    fun setObjectId(objectId: String) {
        id = objectId
    }

    fun getObjectId(): String? = id
}

class UnityAdsLoadOptions : UnityAdsBaseOptions() {
    var loadConfiguration: LoadConfigurationInternal? = null
}

class UnityAdsShowOptions : UnityAdsBaseOptions() {
    var showConfiguration: ShowConfigurationInternal? = null
}
