/*
 * Supplies a sticky-header decoration with each position's group id, group names and header views,
 * all looked up through the adapter. Each group's header view is cached after its first request,
 * so later requests reuse it. The adapter's initial group id serves as the header template id.
 */
package com.fy.information.widgets

import android.view.View
import com.fy.information.mvp.view.adapter.MineRiskNewsListAdapter

class MyNewsStickyItemDecoration(
    private val adapter: MineRiskNewsListAdapter
) : StickyHeaderDecoration() {

    private val mHeadViewMap = mutableMapOf<Int, View>()

    override fun getGroupId(pos: Int) = this.adapter.getGroupIdByPosition(pos)

    override fun getGroupName(groupId: Int) = this.adapter.getHeaderNameByGroupId(groupId)

    /**
     * On the first request for a group, the view is fetched from the adapter and stored in
     * mHeadViewMap. Later requests return that same instance, so the map gains one entry per
     * distinct group id.
     */
    override fun createHeaderView(groupId: Int): View {
        val headerView = mHeadViewMap[groupId]
        return if (headerView != null) headerView else {
            val newHeaderView = this.adapter.getHeaderViewByGroupId(groupId)
            mHeadViewMap[groupId] = newHeaderView
            newHeaderView
        }
    }

    override fun getHeaderTemplateId(): Int = this.adapter.getInitGroupId()

    override fun onGroupClick(groupId: Int) {

    }
}
