/*
 * Shows a feedback screen with a titled top bar and a back button. The submit control only shows a
 * thank-you toast and closes the screen; this code reads no input from the form.
 */
package com.cyvirel.camera.photo.activity

import android.widget.TextView
import android.widget.Toast
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FeedbackActivity : BaseActivity() {
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("给点建议")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.submit).setOnClickListener {
            Toast.makeText(this,"谢谢您的宝贵建议~",Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_feedback
    }
}
