/*
 * Holds ad settings in static fields for the whole process: a switch, the code id each ad slot
 * loads, and counts raised when an ad is shown. The ids start null and are read at load time, so
 * they must be set before the first load.
 */
package com.cyvirel.camera.photo.ad;

/**
 * Ad switch and ids, filled by LauncherActivity from the config server, and the counts of the ads
 * shown since launch.
 */
public class AdConfig {
    /**
     * Starts true, so no dialog ad loads before something turns ads on.
     */
    public static boolean adDisable = true;
    /**
     * Raised by AdManager.loadFullVideoAd once the ad has loaded, just before it is shown, not
     * when it closes.
     */
    public static int showVideoCount = 0;
    /**
     * Raised the same way by AdActivity.loadDialogAd.
     */
    public static int showDialogAdCount = 0;

    private static String adAppId;
    private static String splashCodeId;
    private static String videoCodeId;
    private static String dialogCodeId;
    private static String bannerCodeId;

    public static String getAdAppId() {
        return adAppId;
    }

    public static void setAdAppId(String id) {
        adAppId = id;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setSplashCodeId(String id) {
        splashCodeId = id;
    }

    public static String getVideoCodeId() {
        return videoCodeId;
    }

    public static void setVideoCodeId(String id) {
        videoCodeId = id;
    }

    public static String getDialogCodeId() {
        return dialogCodeId;
    }

    public static void setDialogCodeId(String id) {
        dialogCodeId = id;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static void setBannerCodeId(String id) {
        bannerCodeId = id;
    }
}
