/*
 * Stand-in for the AppLovin SDK's entry point: one instance for the application, made from a
 * Context, whose ad service serves banner ads. Ad views take their context from it.
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.context != applicationContext) {
            instance = new AppLovinSdk(applicationContext);
        }
        return instance;
    }

    /** The context of the instance made last. */
    public static synchronized Context getInstanceContext() {
        return instance.context;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
