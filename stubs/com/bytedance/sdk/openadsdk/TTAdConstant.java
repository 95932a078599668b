package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK's constants (an ad service, not rebuilt). */
public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
