/*
 * Routes row taps in a WatermarkEditorAdapter list by position. Row 0 goes to the activity's
 * timePicker, row 1 to datePicker and row 3 to addrPicker. Row 2 opens an InputDialog seeded with
 * that row's des, and the result is applied by a Data5SureListener.
 */
package com.cyvirel.camera.photo.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyvirel.camera.photo.adapter.WatermarkEditorAdapter
import com.cyvirel.camera.photo.view.InputDialog

internal class Data5ItemClickListener(
    val activity: WatermarkEditorActivity,
    val adapter: WatermarkEditorAdapter
) : OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Positions outside 0 to 3 fall through with no action.
        when (position) {
            0 -> activity.timePicker()
            1 -> activity.datePicker()
            2 -> {
                val dialog = InputDialog(activity)
                    .setDialogTitle("内容")
                    .setDialogHint("请输入自定义内容")
                // This reads the typed field through this.adapter, because the parameter of the
                // same name is only a BaseQuickAdapter.
                dialog.setDialogContent(this.adapter.getItem(position).des)
                    .setOnSureListener(Data5SureListener(this, position))
                    .show()
            }
            3 -> activity.addrPicker()
        }
    }

}
