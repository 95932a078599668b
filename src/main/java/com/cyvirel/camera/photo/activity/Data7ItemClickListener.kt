/*
 * Maps taps on a WatermarkEditorAdapter list to actions by row index. Rows 0 and 1 go to the
 * activity's time and date pickers, and rows 3 and 4 both go to addrPicker. Row 2 opens an
 * InputDialog for the company name, prefilled with the row's des, and Data7SureListener applies
 * the confirmed text.
 */
package com.cyvirel.camera.photo.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyvirel.camera.photo.adapter.WatermarkEditorAdapter
import com.cyvirel.camera.photo.view.InputDialog

internal class Data7ItemClickListener(
    val activity: WatermarkEditorActivity,
    val adapter: WatermarkEditorAdapter
) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Indexes beyond 4 do nothing.
        when (position) {
            0 -> activity.timePicker()
            1 -> activity.datePicker()
            2 -> {
                // 公司名称
                val dialog = InputDialog(activity)
                    .setDialogTitle("公司名称")
                    .setDialogHint("请输入公司名称")
                // this.adapter selects the WatermarkEditorAdapter field over the shadowing
                // BaseQuickAdapter parameter.
                dialog.setDialogContent(this.adapter.getItem(position).des)
                    .setOnSureListener(Data7SureListener(this, position))
                    .show()
            }
            3 -> activity.addrPicker()
            // This row triggers the same addrPicker call as row 3.
            4 -> activity.addrPicker()
        }
    }

}
