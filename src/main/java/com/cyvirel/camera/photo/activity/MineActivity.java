/*
 * Screen of the user's page: a titled top bar with a back button that finishes the activity, and
 * four rows whose clicks all reach viewClick. viewClick switches on the clicked view's id to open
 * the about screen, the rule screen with one of two documents, or the feedback screen.
 */
package com.cyvirel.camera.photo.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvirel.camera.photo.R;
import com.cyvirel.camera.photo.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected void init() {
        topBar.setTitle("我的");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_left_image).setOnClickListener(v -> finish());
    }

    /**
     * The generated binding wires exactly these four ids to this method; any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.layoutAbout})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.layoutAbout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.layoutPrivacy:
                // The same rule screen shows the privacy policy for the privacy row and the user
                // agreement for the policy row.
                PrivacyActivity.showRule(this, PrivacyActivity.ShowPolicy);
                break;
            case R.id.policy:
                PrivacyActivity.showRule(this, PrivacyActivity.ShowUserAgreement);
                break;
            case R.id.feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine;
    }


}
