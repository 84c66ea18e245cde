/*
 * Stand-in for the AppLovin banner view: it shows the ad rendered in it, tells its display
 * listener when it is attached to a window and its click listener when clicked.
 */
package com.applovin.adview;

import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {
    private final AppLovinAdSize size;
    private AppLovinAd ad;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    public AppLovinAdView(AppLovinAdSize size) {
        super(AppLovinSdk.getInstanceContext());
        this.size = size;
        setOnClickListener(view -> {
            if (ad != null && clickListener != null) {
                clickListener.adClicked(ad);
            }
        });
    }

    public AppLovinAdSize getSize() {
        return size;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    /**
     * The listener is dropped here, while AppLovin's view keeps it and tells it of events such as
     * opening or closing full screen.
     */
    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
    }

    public void renderAd(AppLovinAd ad) {
        this.ad = ad;
    }

    public void destroy() {
        ad = null;
        displayListener = null;
        clickListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && displayListener != null) {
            displayListener.adDisplayed(ad);
        }
    }
}
