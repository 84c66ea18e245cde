/* Stand-in for the mediation host's ad data: the network's settings for one ad unit and the bid's server data. */
package com.ironsource.mediationsdk.adunit.adapter.utility;

import java.util.Map;

public class AdData {
    private final String serverData;
    private final Map<String, Object> configuration;

    public AdData(String serverData, Map<String, Object> configuration) {
        this.serverData = serverData;
        this.configuration = configuration;
    }

    public String getServerData() {
        return serverData;
    }

    public String getString(String key) {
        Object value = configuration.get(key);
        return value instanceof String ? (String) value : null;
    }
}
