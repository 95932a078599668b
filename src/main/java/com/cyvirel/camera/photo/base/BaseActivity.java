/*
 * Runs a fixed start-up for every screen: status bar mode, layout, view binding, then the
 * subclass's init, so bound views can be used from init on. It also offers tips that close after
 * 1.5 seconds, at most one loading dialog at a time, a back-press hook, and a hook for coming back
 * from the permission settings screen. onDestroy closes the loading dialog and releases the
 * bindings.
 */
package com.cyvirel.camera.photo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Parent of every screen: sets the layout, binds the ButterKnife views and hands over to init().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private Unbinder unbinder;
    private QMUITipDialog loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Light mode gives dark status bar text; a subclass returns true from isStatusTextBlack to
        // get it.
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        // The layout must be set before ButterKnife.bind, which looks its views up, and both come
        // before init.
        setContentView(getContentViewId());
        unbinder = ButterKnife.bind(this);
        init();
    }

    protected abstract void init();

    protected abstract int getContentViewId();

    protected boolean isStatusTextBlack() {
        return false;
    }

    public void showNormalTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_NOTHING);
    }

    public void showErrorTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    private void showTip(View view, String msg, int iconType) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create();
        tip.show();
        // The tip closes 1500 ms later, through a task posted on the view passed in.
        view.postDelayed(tip::dismiss, 1500);
    }

    public void showLoading(String msg) {
        // An earlier loading dialog is closed first, so at most one shows and hideLoading always
        // reaches it.
        hideLoading();
        loading = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg).create(false);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            // Setting it to null makes a repeat call, such as the one in onDestroy, do nothing.
            loading = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through doOnBackPressed, so a subclass overrides that hook; the default keeps
        // the normal behaviour.
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called when the system permission screen opened by XXPermissions.startPermissionActivity returns.
     */
    protected void turnSystemPermissionBack() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying XXPermissions.REQUEST_CODE reach the hook; every other result just
        // goes to super.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
