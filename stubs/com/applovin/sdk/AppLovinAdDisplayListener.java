/* Stand-in for the AppLovin listener told when an ad is displayed. */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);
}
