package com.ironsource.adapters.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.PAGSdk;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.ironsource.mediationsdk.logger.IronLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The Pangle network adapter. The mediation host calls init once with a context and hands on the
 * app's metadata; the ad unit adapters ask it for the child-user flag and for bidding data.
 */
public final class PangleAdapter {
    private static final String META_DATA_PANGLE_COPPA_KEY = "Pangle_COPPA";

    private boolean coppaChildUser;

    public void init(Context context) {
        IronLog.ADAPTER_API.verbose();
        PAGSdk.init(context);
    }

    public void setMetaData(String key, String value) {
        IronLog.ADAPTER_API.verbose(String.format("key = %s, value = %s", key, value));
        if (META_DATA_PANGLE_COPPA_KEY.equals(key)) {
            coppaChildUser = Boolean.parseBoolean(value);
        }
    }

    public final boolean isCoppaChildUser() {
        return coppaChildUser;
    }

    public final void collectBiddingData(Context context, String slotId, BiddingDataCallback biddingDataCallback) {
        String token = PAGSdk.getBiddingToken();
        if (token == null || token.length() == 0) {
            IronLog.INTERNAL.error("bidding token is empty");
            biddingDataCallback.onFailure("Failed to receive token - Pangle");
            return;
        }
        IronLog.ADAPTER_API.verbose(String.format("token = %s", token));
        Map<String, Object> biddingData = new HashMap<>();
        biddingData.put("token", token);
        biddingDataCallback.onSuccess(biddingData);
    }
}
