/*
 * Tests the rewarded offers ad: loading a placement, showing it with a reward string and extras,
 * the expiry signal an hour after load, and the error codes of failed loads and shows. Each test
 * starts from UnityAds.initialize on the application and a resumed activity. The load and show
 * helpers turn the callback API into plain return values by running the main looper through
 * awaitUntil until a result or a final show event arrives. Timed cases move the main looper's
 * clock with idleFor.
 */
package com.unity3d.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import quasavel.v1.ErrorOuterClass.PublicErrorCode
import testing.awaitUntil

@RunWith(RobolectricTestRunner::class)
class RewardedOffersAdTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<Activity>
    private lateinit var activity: Activity

    @Before
    fun initialize() {
        UnityAds.initialize(application)
        // setup() drives the activity through create, start and resume; loadAndShowFailures later
        // pauses it through this controller.
        controller = Robolectric.buildActivity(Activity::class.java).setup()
        activity = controller.get()
    }

    /**
     * Returns the ad and error from the load callback, after asserting that the callback ran on
     * the main looper and that exactly one result had arrived when the wait ended.
     */
    private fun load(placementId: String): Pair<RewardedOffersAd?, UnityAdsError?> {
        val results = mutableListOf<Pair<RewardedOffersAd?, UnityAdsError?>>()
        RewardedOffersAd.load(LoadConfiguration(placementId)) { ad, error ->
            assertEquals(Looper.getMainLooper(), Looper.myLooper())
            results += ad to error
        }
        awaitUntil { results.isNotEmpty() }
        assertEquals(1, results.size)
        return results[0]
    }

    /**
     * Collects listener calls in order until one starts with completed or failed; each write is
     * locked because the listener is not asserted to run on the main thread.
     */
    private fun show(ad: RewardedOffersAd, context: Context, configuration: ShowConfiguration? = null): List<String> {
        val events = mutableListOf<String>()
        ad.show(context, configuration, object : RewardedOffersShowListener {
            override fun onStarted(ad: RewardedOffersAd) = synchronized(events) { events += "started" }
            override fun onClicked(ad: RewardedOffersAd) = synchronized(events) { events += "clicked" }
            override fun onCompleted(ad: RewardedOffersAd, state: ShowFinishState) = synchronized(events) { events += "completed $state" }
            override fun onFailed(ad: RewardedOffersAd, error: UnityAdsError) = synchronized(events) { events += "failed ${error.code}" }
        })
        awaitUntil { synchronized(events) { events.any { it.startsWith("completed") || it.startsWith("failed") } } }
        return events
    }

    @Test
    fun loadsAnAdForThePlacement() {
        val (ad, error) = load("offers")
        assertNull(error)
        assertEquals("offers", ad!!.adObject.placementId)
    }

    @Test
    fun showStartsAndCompletesWithTheRewardString() {
        val ad = load("offers").first!!
        // The first argument is expected back as adObject.playerServerId, and each extra under its
        // own key in the SHOW_EXTRAS_PREFERENCES preferences; no click is expected.
        val events = show(ad, activity, ShowConfiguration("reward-1", mapOf("user" to "u1")))
        assertEquals(listOf("started", "completed COMPLETED"), events)
        assertEquals("reward-1", ad.adObject.playerServerId)
        assertEquals("u1", activity.getSharedPreferences(SHOW_EXTRAS_PREFERENCES, Context.MODE_PRIVATE).getString("user", null))
    }

    @Test
    fun expiryIsToldOnceAnHourAfterLoad() {
        val ad = load("offers").first!!
        var expiries = 0
        ad.onAdExpired = AdExpiredListener { expiries++ }
        // After 59 minutes the ad has not expired; one more minute, 60 in all, tells the listener
        // exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59))
        assertEquals(0, expiries)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(1, expiries)
    }

    @Test
    fun loadAndShowFailures() {
        val (none, loadError) = load("")
        assertNull(none)
        assertEquals(PublicErrorCode.PUBLIC_ERROR_CODE_LOAD_INVALID_PLACEMENT.number, loadError!!.code)

        val shown = load("offers").first!!
        // The first show uses the ad up, so a second show of it must fail as already shown.
        show(shown, activity)
        assertEquals(listOf("failed ${PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_ALREADY_SHOWN.number}"), show(shown, activity))

        val expired = load("offers").first!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        assertEquals(listOf("failed ${PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_EXPIRED.number}"), show(expired, activity))

        // With the activity paused and only the application as context, show fails as internal and
        // logs a show_no_activity diagnostic.
        controller.pause()
        assertEquals(listOf("failed ${PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_INTERNAL.number}"), show(load("offers").first!!, application))
        assertTrue(ShadowLog.getLogsForTag("SendDiagnosticEvent").any { it.msg.startsWith("show_no_activity") })
    }
}
