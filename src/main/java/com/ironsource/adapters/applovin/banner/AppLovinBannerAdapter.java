/*
 * Loads and destroys AppLovin banner views for the mediation layer. loadAd checks the zone ID, the
 * shared AppLovin SDK instance and the requested size on the calling thread, and reports any
 * failure to the listener with an error code. It then posts view creation and the ad request to
 * the main looper. One AppLovinBannerListener takes the display, click, view-event and load
 * callbacks. bannerAdView is written and cleared only by tasks posted to the main looper, so a
 * destroy posted after a load runs after it.
 */
package com.ironsource.adapters.applovin.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.ironsource.adapters.applovin.AppLovinAdapter;
import com.ironsource.mediationsdk.AdapterUtils;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseBanner;

public final class AppLovinBannerAdapter extends LevelPlayBaseBanner<AppLovinAdapter> {

    /**
     * Tasks posted here run one at a time in post order, so loads and destroys cannot interleave.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by loadAdLambda and cleared by destroyAdLambda, both on the main thread.
     */
    private AppLovinAdView bannerAdView;

    public AppLovinBannerAdapter(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    @Override
    public void loadAd(AdData adData, Activity activity, ISBannerSize isBannerSize, BannerAdListener bannerAdListener) {
        String zoneId = adData.getString("zoneId");

        IronLog.ADAPTER_API.verbose("zoneId = " + (zoneId == null ? "" : zoneId));

        // A null or empty zone ID fails with code 1002 and returns before the SDK is looked up.
        if (zoneId == null || zoneId.length() == 0) {
            String errorString = String.format("Missing params - %s", "zoneId");
            IronLog.INTERNAL.error(errorString);
            bannerAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, errorString);
            return;
        }

        // The SDK instance comes from the shared AppLovinAdapter companion; if it is null, the
        // load fails with code 1000.
        AppLovinSdk appLovinSdk = AppLovinAdapter.Companion.getAppLovinSdk();
        if (appLovinSdk == null) {
            String errorString = "AppLovin SDK instance is null";
            IronLog.INTERNAL.error(errorString);
            bannerAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1000, errorString);
            return;
        }

        Context context = activity.getApplicationContext();
        AppLovinAdSize appLovinAdSize = getBannerSize(context, isBannerSize);
        // Null means no AppLovin size matches the request; for example, CUSTOM with height 90 ends
        // here with code 1000.
        if (appLovinAdSize == null) {
            String errorString = "Unsupported banner size";
            IronLog.INTERNAL.error(errorString);
            bannerAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1000, errorString);
            return;
        }

        // Pixel layout params are computed here and handed to the listener, which places the
        // loaded view with them.
        FrameLayout.LayoutParams layoutParams = getBannerLayoutParams(context, isBannerSize);
        // AppLovinAdView is an Android view, so it is built and loaded on the main looper rather
        // than the caller's thread.
        mainHandler.post(() -> loadAdLambda(appLovinAdSize, bannerAdListener, layoutParams, this, appLovinSdk, zoneId));
    }

    private static final void loadAdLambda(AppLovinAdSize appLovinAdSize, BannerAdListener bannerAdListener, FrameLayout.LayoutParams layoutParams, AppLovinBannerAdapter appLovinBannerAdapter, AppLovinSdk appLovinSdk, String id) {
        AppLovinAdView appLovinAdView = new AppLovinAdView(appLovinAdSize);
        AppLovinBannerListener bannerListener = new AppLovinBannerListener(bannerAdListener, appLovinAdView, layoutParams);
        appLovinAdView.setAdDisplayListener(bannerListener);
        appLovinAdView.setAdClickListener(bannerListener);
        appLovinAdView.setAdViewEventListener(bannerListener);
        // The field is set before the ad request, so a destroy posted later finds this view even
        // if loading has not finished.
        appLovinBannerAdapter.bannerAdView = appLovinAdView;
        // The same listener serves as the load callback for this zone's ad.
        appLovinSdk.getAdService().loadNextAdForZoneId(id, bannerListener);
    }

    @Override
    public void destroyAd(AdData adData) {
        IronLog.ADAPTER_API.verbose();
        mainHandler.post(() -> destroyAdLambda(this));
    }

    private static final void destroyAdLambda(AppLovinBannerAdapter appLovinBannerAdapter) {
        AppLovinAdView appLovinAdView = appLovinBannerAdapter.bannerAdView;
        if (appLovinAdView != null) {
            appLovinAdView.destroy();
        }
        // The field is cleared even when it was already null, so a repeated destroy does nothing.
        appLovinBannerAdapter.bannerAdView = null;
    }

    private final AppLovinAdSize getBannerSize(Context context, ISBannerSize isBannerSize) {
        String description = isBannerSize.getDescription();
        if (description == null) {
            return null;
        }

        // LARGE maps to the standard AppLovin banner, the same as BANNER.
        switch (description) {
            case "BANNER":
            case "LARGE":
                return AppLovinAdSize.BANNER;
            case "RECTANGLE":
                return AppLovinAdSize.MREC;
            case "SMART":
                // SMART uses the leaderboard size on large screens and the phone banner otherwise.
                if (AdapterUtils.isLargeScreen(context)) {
                    return AppLovinAdSize.LEADER;
                } else {
                    return AppLovinAdSize.BANNER;
                }
            case "CUSTOM":
                int height = isBannerSize.getHeight();
                // CUSTOM accepts heights 40 to 60 inclusive; for example, 50 maps to BANNER, while
                // 61 or 39 gives null.
                if (40 <= height && height < 61) {
                    return AppLovinAdSize.BANNER;
                }
                return null;
            default:
                return null;
        }
    }

    private final FrameLayout.LayoutParams getBannerLayoutParams(Context context, ISBannerSize isBannerSize) {
        String description = isBannerSize.getDescription();
        FrameLayout.LayoutParams layoutParams;

        // From loadAd this branch is never reached, because a null description already failed in
        // getBannerSize.
        if (description == null) {
            layoutParams = new FrameLayout.LayoutParams(0, 0);
        } else {
            switch (description) {
                case "BANNER":
                case "LARGE":
                    // Sizes are given in dp and converted to device pixels; 320x50 matches the
                    // AppLovin BANNER size.
                    layoutParams = new FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 320), AdapterUtils.dpToPixels(context, 50));
                    break;
                case "RECTANGLE":
                    layoutParams = new FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 300), AdapterUtils.dpToPixels(context, 250));
                    break;
                case "SMART":
                    if (AdapterUtils.isLargeScreen(context)) {
                        layoutParams = new FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 728), AdapterUtils.dpToPixels(context, 90));
                    } else {
                        layoutParams = new FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 320), AdapterUtils.dpToPixels(context, 50));
                    }
                    break;
                case "CUSTOM":
                    int height = isBannerSize.getHeight();
                    // This uses the same height range as getBannerSize, so the view size and
                    // layout params agree.
                    if (40 <= height && height < 61) {
                        layoutParams = new FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 320), AdapterUtils.dpToPixels(context, 50));
                    } else {
                        layoutParams = new FrameLayout.LayoutParams(0, 0);
                    }
                    break;
                default:
                    layoutParams = new FrameLayout.LayoutParams(0, 0);
                    break;
            }
        }
        // Gravity only takes effect inside a FrameLayout parent, where it centers the banner.
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }
}
