/*
 * Fills each risk-type row with its type, its count suffixed by 条, its proportion text, and a
 * progress bar driven by that proportion.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R
import com.fy.information.bean.RiskOverview

class RiskClassifyPercentAdapter(val mContent: Context, data: List<RiskOverview.DetailBean>?) : BaseAdapter<RiskOverview.DetailBean, BaseViewHolder>(R.layout.rv_item_risk_classify_percent, data) {

    override fun convert(holder: BaseViewHolder?, item: RiskOverview.DetailBean?) {
        convertItem(holder, item)
    }

    /**
     * 进行控件值的绑定
     *
     */
    protected fun convertItem(holder: BaseViewHolder?, item: RiskOverview.DetailBean?) {
        // Nothing is bound when either the holder or the item is null.
        holder?.let {

            item?.let {
                holder.setText(R.id.tv_risk_type, item.type)
                holder.setText(R.id.tv_risk_number, "${item.value}条")
                holder.setText(R.id.tv_percent, item.proportion)

                //风险类型 比例

                val percent = item.proportion.split("%")[0].toFloat()

                // The percent comes from the text before the first %, so "12.5%" yields 12.5 and
                // progress 1250; a proportion with no number there makes toFloat throw.
                val progress = (percent * 100).toInt()

                val progressBar = holder.getView<View>(R.id.progress_bar) as ProgressBar

                progressBar.progress = progress

            }
        }

    }

}
