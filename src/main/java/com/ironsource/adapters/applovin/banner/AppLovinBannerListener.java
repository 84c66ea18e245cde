package com.ironsource.adapters.applovin.banner;

import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.logger.IronLog;

/**
 * Receives the load, display and click callbacks of one AppLovin banner view and forwards them to
 * mediation. The layout params go out with the view on success.
 */
public final class AppLovinBannerListener implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdViewEventListener {
    private final BannerAdListener listener;
    private final AppLovinAdView adView;
    private final FrameLayout.LayoutParams layoutParams;

    public AppLovinBannerListener(BannerAdListener bannerAdListener, AppLovinAdView appLovinAdView, FrameLayout.LayoutParams layoutParams) {
        this.listener = bannerAdListener;
        this.adView = appLovinAdView;
        this.layoutParams = layoutParams;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        IronLog.ADAPTER_CALLBACK.verbose();
        // The ad is rendered before success is reported, so the view the host adds shows it.
        adView.renderAd(appLovinAd);
        listener.onAdLoadSuccess(adView, layoutParams);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        String message = String.format("Failed to load - error code = %s", errorCode);
        IronLog.ADAPTER_CALLBACK.verbose(message);
        // 204 is AppLovin's no-fill code
        AdapterErrorType errorType = errorCode == 204 ? AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL : AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
        listener.onAdLoadFailed(errorType, errorCode, message);
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        IronLog.ADAPTER_CALLBACK.verbose();
        listener.onAdOpened();
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        IronLog.ADAPTER_CALLBACK.verbose();
        listener.onAdClicked();
    }
}
