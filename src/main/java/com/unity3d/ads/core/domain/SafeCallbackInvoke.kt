package com.unity3d.ads.core.domain

import com.unity3d.services.core.misc.Utilities

/**
 * Calls an app's callback on the main thread, so that what it throws does not reach the SDK.
 */
class SafeCallbackInvoke {
    operator fun invoke(callback: () -> Unit) = Utilities.wrapCustomerListener(callback)
}
