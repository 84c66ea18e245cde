/*
 * Bridges Pangle banner callbacks to the mediation BannerAdListener. One instance is passed to the
 * SDK load and receives the loaded ad or the error. After a successful load it registers itself as
 * that ad's interaction listener, so show and click events flow through the same object. The
 * loaded ad is stored on the adapter through a weak reference, and its view is handed on with the
 * layout params computed at load time.
 */
package com.ironsource.adapters.pangle.banner;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.logger.IronLog;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class PangleBannerListener implements PAGBannerAdLoadListener, PAGBannerAdInteractionListener {
    /**
     * A weak reference, so this listener never keeps the adapter alive; when it has been
     * collected, onAdLoaded skips storing the ad.
     */
    private final WeakReference<PangleBannerAdapter> adapter;
    private final BannerAdListener listener;
    private final FrameLayout.LayoutParams layoutParams;

    public PangleBannerListener(BannerAdListener bannerAdListener, WeakReference<PangleBannerAdapter> weakReference, FrameLayout.LayoutParams layoutParams) {
        Objects.requireNonNull(bannerAdListener);
        Objects.requireNonNull(weakReference);
        Objects.requireNonNull(layoutParams);
        this.listener = bannerAdListener;
        this.adapter = weakReference;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onError(int code, String message) {
        Objects.requireNonNull(message);
        IronLog.ADAPTER_CALLBACK.verbose(String.format("Failed to load - error code = %s, message = %s", code, message));
        // 20001 is Pangle's no-fill code
        AdapterErrorType errorType = code == 20001 ? AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL : AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
        // The raw Pangle code and message are passed through unchanged alongside the mapped error
        // type.
        this.listener.onAdLoadFailed(errorType, code, message);
    }

    @Override
    public void onAdLoaded(PAGBannerAd pAGBannerAd) {
        Objects.requireNonNull(pAGBannerAd);
        IronLog.ADAPTER_CALLBACK.verbose();
        PangleBannerAdapter pangleBannerAdapter = this.adapter.get();
        if (pangleBannerAdapter != null) {
            pangleBannerAdapter.setBannerAd(pAGBannerAd);
        }
        // Interaction callbacks begin only once this runs, that is, only after a successful load.
        pAGBannerAd.setAdInteractionListener(this);
        // The banner view is paired with the centered layout params chosen for the requested size.
        this.listener.onAdLoadSuccess(pAGBannerAd.getBannerView(), this.layoutParams);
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
        // A dismissal is only logged; no mediation callback is made for it.
        IronLog.ADAPTER_CALLBACK.verbose();
    }
}
