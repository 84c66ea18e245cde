/*
 * Stand-in for a Pangle banner ad: a request of a real size is served a banner view, a 0x0 one
 * gets no fill (code 20001). The view tells the interaction listener when it is attached to a
 * window and when it is clicked.
 */
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.PAGSdk;

public class PAGBannerAd {
    private final View bannerView;
    private PAGBannerAdInteractionListener interactionListener;

    private PAGBannerAd(View bannerView) {
        this.bannerView = bannerView;
        bannerView.setOnClickListener(view -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
        });
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (interactionListener != null) {
                    interactionListener.onAdShowed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        PAGBannerSize size = request.getSize();
        if (size.getWidth() <= 0 || size.getHeight() <= 0) {
            listener.onError(20001, "No ad for slot " + slotId + " at " + size.getWidth() + "x" + size.getHeight());
            return;
        }
        listener.onAdLoaded(new PAGBannerAd(new View(PAGSdk.getContext())));
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        interactionListener = listener;
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        interactionListener = null;
        bannerView.setOnClickListener(null);
    }
}
