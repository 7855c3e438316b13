package com.fy.information.mvp.view.adapter

import com.fy.information.bean.MultiItemBean

/**
 * One row of PlayerListAdapter: its item type (PlayerListAdapter.TYPE_NORMAL or TYPE_VIDEO, kept
 * in MultiItemBean's sceneType), the title, and for video rows the thumbnail and video URLs.
 */
class ItemBean(
    type: Int = PlayerListAdapter.TYPE_NORMAL,
    var title: String? = null,
    var thumbUrl: String? = null,
    var videoUrl: String = ""
) : MultiItemBean() {
    init {
        sceneType = type
    }
}
