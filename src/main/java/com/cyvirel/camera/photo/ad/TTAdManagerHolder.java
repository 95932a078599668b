/*
 * Wraps the ad SDK's start-up and manager lookup. init passes the app id read from AdConfig at
 * call time, so that id must be set first; get returns the SDK's manager, which AdManager.load
 * uses for every request.
 */
package com.cyvirel.camera.photo.ad;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvirel.camera.photo.App;

/**
 * Starts the ad SDK with the app id from the config server and hands out its manager.
 */
public class TTAdManagerHolder {

    public static void init(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(App.getContext(), AdConfig.getAdAppId(), callback);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
