/*
 * Shows each sticker from ThisUtils.getSticker as an image; the items are the drawable resource
 * ids themselves, copied into the adapter's own list at construction.
 */
package com.cyvirel.camera.photo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.util.ThisUtils

/** Lists ThisUtils.getSticker() in its order. */
class StickerAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_sticker, ThisUtils.getSticker().toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_sticker, item)
    }
}
