/* Stand-in for the AppLovin listener of an ad view's own events; this stand-in raises none. */
package com.applovin.adview;

public interface AppLovinAdViewEventListener {
}
