/*
 * Binds risk tracking rows: the first listed company gives the stock label and the follow button
 * state, and the item's risk type, name and date fill the remaining text views.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R
import com.fy.information.bean.Information2

/**
 * 风险追踪页面
 */
class RiskTrackingAdapter (context: Context, data: List<Information2>?)
    : BaseAdapter<Information2, BaseViewHolder>(R.layout.rv_item_risk_tracking, data){

    private val mContext: Context = context

    fun getContext(): Context {
        return mContext
    }

    override fun convert(helper: BaseViewHolder?, item: Information2?) {
        if (helper == null || item == null) {
            return
        }
        // The short name and code are joined by a full-width space; an empty company list gives an
        // empty label.
        helper.setText(R.id.tv_stock, item.companies?.let {
            if (it.size>0) {
                "${it[0].shortName}　${it[0].code}"
            } else {
                ""
            }
        })
        item.companies?.takeIf { it.isNotEmpty() }?.run{
            helper.setGone(R.id.tv_follow, !this[0].isSelected)
        }?:apply {
            helper.setGone(R.id.tv_follow, false)
        }

        helper.setText(R.id.tv_risk_tracking_type, item.riskType)
                .setText(R.id.tv_tittle, item.name)
                .setText(R.id.tv_time, item.friendlyDate)
        helper.addOnClickListener(R.id.tv_stock)
                .addOnClickListener(R.id.tv_follow)
    }

}
