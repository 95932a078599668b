/*
 * Binds each WatermarkModel's title and text to a row. It is built on the list the editor owns, so
 * after a des changes only notifyItemChanged is needed to redraw that row.
 */
package com.cyvirel.camera.photo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.entity.WatermarkModel

/** The rows of a watermark template: what each row is and what the watermark shows for it. */
class WatermarkEditorAdapter(data: MutableList<WatermarkModel>) :
    BaseQuickAdapter<WatermarkModel, BaseViewHolder>(R.layout.item_watermark_editor, data) {

    override fun convert(holder: BaseViewHolder, item: WatermarkModel) {
        holder.setText(R.id.tv_title, item.title).setText(R.id.tv_des, item.des)
    }
}
