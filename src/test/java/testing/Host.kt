/*
 * Helpers shared by the host and Unity tests. HostRecorder stands in for the mediation host's
 * banner, interstitial and bidding listeners: each callback becomes one string, added to events
 * and passed to onEvent, and a banner load success also keeps the view and its layout so the
 * caller can attach it. idleMain and awaitUntil drive Robolectric's main looper, the latter also
 * giving other threads real time to finish.
 */
package testing

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Plays the mediation host's listeners: each callback becomes one line of [events]. */
class HostRecorder(private val onEvent: (String) -> Unit = {}) : BannerAdListener, InterstitialAdListener, BiddingDataCallback {
    val events = mutableListOf<String>()
    // Null until a banner loads; each later banner load success overwrites this and layoutParams.
    var bannerView: View? = null
    var layoutParams: FrameLayout.LayoutParams? = null

    private fun record(event: String) {
        events += event
        onEvent(event)
    }

    override fun onAdLoadSuccess(adView: View, layoutParams: FrameLayout.LayoutParams) {
        bannerView = adView
        this.layoutParams = layoutParams
        // For layout params of 320 by 50 the line reads onAdLoadSuccess 320x50.
        record("onAdLoadSuccess ${layoutParams.width}x${layoutParams.height}")
    }

    override fun onAdLoadSuccess() = record("onAdLoadSuccess")

    override fun onAdLoadFailed(errorType: AdapterErrorType, errorCode: Int, errorMessage: String) =
        record("onAdLoadFailed $errorType $errorCode $errorMessage")

    override fun onAdOpened() = record("onAdOpened")

    override fun onAdClicked() = record("onAdClicked")

    override fun onAdClosed() = record("onAdClosed")

    override fun onAdShowFailed(errorCode: Int, errorMessage: String) = record("onAdShowFailed $errorCode $errorMessage")

    override fun onSuccess(biddingData: Map<String, Any>) = record("onSuccess $biddingData")

    override fun onFailure(error: String) = record("onFailure $error")
}

/**
 * Runs only the tasks already due on the main looper; delayed tasks wait for idleFor, as the
 * expiry and timeout tests use.
 */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [condition] holds, for work that ends on another thread. */
fun awaitUntil(condition: () -> Boolean) {
    // Up to 500 rounds of idling then sleeping 10 ms, about five seconds of sleep; the condition
    // is checked after each idle, so one already true returns without sleeping.
    repeat(500) {
        idleMain()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out")
}
