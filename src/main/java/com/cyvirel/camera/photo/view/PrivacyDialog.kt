/*
 * Asks for consent once and remembers it in the privacy shared preferences. showPrivacy returns
 * false at once if agreement was stored, otherwise shows the dialog. Only agree stores the flag,
 * so disagreeing asks again on the next call.
 */
package com.cyvirel.camera.photo.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.activity.PrivacyActivity

/**
 * The consent dialog: links to the privacy policy and the user agreement, agree and disagree.
 */
class PrivacyDialog private constructor(activity: Activity, listener: OnClickBottomListener) : Dialog(activity) {

    interface OnClickBottomListener {
        fun onPositiveClick()

        fun onNegtiveClick()
    }

    companion object {
        private const val AGREED = "agreed"

        /** Shows the dialog unless the user agreed before; false when no dialog is shown. */
        @JvmStatic
        fun showPrivacy(activity: Activity, listener: OnClickBottomListener): Boolean {
            // Returns false when no dialog shows, so the caller has to carry on by itself in that
            // case.
            if (activity.getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean(AGREED, false)) {
                return false
            }
            PrivacyDialog(activity, listener).show()
            return true
        }
    }

    init {
        setContentView(R.layout.dialog_privacy)
        // setCancelable(false) blocks back and outside taps, so the user has to pick one of the
        // two buttons.
        setCancelable(false)
        findViewById<View>(R.id.tv_privacy_policy).setOnClickListener {
            PrivacyActivity.showRule(activity, PrivacyActivity.ShowPolicy)
        }
        findViewById<View>(R.id.tv_user_agreement).setOnClickListener {
            PrivacyActivity.showRule(activity, PrivacyActivity.ShowUserAgreement)
        }
        findViewById<View>(R.id.tv_agree).setOnClickListener {
            // apply writes in the background but updates the preferences in memory at once, so
            // showPrivacy reads true right after.
            activity.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean(AGREED, true).apply()
            // The dialog closes before the listener runs, so the listener can start another screen
            // without the dialog on top.
            dismiss()
            listener.onPositiveClick()
        }
        findViewById<View>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            listener.onNegtiveClick()
        }
    }
}
