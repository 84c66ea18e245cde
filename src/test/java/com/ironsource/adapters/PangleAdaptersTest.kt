/*
 * Robolectric tests of the Pangle banner and interstitial adapters and of bidding data, which
 * check the callbacks a HostRecorder records in order. JUnit makes a new test instance for each
 * test, so each test gets its own initialized PangleAdapter and recorder. A COPPA flag set in one
 * test therefore does not carry over to another.
 */
package com.ironsource.adapters

import android.app.Activity
import android.view.Gravity
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.adapters.pangle.banner.PangleBannerAdapter
import com.ironsource.adapters.pangle.interstitial.PangleInterstitialAdapter
import com.ironsource.adapters.pangle.interstitial.PangleInterstitialListener
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.HostRecorder
import testing.idleMain

@RunWith(RobolectricTestRunner::class)
class PangleAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = HostRecorder()
    private val network = PangleAdapter().apply { init(activity) }
    /**
     * Server data bid and slot s1, used by the loads unless a test passes other ad data.
     */
    private val slot = AdData("bid", mapOf("slotID" to "s1"))

    /**
     * Every banner size here is built with height 0, so the expected sizes come from the
     * description alone.
     */
    private fun loadBanner(description: String, adData: AdData = slot, settings: NetworkSettings = NetworkSettings(network)) =
        PangleBannerAdapter(settings).also {
            it.loadAd(adData, activity, ISBannerSize(description, 0), host)
            idleMain()
        }

    /**
     * idleMain is needed because the interstitial adapter posts its load to the main looper.
     */
    private fun loadInterstitial() = PangleInterstitialAdapter(NetworkSettings(network)).also {
        it.loadAd(slot, activity, host)
        idleMain()
    }

    @Test
    fun loadsBannerThatReportsShowAndClick() {
        loadBanner("RECTANGLE")
        assertEquals(listOf("onAdLoadSuccess 300x250"), host.events)
        assertEquals(Gravity.CENTER, host.layoutParams!!.gravity)

        activity.addContentView(host.bannerView, host.layoutParams)
        host.bannerView!!.performClick()
        assertEquals(listOf("onAdLoadSuccess 300x250", "onAdOpened", "onAdClicked"), host.events)
    }

    @Test
    fun destroyDetachesTheListenerOnce() {
        val adapter = loadBanner("BANNER")
        adapter.destroyAd(slot)
        adapter.destroyAd(slot)
        idleMain()

        activity.addContentView(host.bannerView, host.layoutParams)
        host.bannerView!!.performClick()
        assertEquals(listOf("onAdLoadSuccess 320x50"), host.events)
    }

    @Test
    fun bannerLoadFailures() {
        // LARGE is sent and answered with no fill 20001, naming the size as 0x0. An empty slot
        // fails with 1002, and a null network adapter fails with 1000.
        loadBanner("LARGE")
        loadBanner("BANNER", adData = AdData(null, mapOf("slotID" to "")))
        loadBanner("BANNER", settings = NetworkSettings(null))
        // Marking the user a child through metadata makes the next banner load fail with 20002;
        // only the start of the message is pinned.
        network.setMetaData("Pangle_COPPA", "true")
        loadBanner("BANNER")
        assertEquals(
            listOf(
                "onAdLoadFailed ADAPTER_ERROR_TYPE_NO_FILL 20001 No ad for slot s1 at 0x0",
                "onAdLoadFailed ADAPTER_ERROR_TYPE_INTERNAL 1002 Missing param - slotID",
                "onAdLoadFailed ADAPTER_ERROR_TYPE_INTERNAL 1000 network adapter is null",
            ),
            host.events.take(3),
        )
        assertTrue(host.events[3].startsWith("onAdLoadFailed ADAPTER_ERROR_TYPE_INTERNAL 20002 Child user"))
    }

    @Test
    fun collectsBiddingToken() {
        // The first call yields a token map, and the second, with no network adapter, yields a
        // failure. Only the start of the success entry is checked, which leaves the token itself
        // open.
        PangleBannerAdapter(NetworkSettings(network)).collectBiddingData(slot, activity, host)
        PangleBannerAdapter(NetworkSettings(null)).collectBiddingData(null, activity, host)
        assertEquals(listOf("onFailure network adapter is null"), host.events.drop(1))
        assertTrue(host.events[0].startsWith("onSuccess {token="))
    }

    @Test
    fun interstitialLoadsThenShows() {
        // After the load drains, the flag is set, and a show reports opened and then closed.
        val adapter = loadInterstitial()
        assertTrue(adapter.isAdAvailable(slot))
        adapter.showAd(slot, activity, host)
        assertEquals(listOf("onAdLoadSuccess", "onAdOpened", "onAdClosed"), host.events)
    }

    @Test
    fun interstitialFailuresLeaveNoAdToShow() {
        val adapter = loadInterstitial()
        // The listener is driven directly: code 20001 maps to no fill and 3 to internal. After the
        // errors no ad is available, so showAd takes its 1000 No ads to show branch.
        val listener = PangleInterstitialListener(host, WeakReference(adapter))
        listener.onError(20001, "no fill")
        listener.onError(3, "timeout")
        assertFalse(adapter.isAdAvailable(slot))
        adapter.showAd(slot, activity, host)
        assertEquals(
            listOf(
                "onAdLoadSuccess",
                "onAdLoadFailed ADAPTER_ERROR_TYPE_NO_FILL 20001 no fill",
                "onAdLoadFailed ADAPTER_ERROR_TYPE_INTERNAL 3 timeout",
                "onAdShowFailed 1000 No ads to show",
            ),
            host.events,
        )
    }
}
