/*
 * Sets up the SDK's shared services in one call. initialize takes the Application from the
 * context, creates a single coroutine scope on the default dispatcher, and registers it and the
 * other services in the process-wide registry. Each entry replaces any earlier one, so a repeat
 * call brings a new session id. Anything resolved from the registry before this throws.
 */
package com.unity3d.ads

import android.app.Application
import android.content.Context
import com.unity3d.ads.adplayer.probe.AndroidWebViewProbe
import com.unity3d.ads.core.data.datasource.CurrentActivityDataSource
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object UnityAds {
    enum class UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED,
    }

    enum class UnityAdsShowError {
        INTERNAL_ERROR,
        ALREADY_SHOWING,
        TIMEOUT,
        EXPIRED,
    }

    /**
     * Starts the SDK: fills the service registry that loads and shows resolve from, and runs the
     * WebView probe once.
     */
    @JvmStatic
    fun initialize(context: Context) {
        // The cast throws ClassCastException if the context's application context is not an
        // Application.
        val application = context.applicationContext as Application
        // SupervisorJob keeps one failed child coroutine from cancelling the rest of the scope,
        // which loads, shows and the probe share.
        val sdkScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val sendDiagnosticEvent = SendDiagnosticEvent()
        with(ServiceProvider.getRegistry()) {
            updateService(ServiceKey("load_scope", CoroutineScope::class), sdkScope)
            // Loads and shows resolve the same scope under two names.
            updateService(ServiceKey("show_scope", CoroutineScope::class), sdkScope)
            updateService(ServiceKey(instanceClass = CurrentActivityDataSource::class), CurrentActivityDataSource(application))
            updateService(ServiceKey(instanceClass = SendDiagnosticEvent::class), sendDiagnosticEvent)
            updateService(ServiceKey(instanceClass = SessionRepository::class), SessionRepository())
            updateService(ServiceKey(instanceClass = SafeCallbackInvoke::class), SafeCallbackInvoke())
        }
        AndroidWebViewProbe(application, sendDiagnosticEvent, sdkScope, Dispatchers.Main, Dispatchers.IO).invoke()
    }
}
