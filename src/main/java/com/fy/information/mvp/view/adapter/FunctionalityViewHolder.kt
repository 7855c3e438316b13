/*
 * A view holder that inflates the sub-class item layout itself. It starts with the selection icon
 * hidden, a bordered background and gray text.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R

class FunctionalityViewHolder(
    val context: Context,
    view: View = LayoutInflater.from(context).inflate(R.layout.rv_item_subclass, null, false)
) :
    BaseViewHolder(view) {
    init {
        setGone(R.id.iv_selected, false)
            .setBackgroundRes(R.id.fl_sub_class, R.drawable.bg_fff_stroke_e3e3e3_cornor_2dp)
            .setTextColor(R.id.tv_sub_class, context.resources.getColor(R.color.color_888888))
    }

    /**
     * Shows "fold" when expanded and "expand more" otherwise.
     */
    fun changeStatus(isExpand: Boolean) {
        if (isExpand) {
            setText(R.id.tv_sub_class, R.string.fold)
        } else {
            setText(R.id.tv_sub_class, R.string.expand_more)
        }
    }
}
