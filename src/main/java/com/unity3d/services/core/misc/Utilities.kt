package com.unity3d.services.core.misc

import android.os.Handler
import android.os.Looper
import android.util.Log

object Utilities {
    /**
     * Runs an app's listener on the main thread; what it throws is logged and goes no further.
     */
    @JvmStatic
    fun wrapCustomerListener(listener: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            try {
                listener()
            } catch (e: Throwable) {
                Log.e("UnityAds", "An app listener threw", e)
            }
        }
    }
}
