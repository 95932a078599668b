/*
 * About screen whose init titles the top bar, adds a back button that finishes the activity, and
 * writes the version name into the version text.
 */
package com.cyvirel.camera.photo.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.cyvirel.camera.photo.BuildConfig;
import com.cyvirel.camera.photo.R;
import com.cyvirel.camera.photo.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_right_image).setOnClickListener(v -> finish());

        // With version name 1.1 the label reads V1.1.
        version.setText("V" + BuildConfig.VERSION_NAME);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }

}
