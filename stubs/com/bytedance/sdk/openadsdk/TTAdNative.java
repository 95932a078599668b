package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's loader (an ad service, not rebuilt): every ad it loads is a blank
 * view that says "广告".
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface ExpressAdListener {
        void onError(int code, String message);

        void onExpressAdLoad(TTNativeExpressAd ad);
    }

    /**
     * Ignores slot and timeout and always delivers a blank ad; the real SDK fetches one and may
     * call onError or onTimeout.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        TTAdSdk.main.post(() -> listener.onSplashAdLoad(new TTSplashAd(blankView(context))));
    }

    public void loadExpressAd(AdSlot slot, ExpressAdListener listener) {
        TTAdSdk.main.post(() -> listener.onExpressAdLoad(new TTNativeExpressAd(blankView(context))));
    }

    static View blankView(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
