/*
 * Handles confirmation of the row-2 text dialog opened by Data4ItemClickListener. Empty input
 * passes the top bar to the activity's showErrorTip and leaves the dialog open. Any other input
 * hides the keyboard, closes the dialog, stores the text in the row's des, redraws that row and
 * copies the text into tv_content5.
 */
package com.cyvirel.camera.photo.activity

import android.widget.TextView
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.view.InputDialog
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

internal class Data4SureListener(
    private val owner: Data4ItemClickListener,
    private val position: Int
) :
    InputDialog.OnSureListener {
    override fun onSureClick(dialog: InputDialog, des: String) {
        // Only a zero-length string is rejected, so whitespace-only text is accepted.
        if (des.isEmpty()) {
            owner.activity.showErrorTip(
                owner.activity.findViewById<QMUITopBarLayout>(R.id.topBar),
                "自定义内容不能为空！"
            )
        } else {
            QMUIKeyboardHelper.hideKeyboard(owner.activity.findViewById<QMUITopBarLayout>(R.id.topBar))
            dialog.dismiss()
            // The item is updated before notifyItemChanged so that the rebinding reads the new
            // des.
            owner.adapter.getItem(position).des = des
            owner.adapter.notifyItemChanged(position)
            val tvContent = owner.activity.findViewById<TextView>(R.id.tv_content5)
            tvContent.text = des
        }
    }

}
