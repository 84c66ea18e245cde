/* Stand-in for the mediation host's network settings: they lead an ad unit adapter to the network adapter that the host made. */
package com.ironsource.mediationsdk.model;

public class NetworkSettings {
    private final Object networkAdapter;

    public NetworkSettings(Object networkAdapter) {
        this.networkAdapter = networkAdapter;
    }

    public Object getNetworkAdapter() {
        return networkAdapter;
    }
}
