/*
 * Binds risk news cards and groups them by day for a header decoration. initGroupOnNewData must
 * run over each new batch before the decoration asks about groups. It stamps every item with a day
 * group id and records a label per group in groupHeaderMap. The decoration then maps positions to
 * groups with getGroupIdByPosition and builds header views from the stored labels.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R
import com.fy.information.bean.RiskNewsBean
import com.fy.information.utils.DateUtils

class MineRiskNewsListAdapter(
        private val appContext: Context,
        data: List<RiskNewsBean.CardItem>? = null
) : StateSynchronousAdapter<RiskNewsBean.CardItem, BaseViewHolder>(R.layout.rv_item_mine_information2, data) {

    override fun convert(helper: BaseViewHolder?, item: RiskNewsBean.CardItem?) {
        bindNews(helper, item)
    }

    protected fun bindNews(holder: BaseViewHolder?, news: RiskNewsBean.CardItem?) {
        if (holder != null) {
            holder.setText(R.id.tv_title, news?.name ?: "")
            holder.setTextColor(R.id.tv_title, appContext.resources.getColor(
                    if (isViewed(news?.id ?: "")) R.color.color_888888 else R.color.color_262626))
            holder.setText(R.id.tv_origin, translateOrigin(news?.origin))
            // The date string is parsed to millis and reformatted with the thread-local time
            // format.
            holder.setText(R.id.tv_date, DateUtils.formatMillis(DateUtils.parseMillis(news?.date), DateUtils.timeFormat.get()))
        }
    }

    private fun translateOrigin(origin: String?) = when (origin) {
        "risk_original" -> "原创"
        "risk_daily" -> "日报"
        "risk_news" -> "新闻"
        "risk_risk" -> "风险"
        "risk_special" -> "专题"
        else -> ""
    }

    private val groupHeaderMap: MutableMap<Int, String> = mutableMapOf()
    /**
     * Group id of the first item processed; it stays -1 until a non-empty list arrives and is
     * never reset afterward.
     */
    private var initGroupId = -1

    fun initGroupOnNewData(list: List<RiskNewsBean.CardItem>) {
        if (list.isEmpty()) {
            return
        }
        var lastDate = ""

        // formatDayLabel yields the label at index 0 and the group id as text at index 1. Only the
        // first label stored per group is kept, so a later page that repeats a group leaves its
        // header unchanged.
        list.forEach {
            val pair = DateUtils.formatDayLabel(DateUtils.parseMillis(it.date))
            val tvDate = pair[0]
            val groupId = pair[1].toInt()

            if (initGroupId == -1) {
                initGroupId = groupId
            }

            if (tvDate != lastDate) {
                if (groupHeaderMap[groupId] == null) {
                    groupHeaderMap.put(groupId, tvDate)
                }
                lastDate = tvDate
            }

            it.groupId = groupId.toString()
        }
    }

    fun getGroupIdByPosition(position: Int): Int {
        // Returns -1 when the position has no item or the item has no group id yet.
        return getItem(position)?.groupId?.toInt() ?: -1
    }

    fun getHeaderNameByGroupId(groupId: Int): String {
        return groupHeaderMap[groupId] ?: ""
    }

    fun getHeaderViewByGroupId(groupId: Int): View {
        // A new view is inflated without a parent on every call; its label gets a fixed suffix.
        val view = mLayoutInflater.inflate(R.layout.layout_mine_news_decoration, null, false)
        val textView = view.findViewById<TextView>(R.id.tv_item_tag)
        textView.text = "${groupHeaderMap[groupId]}消息"
        return view
    }

    fun getInitGroupId() = initGroupId

}
