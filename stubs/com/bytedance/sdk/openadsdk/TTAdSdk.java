package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the ad SDK (an ad service, not rebuilt): it starts when given an app id and hands
 * back blank ad views.
 */
public final class TTAdSdk {
    static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Answers on the main thread: success, or fail when there is no app id. */
    public static void init(Context context, String appId, InitCallback callback) {
        main.post(() -> {
            initSuccess = !TextUtils.isEmpty(appId);
            if (initSuccess) {
                callback.success();
            } else {
                callback.fail(4000, "app id is empty");
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return TTAdNative::new;
    }
}
