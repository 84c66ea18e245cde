/*
 * Bridges Pangle interstitial callbacks to the mediation InterstitialAdListener, acting as both
 * load listener and interaction listener. Load results update the adapter's stored ad and its
 * availability flag through a weak reference before the mediation listener is told. As a result,
 * availability reads false after an error and true after a load. Show, click and dismiss events
 * are forwarded as opened, clicked and closed.
 */
package com.ironsource.adapters.pangle.interstitial;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.logger.IronLog;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class PangleInterstitialListener implements PAGInterstitialAdLoadListener, PAGInterstitialAdInteractionListener {
    /**
     * A weak reference, so a pending load never keeps the adapter alive; when it has been
     * collected, the adapter updates are skipped but the mediation listener still hears the
     * result.
     */
    private final WeakReference<PangleInterstitialAdapter> adapter;
    private final InterstitialAdListener listener;

    public PangleInterstitialListener(InterstitialAdListener interstitialAdListener, WeakReference<PangleInterstitialAdapter> weakReference) {
        Objects.requireNonNull(interstitialAdListener);
        Objects.requireNonNull(weakReference);
        this.listener = interstitialAdListener;
        this.adapter = weakReference;
    }

    @Override
    public void onError(int code, String message) {
        Objects.requireNonNull(message);
        IronLog.ADAPTER_CALLBACK.verbose(String.format("Failed to load - error code = %s, message = %s", code, message));
        PangleInterstitialAdapter pangleInterstitialAdapter = this.adapter.get();
        if (pangleInterstitialAdapter != null) {
            // The adapter is marked unavailable before the failure is reported, so the flag is
            // already false when the mediation listener reacts.
            pangleInterstitialAdapter.setInterstitialAdAvailability(false);
        }
        // 20001 is Pangle's no-fill code
        AdapterErrorType errorType = code == 20001 ? AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL : AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
        this.listener.onAdLoadFailed(errorType, code, message);
    }

    @Override
    public void onAdLoaded(PAGInterstitialAd pAGInterstitialAd) {
        Objects.requireNonNull(pAGInterstitialAd);
        IronLog.ADAPTER_CALLBACK.verbose();
        // The ad is stored before availability is set to true, so anything reacting to
        // availability finds an ad in place; each step reads the weak reference again.
        PangleInterstitialAdapter pangleInterstitialAdapter = this.adapter.get();
        if (pangleInterstitialAdapter != null) {
            pangleInterstitialAdapter.setInterstitialAd(pAGInterstitialAd);
        }
        PangleInterstitialAdapter pangleInterstitialAdapter2 = this.adapter.get();
        if (pangleInterstitialAdapter2 != null) {
            pangleInterstitialAdapter2.setInterstitialAdAvailability(true);
        }
        // Success is reported even when the adapter has been collected and nothing was stored.
        this.listener.onAdLoadSuccess();
    }

    @Override
    public void onAdShowed() {
        IronLog.ADAPTER_CALLBACK.verbose();
        this.listener.onAdOpened();
    }

    @Override
    public void onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose();
        this.listener.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        IronLog.ADAPTER_CALLBACK.verbose();
        // Dismissal is forwarded as a close, unlike the banner listener, which only logs it.
        this.listener.onAdClosed();
    }
}
