/*
 * Robolectric tests that drive the AppLovin banner adapter and its listener, then check in order
 * the callbacks a HostRecorder receives. Each load initializes a new AppLovinAdapter with the
 * activity, which sets the shared SDK instance, then drains the main looper with idleMain so that
 * posted work finishes before the asserts. Events pile up across loads within one test, so each
 * expected list holds every earlier entry.
 */
package com.ironsource.adapters

import android.app.Activity
import android.view.Gravity
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.ironsource.adapters.applovin.AppLovinAdapter
import com.ironsource.adapters.applovin.banner.AppLovinBannerAdapter
import com.ironsource.adapters.applovin.banner.AppLovinBannerListener
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.HostRecorder
import testing.idleMain

@RunWith(RobolectricTestRunner::class)
class AppLovinBannerAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = HostRecorder()

    /**
     * The defaults give a banner 50 high in zone home; a null zone goes into the ad data map as
     * null.
     */
    private fun load(description: String, height: Int = 50, zoneId: String? = "home"): AppLovinBannerAdapter {
        val adapter = AppLovinBannerAdapter(NetworkSettings(AppLovinAdapter().apply { init(activity) }))
        adapter.loadAd(AdData(null, mapOf("zoneId" to zoneId)), activity, ISBannerSize(description, height), host)
        idleMain()
        return adapter
    }

    @Test
    fun loadsBannerThatReportsDisplayAndClick() {
        load("BANNER")
        assertEquals(listOf("onAdLoadSuccess 320x50"), host.events)
        // The layout params handed out with the view center it.
        assertEquals(Gravity.CENTER, host.layoutParams!!.gravity)
        val view = host.bannerView as AppLovinAdView
        assertEquals(AppLovinAdSize.BANNER, view.size)

        // Once the view is attached and clicked, the display and click callbacks add onAdOpened
        // and then onAdClicked.
        activity.addContentView(view, host.layoutParams)
        view.performClick()
        assertEquals(listOf("onAdLoadSuccess 320x50", "onAdOpened", "onAdClicked"), host.events)
    }

    @Test
    fun destroyReleasesTheLoadedViewOnce() {
        val adapter = load("BANNER")
        val view = host.bannerView!!
        // A second destroy must be harmless. Afterwards the old view, even when attached and
        // clicked, adds no event.
        adapter.destroyAd(AdData(null, emptyMap()))
        adapter.destroyAd(AdData(null, emptyMap()))
        idleMain()

        activity.addContentView(view, host.layoutParams)
        view.performClick()
        assertEquals(listOf("onAdLoadSuccess 320x50"), host.events)
    }

    @Test
    fun mapsMediationSizesAndRejectsOthers() {
        load("RECTANGLE")
        assertEquals(AppLovinAdSize.MREC, (host.bannerView as AppLovinAdView).size)
        // A custom height of 40 still gives a standard 320x50 banner, while a height of 61 and
        // FULLSCREEN each fail with 1000 as an unsupported size.
        load("CUSTOM", height = 40)
        assertEquals(AppLovinAdSize.BANNER, (host.bannerView as AppLovinAdView).size)
        load("CUSTOM", height = 61)
        load("FULLSCREEN")
        assertEquals(
            listOf(
                "onAdLoadSuccess 300x250",
                "onAdLoadSuccess 320x50",
                "onAdLoadFailed ADAPTER_ERROR_TYPE_INTERNAL 1000 Unsupported banner size",
                "onAdLoadFailed ADAPTER_ERROR_TYPE_INTERNAL 1000 Unsupported banner size",
            ),
            host.events,
        )
    }

    @Test
    @Config(qualifiers = "large")
    fun smartBannerIsALeaderboardOnLargeScreens() {
        // With the large screen qualifier, SMART maps to a 728x90 leaderboard.
        load("SMART")
        assertEquals(AppLovinAdSize.LEADER, (host.bannerView as AppLovinAdView).size)
        assertEquals(listOf("onAdLoadSuccess 728x90"), host.events)
    }

    @Test
    fun missingZoneOrSdkFailsTheLoad() {
        load("BANNER", zoneId = "")
        load("BANNER", zoneId = null)
        // Clearing the static SDK field by reflection reproduces a host that never called init.
        // The load that follows fails with 1000, and because idleMain is not called, the failure
        // must be reported at once. Other tests set the field again through the init call in load.
        val companion = AppLovinAdapter::class.java.getField("Companion").get(null)
        companion.javaClass.getDeclaredField("appLovinSdk").apply { isAccessible = true }.set(companion, null)
        AppLovinBannerAdapter(NetworkSettings(null)).loadAd(AdData(null, mapOf("zoneId" to "home")), activity, ISBannerSize("BANNER", 50), host)
        assertEquals(
            listOf(
                "onAdLoadFailed ADAPTER_ERROR_TYPE_INTERNAL 1002 Missing params - zoneId",
                "onAdLoadFailed ADAPTER_ERROR_TYPE_INTERNAL 1002 Missing params - zoneId",
                "onAdLoadFailed ADAPTER_ERROR_TYPE_INTERNAL 1000 AppLovin SDK instance is null",
            ),
            host.events,
        )
    }

    @Test
    fun failedRequestIsNoFillFor204AndInternalOtherwise() {
        load("BANNER")
        // The listener is built directly on the loaded view so that failedToReceiveAd can be
        // called with chosen codes: 204 gives no fill, and 500 gives an internal error.
        val listener = AppLovinBannerListener(host, host.bannerView as AppLovinAdView, host.layoutParams!!)
        listener.failedToReceiveAd(204)
        listener.failedToReceiveAd(500)
        assertEquals(
            listOf(
                "onAdLoadSuccess 320x50",
                "onAdLoadFailed ADAPTER_ERROR_TYPE_NO_FILL 204 Failed to load - error code = 204",
                "onAdLoadFailed ADAPTER_ERROR_TYPE_INTERNAL 500 Failed to load - error code = 500",
            ),
            host.events,
        )
    }
}
