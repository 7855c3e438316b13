/*
 * Binds special topic rows with a title and date, and sets horizontal margins so only the first
 * and last rows get an extra 15dp inset.
 */
package com.fy.information.mvp.view.adapter

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R
import com.fy.information.bean.Information2
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.utils.DisplayUtils

/**
 * 专题列表
 */
class SpecialTopicAdapter(contentDetailList: MutableList<Information2>? ) :
         BaseAdapter<Information2, BaseViewHolder>(R.layout.rv_item_special_topic, contentDetailList) {

    override fun convert(helper: BaseViewHolder?, item: Information2?) {
        if (helper == null)
            return
        helper.setText(R.id.titleTv, item?.name)
        helper.setText(R.id.timeTv, item?.friendlyDate)
        val lp = helper.itemView.layoutParams as RecyclerView.LayoutParams
        // With a single item the index is 0, so only the left margin is set, because the last-row
        // check sits in the else branch.
        val index = data.indexOf(item)
        // 首尾两项额外留出外边距; a recycled row drops the margin of the row it showed before
        lp.leftMargin = 0
        lp.rightMargin = 0
        if (index == 0){
            lp.leftMargin = DisplayUtils.dpToPx(BaseApplication.appContext,15f)
        }else if (index == data.size-1){
            lp.rightMargin = DisplayUtils.dpToPx(BaseApplication.appContext,15f)
        }

        // Assigning the params back makes the view apply the new margins.
        helper.itemView.layoutParams = lp

    }
}
