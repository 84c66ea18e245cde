/*
 * Wraps one loaded ad object for the rewarded offers format. The static load runs on a coroutine
 * scope taken from the service registry, tags internal load options with a fresh random id, and
 * passes the caller's listener to the shared implementation through an adapter. Each instance
 * watches its ad object's state on the player's scope so it can report expiry. show runs on a
 * separate scope: it stores the show settings on the ad object, keeps a weak reference to an
 * activity, then calls the SDK with a listener that turns completion states and show errors into
 * the public callback types.
 */
package com.unity3d.ads

import android.content.Context
import com.unity3d.ads.core.data.datasource.CurrentActivityDataSource
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdObjectState
import com.unity3d.ads.core.data.model.Listeners
import com.unity3d.ads.core.data.model.LoadAdType
import com.unity3d.ads.core.data.model.LoadConfigurationInternal
import com.unity3d.ads.core.data.model.ShowConfigurationInternal
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.extensions.toUUID
import com.unity3d.services.UnityAdsSDK
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.misc.Utilities
import quasavel.v1.ErrorOuterClass
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Rewarded Offers Ad.
 *
 * Example usage:
 * ```
 * val configuration = LoadConfiguration(placementId = "offer_rev_share_segmentated")
 * RewardedOffersAd.load(
 *   configuration,
 *   object: LoadListener<RewardedOffersAd> {
 *      override fun onAdLoaded(ad: RewardedOffersAd?, error: UnityAdsError?) {
 *         if (error == null) {
 *            println("Load succeeded:  + ${ad?.placementId}")
 *         } else {
 *            println("Load FAILED.")
 *         }
 *      }
 *   }
 * )
 *```
 */
@UnityAdsExperimental
class RewardedOffersAd internal constructor(
    internal val adObject: AdObject,
    internal val safeCallbackInvoke: SafeCallbackInvoke,
) {
    /**
     * Registered callback `AdExpiredListener<RewardedOffersAd>` that is notified when the ad is no longer valid.
     */
    var onAdExpired: AdExpiredListener<RewardedOffersAd>? = null

    /**
     * Runs once at construction without waiting; the collection lives as long as the ad player's
     * scope does.
     */
    init {
        adObject.adPlayer?.scope?.launch {
            // drop(1) discards the current state that the state flow replays to a new collector,
            // and the filter then passes each later EXPIRED state. With no adPlayer or scope,
            // expiry is never watched.
            adObject.state.drop(1).filter { it == AdObjectState.EXPIRED }.collect(ExpirationCollector(this@RewardedOffersAd))
        }
    }

    /**
     * Load Rewarded Offers Ad by passing [LoadConfiguration].
     *
     * @param configuration [LoadConfiguration] instance passed to get the loaded LevelPlay Ad
     * @param listener [LoadListener] instance that will be called when load fails or succeeds
     */
    companion object {
        /**
         * Lets Java callers write RewardedOffersAd.load(...) instead of going through Companion.
         */
        @JvmStatic
        fun load(configuration: LoadConfiguration, listener: LoadListener<RewardedOffersAd>) {
            // The scope is found in the registry under the name load_scope on every call, so load
            // returns at once and the listener is called later.
            val loadScope: CoroutineScope = ServiceProvider.getRegistry().resolveService(ServiceKey("load_scope", CoroutineScope::class))
            loadScope.launch {
                try {
                    // Only the placement id, the extras and the REWARDED_OFFERS type are set; the
                    // three other fields stay null. toMap copies the extras, so later changes to
                    // configuration.extras do not reach this load.
                    val loadConfigurationInternal = LoadConfigurationInternal(
                        configuration.placementId,
                        null,
                        null,
                        null,
                        configuration.extras.toMap(),
                        LoadAdType.REWARDED_OFFERS,
                    )
                    // A new id is made for each call, so two loads of the same placement get
                    // different object ids.
                    val opportunityId = UUID.randomUUID()

                    val loadOptions = UnityAdsLoadOptions().apply {
                        setObjectId(opportunityId.toString())
                        loadConfiguration = loadConfigurationInternal
                    }

                    // The caller's listener reaches the implementation only through
                    // LoadListenerAdapter.
                    UnityAdsImplementation.getInstance().load(configuration.placementId, loadOptions, LoadListenerAdapter(listener))
                } catch (e: Throwable) {
                    // Catching Throwable means Errors as well as exceptions from building or
                    // starting the load end up here, and the listener call is run through
                    // wrapCustomerListener.
                    Utilities.wrapCustomerListener { reportLoadFailure(listener, e) }
                }
            }
        }

        /**
         * Gives the listener a null ad and the number of PUBLIC_ERROR_CODE_INIT_UNKNOWN; if
         * e.message is null, the text ends in "null".
         */
        private fun reportLoadFailure(listener: LoadListener<RewardedOffersAd>, e: Throwable) {
            listener.onAdLoaded(
                null,
                UnityAdsError(
                    ErrorOuterClass.PublicErrorCode.PUBLIC_ERROR_CODE_INIT_UNKNOWN.number,
                    "Unity Ads SDK load failed due to unexpected error: ${e.message}",
                ),
            )
        }
    }

    /**
     * Display Rewarded Offers Ad
     *
     * @param context Activity or Application context
     * @param showConfiguration Configuration for binding completion callback and other info
     * @param showCallback A callback for display event
     */
    fun show(context: Context, showConfiguration: ShowConfiguration? = null, showCallback: RewardedOffersShowListener? = null) {
        // Like load, this returns before anything is shown, and every callback arrives later from
        // the show scope.
        val showScope: CoroutineScope = ServiceProvider.getRegistry().resolveService(ServiceKey("show_scope", CoroutineScope::class))
        showScope.launch {
            // With no configuration, the reward string is null and the extras are empty.
            val internalShowConfig = ShowConfigurationInternal(
                showConfiguration?.customRewardString,
                showConfiguration?.extras ?: emptyMap(),
            )

            val showOptions = UnityAdsShowOptions().apply {
                // Uses the ad object's own opportunity id rather than making a new one as load
                // does.
                setObjectId(adObject.opportunityId.toUUID().toString())
                this.showConfiguration = internalShowConfig
            }

            // These are set before sdk.show is called, so the show sees this call's values; a null
            // configuration clears values left by an earlier show.
            adObject.showConfiguration = showConfiguration
            adObject.playerServerId = showConfiguration?.customRewardString

            val currentActivityDataSource: CurrentActivityDataSource = ServiceProvider.getRegistry().resolveService(ServiceKey(instanceClass = CurrentActivityDataSource::class))
            val sendDiagnosticEvent: SendDiagnosticEvent = ServiceProvider.getRegistry().resolveService(ServiceKey(instanceClass = SendDiagnosticEvent::class))
            val sessionRepository: SessionRepository = ServiceProvider.getRegistry().resolveService(ServiceKey(instanceClass = SessionRepository::class))

            // The activity is read once, and the same value goes to both commitExtras and
            // resolveEffectiveActivity.
            val currentActivity = currentActivityDataSource.currentActivity
            commitExtras(context, currentActivity, showConfiguration)

            with(resolveEffectiveActivity(context, currentActivity, adObject, sendDiagnosticEvent, sessionRepository)) {
                // A null result leaves adObject.activity null; the weak reference does not keep
                // the activity alive.
                adObject.activity = this?.let { WeakReference(this) }
            }

            // A new UnityAdsSDK instance is created for each show.
            val sdk = UnityAdsSDK()

            sdk.show(
                adObject.placementId,
                showOptions,
                object : Listeners {
                    // Public callbacks receive this ad instance; the adObjectId string is not
                    // passed on.
                    override fun onStart(adObjectId: String) {
                        showCallback?.onStarted(this@RewardedOffersAd)
                    }

                    // Reward and left-application events reach no public callback.
                    override fun onRewarded(adObjectId: String) {
                        // noop
                    }

                    override fun onLeftApplication(adObjectId: String) {
                        // noop
                    }

                    override fun onClick(adObjectId: String) {
                        showCallback?.onClicked(this@RewardedOffersAd)
                    }

                    override fun onComplete(adObjectId: String, state: UnityAds.UnityAdsShowCompletionState) {
                        // This when is used as an expression and has no else branch, so it
                        // compiles only while SKIPPED and COMPLETED are the only completion
                        // states.
                        when (state) {
                            UnityAds.UnityAdsShowCompletionState.SKIPPED -> ShowFinishState.SKIPPED
                            UnityAds.UnityAdsShowCompletionState.COMPLETED -> ShowFinishState.COMPLETED
                        }.also {
                            showCallback?.onCompleted(this@RewardedOffersAd, it)
                        }
                    }

                    override fun onError(
                        adObjectId: String,
                        showError: UnityAds.UnityAdsShowError,
                        message: String,
                    ) {
                        // Only three errors get their own codes, and every other error becomes
                        // SHOW_INTERNAL. The incoming message is dropped and replaced by
                        // getShowErrorMsg for the chosen code. For example, TIMEOUT passes the
                        // number of PUBLIC_ERROR_CODE_TIMEOUT to onFailed.
                        when (showError) {
                            UnityAds.UnityAdsShowError.TIMEOUT -> ErrorOuterClass.PublicErrorCode.PUBLIC_ERROR_CODE_TIMEOUT
                            UnityAds.UnityAdsShowError.EXPIRED -> ErrorOuterClass.PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_EXPIRED
                            UnityAds.UnityAdsShowError.ALREADY_SHOWING -> ErrorOuterClass.PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_ALREADY_SHOWN
                            else -> ErrorOuterClass.PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_INTERNAL
                        }.also { errorCode ->
                            showCallback?.onFailed(this@RewardedOffersAd, UnityAdsError(errorCode.number, getShowErrorMsg(errorCode)))
                        }
                    }
                },
            )
        }
    }
}
