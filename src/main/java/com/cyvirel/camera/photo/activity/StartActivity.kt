/*
 * Entry screen that either shows the privacy dialog or goes straight to LauncherActivity,
 * finishing itself on the no-dialog path and after either dialog button.
 */
package com.cyvirel.camera.photo.activity

import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.base.BaseActivity
import com.cyvirel.camera.photo.view.PrivacyDialog
import org.jetbrains.anko.startActivity

/**
 * @des 欢迎页
 *
 */
class StartActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }

    override fun init() {
        // A false return starts the launcher at once; on true, the dialog's buttons decide, and
        // the negative button just closes this activity.
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                override fun onNegtiveClick() {
                    finish()
                }
            })) {
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
