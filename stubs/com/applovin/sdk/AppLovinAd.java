/* Stand-in for an AppLovin ad: the ad that the ad service served for one zone. */
package com.applovin.sdk;

public final class AppLovinAd {
    AppLovinAd() {
    }
}
