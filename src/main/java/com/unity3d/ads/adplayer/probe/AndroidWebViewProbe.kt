/*
 * Measures whether the system WebView can load a page and run JavaScript, and reports the result
 * as a diagnostic event. The probe starts on the main dispatcher and builds a WebView with a
 * script bridge and an error-reporting client, both of which complete one shared deferred. It then
 * loads an inline page and waits for that deferred. A timing or failure event is sent on the IO
 * dispatcher, and the WebView is torn down on every path.
 */
package com.unity3d.ads.adplayer.probe

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.extensions.elapsedMillis
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.TimeSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class AndroidWebViewProbe(
    private val context: Context,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
    private val sdkScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
): WebViewProbe {

    override fun invoke() {
        // Android requires WebView to be created and driven on the main thread, so the work runs
        // on mainDispatcher while invoke returns immediately.
        sdkScope.launch(mainDispatcher) { runProbe() }
    }

    private suspend fun runProbe() {
        var webView: WebView? = null
        try {
            val done = CompletableDeferred<Unit>()
            // Error callbacks write this reason, and the catch block reads it, preferring it over
            // the exception's message.
            val failureReason = AtomicReference<String?>(null)
            val start = TimeSource.Monotonic.markNow()

            try {
                webView = WebView(context).also { view ->
                    view.settings.javaScriptEnabled = true
                    // Called by the probe page's script once it has run
                    view.addJavascriptInterface(object {
                        // Page script calls this on a WebView background thread.
                        // CompletableDeferred is thread-safe, and any completion after the first
                        // is ignored.
                        @JavascriptInterface
                        fun onSuccess() {
                            done.complete(Unit)
                        }
                    }, "WVProbe")
                    view.webViewClient = object : WebViewClient() {
                        @Suppress("DEPRECATION")
                        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                            failureReason.set(description)
                            done.completeExceptionally(RuntimeException(description))
                        }

                        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                            if (request.isForMainFrame) {
                                val errorMessage = error.description.toString()
                                failureReason.set(errorMessage)
                                done.completeExceptionally(RuntimeException(errorMessage))
                            }
                        }
                    }
                }
                webView.loadData("<html><script>if(1+1===2){WVProbe.onSuccess();}</script></html>", "text/html", "UTF-8")

                // A timeout returns null, but await rethrows an error-completed deferred into the
                // catch block.
                val result = withTimeoutOrNull(5000L) { done.await() }
                // On a timeout, -1.0 is reported as a time event, not as a failure.
                val durationMs =
                    if (result != null) start.elapsedMillis() else -1.0

                withContext(ioDispatcher) {
                    sendDiagnosticEvent("native_webview_probe_time", durationMs)
                }
            } catch (e: Exception) {
                // If the WebView constructor throws, failureReason is still null, so the exception
                // message is used.
                val reason = failureReason.get() ?: e.message ?: "unknown"
                withContext(ioDispatcher) {
                    sendDiagnosticEvent(
                        "native_webview_probe_failure",
                        tags = mapOf("reason" to reason),
                    )
                }
            }
        } finally {
            // webView stays null if construction failed, so these calls are skipped.
            webView?.removeJavascriptInterface("WVProbe")
            webView?.destroy()
        }
    }

}
