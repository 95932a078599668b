/*
 * Lists filters by label and marks one as chosen with the highlight colour; moving the mark
 * redraws only the old and the new row.
 */
package com.cyvirel.camera.photo.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvirel.camera.photo.R
import com.zero.magicshow.core.filter.FilterType

class FilterAdapter(data: List<FilterType>) :
    BaseQuickAdapter<FilterType, BaseViewHolder>(R.layout.item_filter, data.toMutableList()) {
    /**
     * The first filter starts chosen.
     */
    private var checkPosition = 0

    /** Marks the filter at position as the chosen one; false when it already was. */
    fun updateCheckPosition(position: Int): Boolean {
        if (position == checkPosition) {
            return false
        }
        // The old row is refreshed before the position moves, and redraws unmarked once it binds
        // against the new checkPosition.
        notifyItemChanged(checkPosition)
        checkPosition = position
        notifyItemChanged(position)
        return true
    }

    override fun convert(holder: BaseViewHolder, item: FilterType) {
        holder.setText(R.id.tv_filter, item.label)
            .setBackgroundColor(R.id.tv_filter, if (getItemPosition(item) == checkPosition) Color.parseColor("#7FBCFC") else Color.DKGRAY)
    }
}
