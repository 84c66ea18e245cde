/* Stand-in for the mediation host's base of interstitial adapters. */
package com.unity3d.mediation.adapters.levelplay;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;

public abstract class LevelPlayBaseInterstitial<NetworkAdapter> extends LevelPlayBaseAdapter<NetworkAdapter> {
    public LevelPlayBaseInterstitial(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    public abstract void loadAd(AdData adData, Activity activity, InterstitialAdListener listener);

    public abstract void showAd(AdData adData, Activity activity, InterstitialAdListener listener);

    public abstract boolean isAdAvailable(AdData adData);
}
