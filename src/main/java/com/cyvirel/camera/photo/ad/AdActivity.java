/*
 * Gives every screen that extends it loadDialogAd, which does nothing while ads are switched off
 * and otherwise fetches the dialog ad through AdManager, counts it and shows it over this activity
 * once it arrives.
 */
package com.cyvirel.camera.photo.ad;

import com.cyvirel.camera.photo.base.BaseActivity;

/**
 * A screen that can show the dialog (interstitial) ad.
 */
public abstract class AdActivity extends BaseActivity {

    public void loadDialogAd() {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.load(AdConfig.getDialogCodeId(), ad -> {
            AdConfig.showDialogAdCount++;
            ad.showAsDialog(this);
        });
    }
}
