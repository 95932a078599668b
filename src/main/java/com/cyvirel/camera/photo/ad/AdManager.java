/*
 * Loads express ads through the ad SDK and shows them either full screen or inside a banner
 * container. The shared instance remembers the activity given to setActivity, and loadFullVideoAd
 * uses the one set when it is called. load is the one path for every slot, AdActivity included: it
 * hands a loaded ad to the listener and drops errors without a word.
 */
package com.cyvirel.camera.photo.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyvirel.camera.photo.App;

/**
 * The camera screen's full-screen video ad and bottom banner.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private Activity activity;

    public static AdManager getInstance() {
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Shows a full-screen video ad; with finishOnClose the activity closes when the ad does.
     */
    public void loadFullVideoAd(boolean finishOnClose) {
        // Captured now, so a later setActivity for another screen doesn't change which activity
        // shows this ad or finishes after it.
        Activity owner = activity;
        load(AdConfig.getVideoCodeId(), ad -> {
            AdConfig.showVideoCount++;
            ad.showFullScreen(owner, () -> {
                if (finishOnClose) {
                    owner.finish();
                }
            });
        });
    }

    public void showBannerBottom(ViewGroup container) {
        load(AdConfig.getBannerCodeId(), ad -> {
            // The container is emptied first, so a repeated load replaces the banner instead of
            // stacking a second one.
            container.removeAllViews();
            container.addView(ad.getExpressAdView());
        });
    }

    static void load(String codeId, LoadListener listener) {
        // A new loader is made from the app context for each request.
        TTAdManagerHolder.get().createAdNative(App.getContext()).loadExpressAd(
                new AdSlot.Builder().setCodeId(codeId).build(), new TTAdNative.ExpressAdListener() {
                    // A failed load ends here: the listener never runs, so the caller sees neither
                    // an ad nor an error.
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onExpressAdLoad(TTNativeExpressAd ad) {
                        listener.onLoad(ad);
                    }
                });
    }

    interface LoadListener {
        void onLoad(TTNativeExpressAd ad);
    }
}
