/*
 * Tests the WebView probe that UnityAds.initialize starts: it reports, as diagnostic events, the
 * time until the page's script calls back, -1 after five seconds without a call, or a failure with
 * its reason on a main-frame load error. The ProbedWebView shadow catches the WebView the probe
 * calls loadData on and puts it in the shared probed field, which startProbe waits for. Events are
 * read back from ShadowLog under the tag SendDiagnosticEvent.
 */
package com.unity3d.ads.adplayer.probe

import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.unity3d.ads.UnityAds
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView
import testing.awaitUntil
import testing.idleMain

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AndroidWebViewProbeTest.ProbedWebView::class])
class AndroidWebViewProbeTest {
    /** Keeps the WebView that the probe loads its page in. */
    @Implements(WebView::class)
    class ProbedWebView : ShadowWebView() {
        @Implementation
        override fun loadData(data: String, mimeType: String?, encoding: String?) {
            super.loadData(data, mimeType, encoding)
            // The shadow's real view is stored after the load is recorded, so tests can reach its
            // client and JavaScript interface.
            probed = realView as WebView
        }
    }

    companion object {
        /**
         * Kept in the companion because Robolectric, not the test, creates the shadow instances.
         */
        var probed: WebView? = null
    }

    private fun startProbe(): ShadowWebView {
        // Cleared before initialize so the wait below sees this test's WebView and not one left by
        // an earlier test.
        probed = null
        UnityAds.initialize(RuntimeEnvironment.getApplication())
        awaitUntil { probed != null }
        // Drops what a probe of an earlier test may still have logged from its own thread.
        ShadowLog.clear()
        return shadowOf(probed)
    }

    private fun events() = ShadowLog.getLogsForTag("SendDiagnosticEvent").map { it.msg }

    private fun awaitEvent(): String {
        awaitUntil { events().isNotEmpty() }
        return events().single()
    }

    /**
     * A request that answers only isForMainFrame; any other method gives null.
     */
    private fun request(forMainFrame: Boolean) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, method, _ ->
        if (method.name == "isForMainFrame") forMainFrame else null
    } as WebResourceRequest

    private fun error(description: String) = object : WebResourceError() {
        override fun getErrorCode() = -2

        override fun getDescription() = description
    }

    @Test
    fun scriptThatRunsIsReportedWithItsTime() {
        val webView = startProbe()
        // Calling onSuccess on the WVProbe interface does what the page's script would do on
        // success.
        val page = webView.getJavascriptInterface("WVProbe")
        page.javaClass.getMethod("onSuccess").invoke(page)
        val event = awaitEvent()
        assertTrue(event, event.startsWith("native_webview_probe_time value="))
        // The number between value= and the next space must be non-negative, and the probe must
        // have destroyed its WebView.
        assertTrue(event.substringAfter("value=").substringBefore(" ").toDouble() >= 0.0)
        assertTrue(webView.wasDestroyCalled())
    }

    @Test
    fun noScriptWithinFiveSecondsIsMinusOne() {
        startProbe()
        // Moving the clock five seconds fires the timeout, reported as -1.0 with no tags.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("native_webview_probe_time value=-1.0 tags={}", awaitEvent())
    }

    @Test
    fun mainFrameErrorFailsTheProbeAndSubresourceErrorsDoNot() {
        val client = startProbe().webViewClient
        // A subresource error must log nothing even after the looper idles; the main-frame error
        // then logs a failure whose reason is the error's description.
        client.onReceivedError(probed!!, request(forMainFrame = false), error("image missing"))
        idleMain()
        assertEquals(emptyList<String>(), events())
        client.onReceivedError(probed!!, request(forMainFrame = true), error("net::ERR_FAILED"))
        assertEquals("native_webview_probe_failure value=null tags={reason=net::ERR_FAILED}", awaitEvent())
    }
}
