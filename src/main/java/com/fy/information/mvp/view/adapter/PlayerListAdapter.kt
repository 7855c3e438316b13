/*
 * Binds list rows of two kinds: text rows that show an item's title, and video rows whose info and
 * player are filled in through the shared VideoListHelper. Each row's itemType picks its layout,
 * registered at construction, and the branch taken in bindItem. The helper reaches back into the
 * adapter through a listener to load thumbnails and to ask for a refresh.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.fyplayer.VideoListHelper
import com.fy.information.R
import com.fy.information.utils.MediaFileHelper

class PlayerListAdapter(private val context: Context, private val videoHelper: VideoListHelper) :
        BaseMultiItemAdapter<ItemBean, BaseViewHolder>(null) {

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_VIDEO = 1
    }

    init {
        registerItemType(TYPE_NORMAL, R.layout.fy_rv_item_normal)
        registerItemType(TYPE_VIDEO, R.layout.fy_rv_item_video)
    }

    override fun convert(holder: BaseViewHolder?, item: ItemBean?) {
        bindItem(holder, item)
    }

    /**
     * 进行控件值的绑定
     */
    protected fun bindItem(holder: BaseViewHolder?, item: ItemBean?) {

        holder?.let {
            // A null item, or an itemType other than the two registered ones, falls to the empty
            // branch and leaves the row as it was.
            when (item?.itemType) {
                TYPE_NORMAL -> {
                    it.setText(R.id.tv_info1, item.title)
                    it.setText(R.id.tv_info2, item.title)
                }
                TYPE_VIDEO -> {
                    videoHelper.convertVideoShowInfo(holder, item.title, item.title, item.title)
                    videoHelper.convertVideoPlayer(holder = holder, zan = false, collect = false, thumbnail = item.thumbUrl,
                            videoUrl = item.videoUrl,
                            listener = object : VideoListHelper.OnVideoItemConvertListener {
                                override fun setVideoThumb(ivThumb: ImageView) {
                                    MediaFileHelper.loadCommonImage(context, ivThumb, item.thumbUrl, 0, centerCrop = true)
                                }

                                // Ignores the position and refreshes every row.
                                override fun notifyItemChanged(position: Int) {
                                    this@PlayerListAdapter.notifyDataSetChanged()
                                }
                            })
                }
                else -> {}
            }
        }
    }

}
