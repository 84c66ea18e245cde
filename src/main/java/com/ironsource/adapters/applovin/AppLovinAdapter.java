package com.ironsource.adapters.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.ironsource.mediationsdk.logger.IronLog;

/**
 * The AppLovin network adapter. The mediation host calls init once with a context; the ad unit
 * adapters then use the SDK instance that it made.
 */
public final class AppLovinAdapter {
    public static final Companion Companion = new Companion();

    public void init(Context context) {
        IronLog.ADAPTER_API.verbose();
        Companion.appLovinSdk = AppLovinSdk.getInstance(context);
    }

    public static final class Companion {
        private AppLovinSdk appLovinSdk;

        private Companion() {
        }

        /** The SDK instance made by init, or null before it. */
        public final AppLovinSdk getAppLovinSdk() {
            return appLovinSdk;
        }
    }
}
