/*
 * Binds followed-topic rows. Each row shows a picture loaded at a fixed size with rounded corners,
 * the topic name, and the article count followed by a fixed suffix. A button reports its taps
 * through the adapter's child-click listener. Image dimensions and corner radius are converted
 * from dp once per adapter.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R
import com.fy.information.bean.Information2
import com.fy.information.glide.GlideImageLoader
import com.fy.information.utils.DisplayUtils

class MineFollowTopicListAdapter(
        private val context: Context,
        data: List<Information2>? = null
) : BaseQuickAdapter<Information2, BaseViewHolder>(R.layout.rv_item_mine_follow_topic_list, data) {

    /**
     * The 60 dp and 43 dp pixel values, passed to the loader in that order as first and second.
     */
    private val imageSize = DisplayUtils.dpToPx(context, 60.0f) to DisplayUtils.dpToPx(context, 43.0f)
    private val imageRadius = DisplayUtils.dpToPx(context, 2.0f).toFloat()

    override fun convert(helper: BaseViewHolder?, item: Information2?) {
        bindTopic(helper, item)
    }

    protected fun bindTopic(holder: BaseViewHolder?, topic: Information2?) {
        if (holder != null) {
            GlideImageLoader.loadBorderedImage(context, topic?.picture, holder.getView(R.id.iv_img),
                    imageSize.first, imageSize.second, imageRadius)
            holder.setText(R.id.tv_part1, topic?.name.toString())
            holder.setText(R.id.tv_part2, "${topic?.contentNum}篇文章")
            // Registers tv_btn so its taps reach the item-child click listener rather than the row
            // click.
            holder.addOnClickListener(R.id.tv_btn)
        }
    }

}
