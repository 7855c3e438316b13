/*
 * Binds each clue row. Company, summary and formatted creation time go into text views. The status
 * label takes its text from statusName, and its background and side padding from the numeric
 * status. Both paddings are converted from dp once at construction and reused for every row.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R
import com.fy.information.bean.MineClueBean
import com.fy.information.utils.DateUtils
import com.fy.information.utils.DisplayUtils

class MineClueListAdapter(context: Context, data: List<MineClueBean>? = null) :
        BaseQuickAdapter<MineClueBean, BaseViewHolder>(R.layout.rv_item_mine_clue_list, data) {

    /**
     * Pixel paddings for the status label: status 2 uses the 8 dp value, and every other status
     * uses 10.5 dp.
     */
    private val paddingH1 = DisplayUtils.dpToPx(context, 10.5f)
    private val paddingH2 = DisplayUtils.dpToPx(context, 8.0f)

    override fun convert(helper: BaseViewHolder?, item: MineClueBean?) {
        fillClueView(helper, item)
    }

    protected fun fillClueView(holder: BaseViewHolder?, clue: MineClueBean?) {
        if (holder != null) {
            holder.setText(R.id.tv_clue_company, clue?.company)
            holder.setText(R.id.tv_clue_desc, clue?.summary)
            holder.setText(R.id.tv_clue_time, DateUtils.formatMillis(clue?.createTime))

            val tv1 = holder.getView<TextView>(R.id.tv_clue_status)
            tv1.text = clue?.statusName
            // Only status 1 gets the yellow background; any other value, including a null clue,
            // falls back to blue.
            tv1.setBackgroundResource(when (clue?.status) {
                1 -> R.drawable.bg_mine_clue_status_yellow
                else -> R.drawable.bg_mine_clue_status_blue
            })
            val p = when (clue?.status) {
                2 -> paddingH2
                else -> paddingH1
            }
            // The same padding goes on left and right with zero vertical padding, so a status 2
            // label is inset 8 dp per side.
            tv1.setPadding(p, 0, p, 0)
        }
    }

}
