/*
 * Walks through each job once in a single Robolectric run and prints what it sees: an AppLovin
 * banner, Pangle banners, bidding data and an interstitial, a Unity rewarded offers ad, and a
 * QuickCapabilities message. One HostRecorder plays the host's listener for all adapter jobs and
 * prints each callback as it is recorded. Each network adapter is initialized once with the
 * activity and reaches the ad unit adapters through NetworkSettings. idleMain after a load or
 * destroy runs work posted to the main looper, so its callbacks print before the next step.
 * Nothing is asserted.
 */
package example

import android.app.Activity
import com.ironsource.adapters.applovin.AppLovinAdapter
import com.ironsource.adapters.applovin.banner.AppLovinBannerAdapter
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.adapters.pangle.banner.PangleBannerAdapter
import com.ironsource.adapters.pangle.interstitial.PangleInterstitialAdapter
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.ads.LoadConfiguration
import com.unity3d.ads.RewardedOffersAd
import com.unity3d.ads.RewardedOffersShowListener
import com.unity3d.ads.ShowConfiguration
import com.unity3d.ads.ShowFinishState
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsError
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities
import quasavel.v1.QuickCapabilitiesKt
import quasavel.v1.QuickCapabilitiesKtKt
import testing.HostRecorder
import testing.awaitUntil
import testing.idleMain

/**
 * The start: does the mediation host's and the app's part once for each job and prints every
 * callback it gets. Only the README's example command runs it.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // One recorder is shared, so bannerView and layoutParams hold the last banner that loaded;
        // the AppLovin view must be attached before the Pangle banner loads.
        val host = HostRecorder { println("  host: $it") }
        val appLovin = AppLovinAdapter().apply { init(activity) }
        val pangle = PangleAdapter().apply { init(activity) }
        // Reused by the Pangle banner, bidding and interstitial jobs; it has no server data.
        val slot = AdData(null, mapOf("slotID" to "s1"))

        println("AppLovin banner for zone home at BANNER, attached, clicked, destroyed")
        val appLovinBanner = AppLovinBannerAdapter(NetworkSettings(appLovin))
        appLovinBanner.loadAd(AdData(null, mapOf("zoneId" to "home")), activity, ISBannerSize("BANNER", 50), host)
        idleMain()
        // Adding the view attaches it to a window, which is where the stub views of both networks
        // tell their display listeners; performClick then runs the view's click listener.
        activity.addContentView(host.bannerView, host.layoutParams)
        host.bannerView!!.performClick()
        appLovinBanner.destroyAd(AdData(null, emptyMap()))
        idleMain()

        println("Pangle banner for slot s1 at RECTANGLE")
        PangleBannerAdapter(NetworkSettings(pangle)).loadAd(slot, activity, ISBannerSize("RECTANGLE", 250), host)
        idleMain()
        println("Pangle banner with an empty slotID")
        // No idleMain follows, so callbacks that this load posts to the main looper print only at
        // the interstitial's idleMain.
        PangleBannerAdapter(NetworkSettings(pangle)).loadAd(AdData(null, mapOf("slotID" to "")), activity, ISBannerSize("BANNER", 50), host)
        println("Pangle bidding data")
        // The Pangle stub gives a bidding token only after its init has run.
        PangleBannerAdapter(NetworkSettings(pangle)).collectBiddingData(slot, activity, host)
        println("Pangle interstitial for slot s1, loaded and shown")
        val interstitial = PangleInterstitialAdapter(NetworkSettings(pangle))
        interstitial.loadAd(slot, activity, host)
        idleMain()
        // The Pangle interstitial stub tells its listener shown and then dismissed within the show
        // call.
        interstitial.showAd(slot, activity, host)

        println("UnityAds.initialize, then a rewarded offers ad for placement offers")
        UnityAds.initialize(activity)
        var loaded: RewardedOffersAd? = null
        RewardedOffersAd.load(LoadConfiguration("offers")) { ad, error ->
            println("  load: ad for ${ad?.adObject?.placementId}, error $error")
            loaded = ad
        }
        // Waits only for an ad; a load that fails leaves loaded null, so awaitUntil fails with
        // timed out.
        awaitUntil { loaded != null }
        var finished = false
        // Either final callback ends the wait below.
        loaded!!.show(activity, ShowConfiguration("reward-1", mapOf("user" to "u1")), object : RewardedOffersShowListener {
            override fun onStarted(ad: RewardedOffersAd) = println("  show: started")

            override fun onClicked(ad: RewardedOffersAd) = println("  show: clicked")

            override fun onCompleted(ad: RewardedOffersAd, state: ShowFinishState) {
                println("  show: completed $state, player server id ${ad.adObject.playerServerId}")
                finished = true
            }

            override fun onFailed(ad: RewardedOffersAd, error: UnityAdsError) {
                println("  show: failed $error")
                finished = true
            }
        })
        awaitUntil { finished }

        println("QuickCapabilities with its android part")
        // The builder's block takes an Any? that must be cast to the Dsl before a part can be set;
        // only the android part is set, so the printed line should show android present and ios
        // absent.
        val capabilities = QuickCapabilitiesKtKt._initializequickCapabilities { dsl: Any? ->
            (dsl as QuickCapabilitiesKt.Dsl).android = QuickCapabilities.Android.getDefaultInstance()
        }
        println("  android part: ${QuickCapabilitiesKtKt.getAndroidOrNull(capabilities) != null}, ios part: ${QuickCapabilitiesKtKt.getIosOrNull(capabilities) != null}")
    }
}
