/* Stand-in for the mediation host's base of banner adapters. */
package com.unity3d.mediation.adapters.levelplay;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.ironsource.mediationsdk.model.NetworkSettings;

public abstract class LevelPlayBaseBanner<NetworkAdapter> extends LevelPlayBaseAdapter<NetworkAdapter> {
    public LevelPlayBaseBanner(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    public abstract void loadAd(AdData adData, Activity activity, ISBannerSize isBannerSize, BannerAdListener bannerAdListener);

    public abstract void destroyAd(AdData adData);

    /** Adapters of networks that bid override this; the others have no bidding data. */
    public void collectBiddingData(AdData adData, Context context, BiddingDataCallback biddingDataCallback) {
        biddingDataCallback.onFailure("bidding is not supported");
    }
}
