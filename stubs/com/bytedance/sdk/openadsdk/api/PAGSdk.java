/* Stand-in for the Pangle SDK's entry point: init with the application's context, and bidding tokens once it is initialized. */
package com.bytedance.sdk.openadsdk.api;

import android.content.Context;

import java.util.UUID;

public final class PAGSdk {
    private static Context context;

    private PAGSdk() {
    }

    public static synchronized void init(Context context) {
        PAGSdk.context = context.getApplicationContext();
    }

    public static synchronized Context getContext() {
        return context;
    }

    /** A fresh token for each bid, or null before init. */
    public static synchronized String getBiddingToken() {
        return context == null ? null : UUID.randomUUID().toString();
    }
}
