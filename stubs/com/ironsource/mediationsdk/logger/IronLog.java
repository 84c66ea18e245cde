/* Stand-in for the mediation host's logger: each category writes to android.util.Log under its own tag. */
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    ADAPTER_API,
    ADAPTER_CALLBACK,
    INTERNAL;

    public void verbose() {
        verbose("");
    }

    public void verbose(String message) {
        Log.v(name(), message);
    }

    public void error(String message) {
        Log.e(name(), message);
    }
}
