package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the analytics SDK (an analytics service, not rebuilt; the served
 * com.umeng.umsdk:common fails bytecode verification under Robolectric): it collects nothing.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
