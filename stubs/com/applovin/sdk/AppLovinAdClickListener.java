/* Stand-in for the AppLovin listener told when an ad is clicked. */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
