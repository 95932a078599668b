/*
 * Confirms the company-name dialog opened by Data7ItemClickListener for row 2. An empty name
 * triggers showErrorTip with the top bar and keeps the dialog open. Otherwise it hides the
 * keyboard, dismisses the dialog, saves the name into the row's des and refreshes the row. It then
 * writes the row's title and name into tv_company8.
 */
package com.cyvirel.camera.photo.activity

import android.widget.TextView
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.view.InputDialog
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

internal class Data7SureListener(
    private val owner: Data7ItemClickListener,
    private val position: Int
) :
    InputDialog.OnSureListener {
    override fun onSureClick(dialog: InputDialog, des: String) {
        // Only a zero-length name fails; a name of spaces is stored.
        if (des.isEmpty()) {
            owner.activity.showErrorTip(
                owner.activity.findViewById<QMUITopBarLayout>(R.id.topBar),
                "公司名称不能为空！"
            )
        } else {
            QMUIKeyboardHelper.hideKeyboard(owner.activity.findViewById<QMUITopBarLayout>(R.id.topBar))
            dialog.dismiss()
            // The item must hold the new des before notifyItemChanged and before the label text
            // below reads it back.
            owner.adapter.getItem(position).des = des
            owner.adapter.notifyItemChanged(position)
            val tvContent = owner.activity.findViewById<TextView>(R.id.tv_company8)
            // The label is built as the title, a full-width colon, then des; for example, title
            // "A" and des "B" give "A：B".
            tvContent.text =
                "${owner.adapter.getItem(position).title}：${owner.adapter.getItem(position).des}"
        }
    }

}
