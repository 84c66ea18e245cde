/*
 * Loads and tears down Pangle banner ads for the LevelPlay mediation layer, and forwards
 * bidding-data requests to the shared network adapter. loadAd rejects a missing slot ID, an absent
 * network adapter or a child user, then maps the mediation size to a Pangle size and centered
 * layout params, and posts the SDK load to the main thread. A new PangleBannerListener is built
 * for each load; it receives the result and hands the loaded ad back through setBannerAd.
 * destroyAd posts its cleanup to the same main-thread handler, where it detaches and destroys that
 * stored ad.
 */
package com.ironsource.adapters.pangle.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.mediationsdk.AdapterUtils;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseBanner;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class PangleBannerAdapter extends LevelPlayBaseBanner<PangleAdapter> {
    /**
     * The ad from the latest successful load, as set by the listener; null before any load
     * succeeds and again after destroyAd runs.
     */
    private PAGBannerAd bannerAd;
    /**
     * Bound to the main looper, so the SDK load and destroy calls run on the UI thread whatever
     * thread calls loadAd or destroyAd.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PangleBannerAdapter(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    @Override
    public void loadAd(AdData adData, Activity activity, ISBannerSize isBannerSize, BannerAdListener bannerAdListener) {
        // Each check throws NullPointerException on a null argument, so a load never
        // starts with missing inputs.
        Objects.requireNonNull(adData);
        Objects.requireNonNull(activity);
        Objects.requireNonNull(isBannerSize);
        Objects.requireNonNull(bannerAdListener);
        String slotId = adData.getString("slotID");
        IronLog.ADAPTER_API.verbose(String.format("slotId = %s", slotId));
        // A null or empty slot ID fails the load at once with code 1002, and no SDK request is
        // made.
        if (slotId == null || slotId.length() == 0) {
            String format = String.format("Missing param - %s", "slotID");
            IronLog.INTERNAL.error(format);
            bannerAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, format);
            return;
        }
        PangleAdapter pangleAdapter = getNetworkAdapter();
        if (pangleAdapter == null) {
            IronLog.INTERNAL.error("network adapter is null");
            bannerAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1000, "network adapter is null");
        } else if (pangleAdapter.isCoppaChildUser()) {
            String errorMessage = String.format("Child user - %s", "Pangle_COPPA indicates the user is a child. Pangle SDK V71 or higher does not support child users.");
            IronLog.INTERNAL.error(errorMessage);
            bannerAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 20002, errorMessage);
        } else {
            Context applicationContext = activity.getApplicationContext();
            Objects.requireNonNull(applicationContext);
            // Size and layout params come from the same description, so the container matches the
            // requested ad; for example, "SMART" on a large screen yields 728x90 for both.
            PAGBannerSize bannerSize = getBannerSize(applicationContext, isBannerSize);
            FrameLayout.LayoutParams bannerLayoutParams = getBannerLayoutParams(applicationContext, isBannerSize);
            // The listener holds this adapter only weakly, so a pending load does not keep it
            // alive; if it is collected first, the ad is still reported but never stored.
            PangleBannerListener bannerListener = new PangleBannerListener(bannerAdListener, new WeakReference<>(this), bannerLayoutParams);
            PAGBannerRequest bannerRequest = new PAGBannerRequest(bannerSize);
            // The server data from the mediation layer goes to the SDK as the request's ad string.
            bannerRequest.setAdString(adData.getServerData());
            // loadAd returns before the load starts, and the outcome arrives only through
            // bannerListener.
            this.mainHandler.post(() -> loadAdLambda(slotId, bannerRequest, bannerListener));
        }
    }

    /**
     * Runs on the main thread; the same listener later also receives interaction events, once
     * onAdLoaded registers it.
     */
    private static final void loadAdLambda(String slotId, PAGBannerRequest pagBannerRequest, PangleBannerListener bannerListener) {
        PAGBannerAd.loadAd(slotId, pagBannerRequest, bannerListener);
    }

    @Override
    public void destroyAd(AdData adData) {
        Objects.requireNonNull(adData);
        IronLog.ADAPTER_API.verbose();
        // Handler messages run in order, so this cleanup runs after any load call already posted
        // on the same handler.
        this.mainHandler.post(() -> destroyAdLambda(this));
    }

    private static final void destroyAdLambda(PangleBannerAdapter pangleBannerAdapter) {
        PAGBannerAd pAGBannerAd = pangleBannerAdapter.bannerAd;
        // The listener is detached before destroy, so no show or click events reach the mediation
        // listener after teardown.
        if (pAGBannerAd != null) {
            pAGBannerAd.setAdInteractionListener(null);
        }
        PAGBannerAd pAGBannerAd2 = pangleBannerAdapter.bannerAd;
        if (pAGBannerAd2 != null) {
            pAGBannerAd2.destroy();
        }
        // With the field cleared, a second destroyAd finds nothing and does nothing.
        pangleBannerAdapter.bannerAd = null;
    }

    @Override
    public void collectBiddingData(AdData adData, Context context, BiddingDataCallback biddingDataCallback) {
        String slotId;
        Objects.requireNonNull(context);
        Objects.requireNonNull(biddingDataCallback);
        // Unlike loadAd, a null adData is accepted here; the slot ID is then null, is logged as an
        // empty string and is still passed on.
        if (adData != null) {
            slotId = adData.getString("slotID");
        } else {
            slotId = null;
        }
        IronLog.ADAPTER_API.verbose(String.format("slotId = %s", slotId == null ? "" : slotId));
        PangleAdapter pangleAdapter = getNetworkAdapter();
        // Without the network adapter the callback gets onFailure and no bidding data is
        // collected.
        if (pangleAdapter == null) {
            IronLog.INTERNAL.error("network adapter is null");
            biddingDataCallback.onFailure("network adapter is null");
            return;
        }
        pangleAdapter.collectBiddingData(context, slotId, biddingDataCallback);
    }

    /**
     * Called from PangleBannerListener.onAdLoaded, so the stored ad is the one destroyAd will
     * later release.
     */
    public final void setBannerAd(PAGBannerAd pAGBannerAd) {
        this.bannerAd = pAGBannerAd;
    }

    // String switch on the size description: "RECTANGLE", "SMART", "BANNER"
    private final FrameLayout.LayoutParams getBannerLayoutParams(Context context, ISBannerSize isBannerSize) {
        FrameLayout.LayoutParams layoutParams;
        String description = isBannerSize.getDescription();
        if (description != null) {
            // The hash check only narrows the choice; equals confirms the match, so another string
            // with a colliding hash falls through to the 0x0 default.
            int hashCode = description.hashCode();
            if (hashCode != -387072689) {
                if (hashCode != 79011241) {
                    if (hashCode == 1951953708 && description.equals("BANNER")) {
                        layoutParams = new FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 320), AdapterUtils.dpToPixels(context, 50));
                        // The banner sits centered in its container.
                        layoutParams.gravity = Gravity.CENTER;
                        return layoutParams;
                    }
                } else if (description.equals("SMART")) {
                    // "SMART" picks 728x90 dp on a large screen and 320x50 dp otherwise, the same
                    // test getBannerSize uses, so params and ad size stay paired.
                    if (AdapterUtils.isLargeScreen(context)) {
                        layoutParams = new FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 728), AdapterUtils.dpToPixels(context, 90));
                        layoutParams.gravity = Gravity.CENTER;
                        return layoutParams;
                    }
                    layoutParams = new FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 320), AdapterUtils.dpToPixels(context, 50));
                    layoutParams.gravity = Gravity.CENTER;
                    return layoutParams;
                }
            } else if (description.equals("RECTANGLE")) {
                layoutParams = new FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 300), AdapterUtils.dpToPixels(context, 250));
                layoutParams.gravity = Gravity.CENTER;
                return layoutParams;
            }
        }
        // A null or unrecognized description gives 0x0 params, which matches the 0x0 PAGBannerSize
        // that getBannerSize returns for the same input.
        layoutParams = new FrameLayout.LayoutParams(0, 0);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * Same dispatch as getBannerLayoutParams: "BANNER" gives 320x50, "RECTANGLE" 300x250, and
     * "SMART" 728x90 or 320x50 by screen size; anything else gives a 0x0 size.
     */
    private final PAGBannerSize getBannerSize(Context context, ISBannerSize isBannerSize) {
        String description = isBannerSize.getDescription();
        if (description != null) {
            int hashCode = description.hashCode();
            if (hashCode != -387072689) {
                if (hashCode != 79011241) {
                    if (hashCode == 1951953708) {
                        if (description.equals("BANNER")) {
                            return PAGBannerSize.BANNER_W_320_H_50;
                        }
                    }
                } else if (description.equals("SMART")) {
                    return AdapterUtils.isLargeScreen(context) ? PAGBannerSize.BANNER_W_728_H_90 : PAGBannerSize.BANNER_W_320_H_50;
                }
            } else if (description.equals("RECTANGLE")) {
                return PAGBannerSize.BANNER_W_300_H_250;
            }
        }
        return new PAGBannerSize(0, 0);
    }
}
