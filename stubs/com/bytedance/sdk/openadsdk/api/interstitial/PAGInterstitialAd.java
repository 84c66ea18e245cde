/*
 * Stand-in for a Pangle interstitial ad: every request is served, and show plays the ad at once,
 * telling the interaction listener that it showed and then that it was dismissed.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

public class PAGInterstitialAd {
    private PAGInterstitialAdInteractionListener interactionListener;

    private PAGInterstitialAd() {
    }

    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        listener.onAdLoaded(new PAGInterstitialAd());
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void show(Activity activity) {
        if (interactionListener != null) {
            interactionListener.onAdShowed();
            interactionListener.onAdDismissed();
        }
    }
}
