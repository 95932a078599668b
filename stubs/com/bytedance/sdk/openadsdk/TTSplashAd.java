package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in for a splash ad (an ad service, not rebuilt): shown at once, over after three seconds. */
public class TTSplashAd {
    private final View view;

    TTSplashAd(View view) {
        this.view = view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        TTAdSdk.main.post(() -> listener.onAdShow(view, getInteractionType()));
        TTAdSdk.main.postDelayed(listener::onAdTimeOver, 3000);
    }

    /**
     * Fixed at the browser type here; the SDK gives each ad's own type.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
