/*
 * Application subclass that keeps a static reference to itself, starts the libraries the app uses
 * and builds storage paths for other code. onCreate stores the instance, then sets up permissions,
 * swipe-back, HTTP, the database and the image-effects context, in that order. The cache paths all
 * stem from getCachePath, which prefers external cache and falls back to internal. The media paths
 * put a folder named after the app under a public directory, and every path getter creates its
 * folder on each call.
 */
package com.cyvirel.camera.photo;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.cyvirel.camera.photo.util.FileUtils;
import com.cyvirel.camera.photo.util.RxHttpManager;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.zero.magicshow.common.utils.MagicParams;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Set in onCreate, so getContext returns null before the application has been created.
     */
    private static App context;

    public static App getContext(){
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        XXPermissions.setScopedStorage(true);
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        LitePal.initialize(this);
        MagicParams.context = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext loads the secondary dex files before onCreate
        // runs any code from them.
        MultiDex.install(this);
    }

    public String getCachePath() {
        File file = getExternalCacheDir();
        // getExternalCacheDir can return null when external storage is unavailable; the internal
        // cache directory is then used.
        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        }
        return getCacheDir().getAbsolutePath();
    }

    public String getCacheTempPath() {
        String path = getCachePath() + "/" + "temp";
        FileUtils.createFolder(path);
        return path;
    }

    public String getDatabasePath() {
        String path = getCachePath() + "/" + "databases";
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

    public String getImgPath() {
        // For example, this gives the Pictures directory followed by "/" and the app_name string.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

    public String getVideoPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

    public String getAudioPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

    public String getDownloadPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

}
