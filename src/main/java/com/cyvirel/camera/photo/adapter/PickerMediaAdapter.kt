/*
 * Shows media files as thumbnails and keeps the checked set. Checking stops at max files instead
 * of swapping one out. convert decodes each thumbnail at one eighth of the width and height and
 * shows the check mark only for checked files.
 */
package com.cyvirel.camera.photo.adapter

import android.graphics.BitmapFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.entity.MediaModel

/** The picker's grid; a tap checks or unchecks a file, at most max of them. */
class PickerMediaAdapter(data: ArrayList<MediaModel>, private val max: Int) :
    BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_picker_media, data) {
    /**
     * MediaModel has no equals of its own, so remove and in match by identity: the same object
     * taken from the list.
     */
    private val checkModels = ArrayList<MediaModel>()

    init {
        setOnItemClickListener { _, _, position ->
            val model = getItem(position)
            if (!checkModels.remove(model)) {
                // With max 1, tapping a second file while one is checked is ignored and leaves the
                // first in place.
                if (checkModels.size >= max) {
                    return@setOnItemClickListener
                }
                checkModels.add(model)
            }
            notifyItemChanged(position)
        }
    }

    /** The checked files, in the order they were checked. */
    fun getCheckModels() = checkModels

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        holder.setImageBitmap(R.id.iv_media, BitmapFactory.decodeFile(item.path, BitmapFactory.Options().apply { inSampleSize = 8 }))
            .setGone(R.id.tv_check, item !in checkModels)
    }
}
