/*
 * Receives the ad SDK's init result for LauncherActivity: on success it loads the splash ad, and
 * on failure it marks ads disabled and opens the main screen.
 */
package com.cyvirel.camera.photo.activity;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvirel.camera.photo.ad.AdConfig;

class SplashInitCallback implements TTAdSdk.InitCallback {
    final LauncherActivity activity;

    SplashInitCallback(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
        Log.i("广告TAG", "初始化成功");
        activity.loadSplashAd();
    }

    @Override
    public void fail(int code, String msg) {
        Log.i("广告TAG", "初始化失败");
        AdConfig.adDisable = true;
        activity.goToMainActivity();
    }
}
