/* Stand-in for the AppLovin banner sizes. */
package com.applovin.sdk;

public enum AppLovinAdSize {
    BANNER,
    LEADER,
    MREC
}
