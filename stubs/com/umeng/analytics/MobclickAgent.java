package com.umeng.analytics;

/** Stand-in for the analytics SDK's page statistics (an analytics service, not rebuilt): it collects nothing. */
public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
