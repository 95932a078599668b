/*
 * Launch screen that asks the server whether ads are on and with which ids, then after a short
 * delay either opens the main screen or starts analytics and the ad SDK and shows a full-screen
 * splash ad. Control runs from init to queryAdMethod, with retries, then showMain, then
 * loadSplashAd, reached directly or through SplashInitCallback, and ends in goToMainActivity. The
 * splash moves on when it fails, times out, is skipped or its timer ends. Ad state lives in
 * AdConfig's static fields: the network callbacks write them, and showMain and loadSplashAd read
 * them.
 */
package com.cyvirel.camera.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cyvirel.camera.photo.BuildConfig;
import com.cyvirel.camera.photo.R;
import com.cyvirel.camera.photo.ad.AdConfig;
import com.cyvirel.camera.photo.ad.TTAdManagerHolder;
import com.cyvirel.camera.photo.base.BaseActivity;
import com.cyvirel.camera.photo.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 启动页
 */

public class LauncherActivity extends BaseActivity {
    /**
     * Null-checked before use, since ad callbacks can arrive after views change.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Timeout in milliseconds for the splash ad request; on expiry onTimeout opens the main
     * screen.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Created anew on each loadSplashAd call.
     */
    private TTAdNative mTTAdNative;

    /**
     * 初始化次数
     */
    private int loadCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before content is added, so these calls come ahead of
        // super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so the
        // launcher closes at once instead of running the ad flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets AdConfig's two show counters to zero for this launch.
        AdConfig.showVideoCount = 0;
        AdConfig.showDialogAdCount = 0;
        //从服务器获取广告ID
        queryAdMethod();
    }

    /**
     * Reached only from showMain when ads are enabled; sets up analytics with the channel string
     * and automatic page collection.
     */
    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void finish() {
        // Passing 0, 0 turns off the exit animation for every finish, including the one in
        // goToMainActivity.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Waits 1000 ms, then, unless the launcher was left meanwhile, either opens the main screen
     * (ads off) or starts the ad SDK path. If the SDK is already initialised, the ad loads at once.
     * Otherwise SplashInitCallback handles the result.
     */
    private void showMain() {
        // Handler() binds to the current thread's looper, which is the main thread here.
        new Handler().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            if (!AdConfig.adDisable) {
                initUmeng();
                Log.i("广告TAG", "开始初始化");
                //判断sdk是否初始化成功
                if (TTAdSdk.isInitSuccess()) {
                    Log.i("广告TAG", "初始化成功1");
                    loadSplashAd();
                } else {
                    //初始化穿山甲广告
                    TTAdManagerHolder.init(new SplashInitCallback(this));
                }
            } else {
                // With ads off, for example after three failed config requests, the main screen
                // opens directly.
                goToMainActivity();
            }
        }, 1000);
    }

    /**
     * 查询广告APPID
     */
    private void queryAdMethod() {
        // Ads start disabled, so a response that does not fully qualify, or a final error, leaves
        // them off.
        AdConfig.adDisable = true;
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity.
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "com.cyvirel.camera.photo")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(@NonNull AdConfigModel model) {
                        // Ads are enabled only when code is 200, obj contains appName and status
                        // equals "1"; the app id and the four slot ids are then copied from fixed
                        // keys of obj.
                        if (model.getCode() == 200) {
                            Map<String, String> data = model.getObj();
                            if (data != null && data.containsKey("appName")) {
                                String status = data.get("status");
                                if ("1".equals(status)) {
                                    AdConfig.setAdAppId(data.get("appName"));
                                    AdConfig.setSplashCodeId(data.get("huawei"));
                                    AdConfig.setVideoCodeId(data.get("vivo"));
                                    AdConfig.setDialogCodeId(data.get("xiaomi"));
                                    AdConfig.setBannerCodeId(data.get("oppo"));
                                    AdConfig.adDisable = false;
                                }
                            }
                        }
                        // Every successful response moves on to showMain, whether or not ads were
                        // enabled.
                        showMain();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // loadCount starts at 1: the first error raises it to 2 and retries, the
                        // second raises it to 3 and retries, and the third calls showMain, so at
                        // most three requests are made.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Queries config keyed by the ad app id and decides whether ads are shown for this version,
     * then continues to showMain.
     */
    private void initAdConfig() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(@NonNull AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> data = adConfigModel.getObj();
                            if (data != null) {
                                // The value under the channel key is compared with the version
                                // name, ignoring case: with version 1.1, a value of "1.1" disables
                                // ads and "1.0" enables them. A non-200 code or null data leaves
                                // adDisable unchanged.
                                AdConfig.adDisable = BuildConfig.VERSION_NAME.equalsIgnoreCase(data.get(getString(R.string.channel)));
                            }
                        }
                        showMain();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // loadCount is shared with queryAdMethod, so retries spent there reduce
                        // the ones left here.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 加载开屏广告
     */
    final void loadSplashAd() {
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setImageAcceptedSize(1080, 1920)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // A load error and the AD_TIME_OUT expiry both skip the ad and open the main screen.
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is shown only if it exists, the container is bound and the launcher
                // is not finishing; otherwise the main screen opens at once.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    // Clearing first makes a repeat load replace the previous splash view instead
                    // of stacking on it.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // When ads are marked disabled, the container and the ad view are made
                    // non-clickable, so the splash can be seen but not tapped.
                    if (AdConfig.adDisable) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    // Skipping the ad and the end of its countdown both lead to the main screen.
                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // The download listener is attached only for ads whose interaction type is a
                // download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Flips to true on the first active-download callback and stays true.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);

    }

    /**
     * Several ad callbacks end here; it starts MainActivity and then finishes the launcher through
     * the overridden finish, with no exit animation.
     */
    final void goToMainActivity() {
        startActivity(new Intent(mContext, MainActivity.class));
        this.finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onDestroy() {
        // Detaches the ad view from the container before the activity is torn down.
        if (mSplashContainer != null)
            mSplashContainer.removeAllViews();
        super.onDestroy();
    }
}
