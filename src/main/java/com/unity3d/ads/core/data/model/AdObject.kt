package com.unity3d.ads.core.data.model

import android.app.Activity
import com.google.protobuf.ByteString
import com.unity3d.ads.ShowConfiguration
import com.unity3d.ads.adplayer.AdPlayer
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One loaded ad: the opportunity that the load made it for, the player that shows it, and its
 * state. A show sets the fields below before it plays the ad.
 */
class AdObject(
    val opportunityId: ByteString,
    val placementId: String,
    val adPlayer: AdPlayer?,
    val state: MutableStateFlow<AdObjectState> = MutableStateFlow(AdObjectState.LOADED),
) {
    var showConfiguration: ShowConfiguration? = null
    var playerServerId: String? = null
    var activity: WeakReference<Activity>? = null
}

enum class AdObjectState {
    LOADED,
    EXPIRED,
}
