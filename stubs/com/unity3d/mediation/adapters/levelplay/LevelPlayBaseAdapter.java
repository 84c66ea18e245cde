/* Stand-in for the mediation host's base of ad unit adapters: it leads each one to its network adapter. */
package com.unity3d.mediation.adapters.levelplay;

import com.ironsource.mediationsdk.model.NetworkSettings;

public abstract class LevelPlayBaseAdapter<NetworkAdapter> {
    private final NetworkSettings networkSettings;

    protected LevelPlayBaseAdapter(NetworkSettings networkSettings) {
        this.networkSettings = networkSettings;
    }

    @SuppressWarnings("unchecked")
    public NetworkAdapter getNetworkAdapter() {
        return (NetworkAdapter) networkSettings.getNetworkAdapter();
    }
}
