/* Stand-in for the AppLovin ad service: it serves the next ad of a zone to the load listener. */
package com.applovin.sdk;

public final class AppLovinAdService {
    AppLovinAdService() {
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        listener.adReceived(new AppLovinAd());
    }
}
