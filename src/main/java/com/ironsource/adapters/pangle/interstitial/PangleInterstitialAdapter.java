/*
 * Loads a Pangle interstitial for the slot named in the ad data and shows it once it is marked
 * available. loadAd checks the slot id, builds a request that carries the server data, and posts
 * the network load to the main looper, so loadAd returns before any callback runs. Each
 * PangleInterstitialListener it makes holds this adapter only weakly. The stored ad and the
 * availability flag change only through the two public setters, and showAd relies on the flag
 * alone before it plays the stored ad.
 */
package com.ironsource.adapters.pangle.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseInterstitial;

import java.lang.ref.WeakReference;

/**
 * Interstitial adapter that loads Pangle interstitials on the main thread and shows the loaded
 * one. PangleInterstitialListener keeps the stored ad and its availability current.
 */
public final class PangleInterstitialAdapter extends LevelPlayBaseInterstitial<PangleAdapter> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PAGInterstitialAd interstitialAd;
    private boolean interstitialAdAvailability;

    public PangleInterstitialAdapter(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    @Override
    public void loadAd(AdData adData, Activity activity, InterstitialAdListener listener) {
        String slotId = adData.getString("slotID");
        IronLog.ADAPTER_API.verbose(String.format("slotId = %s", slotId));
        // A null or empty slot id fails the load at once with internal error 1002, and no request
        // is built.
        if (slotId == null || slotId.length() == 0) {
            String format = String.format("Missing param - %s", "slotID");
            IronLog.INTERNAL.error(format);
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, format);
            return;
        }
        // The weak reference lets the adapter be collected while a load is still pending, and the
        // listener reports to the listener given to this load.
        PangleInterstitialListener interstitialListener = new PangleInterstitialListener(listener, new WeakReference<>(this));
        PAGInterstitialRequest request = new PAGInterstitialRequest();
        // The server data from mediation becomes the request's ad string.
        request.setAdString(adData.getServerData());
        // The load runs on a later pass of the main looper, even when loadAd is itself called on
        // the main thread.
        mainHandler.post(() -> PAGInterstitialAd.loadAd(slotId, request, interstitialListener));
    }

    @Override
    public void showAd(AdData adData, Activity activity, InterstitialAdListener listener) {
        IronLog.ADAPTER_API.verbose();
        // The listener stores the ad before it marks it available, so an available ad is stored.
        if (!isAdAvailable(adData)) {
            IronLog.INTERNAL.error("no ad to show");
            listener.onAdShowFailed(1000, "No ads to show");
            return;
        }
        // A fresh listener is set for each show, so show events reach the listener passed to this
        // call rather than the one from the load.
        interstitialAd.setAdInteractionListener(new PangleInterstitialListener(listener, new WeakReference<>(this)));
        interstitialAd.show(activity);
    }

    @Override
    public boolean isAdAvailable(AdData adData) {
        // The ad data is not consulted, so one flag answers for every slot.
        return interstitialAdAvailability;
    }

    public final void setInterstitialAd(PAGInterstitialAd pAGInterstitialAd) {
        this.interstitialAd = pAGInterstitialAd;
    }

    public final void setInterstitialAdAvailability(boolean available) {
        this.interstitialAdAvailability = available;
    }
}
