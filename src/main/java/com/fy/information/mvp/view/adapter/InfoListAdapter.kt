/*
 * Binds a mixed feed of risk, news, original, special-topic and video rows to a RecyclerView and
 * sends taps to detail screens. convert picks a binder by itemType. setNewData and addData (for
 * MutableList input) put a synthetic author row right after each video row, so a video at data
 * index i has its author row at i + 1. Thumbs-up and collection state is kept on both entities of
 * that pair: player taps update the video and copy into the author row, and author-row taps update
 * the author row and copy back into the video. A VideoListHelper owns the one inline player and
 * reports playback, fullscreen and action callbacks back into the adapter.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.Rect
import android.support.annotation.IdRes
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fy.fyplayer.VideoListHelper
import com.fy.fyplayer.lib_base.video.FyDefVideoPlayer
import com.fy.information.R
import com.fy.information.bean.Information2
import com.fy.information.event.FlaggedText
import com.fy.information.glide.GlideImageLoader
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.detail.DetailFragment
import com.fy.information.mvp.view.detail.InfoDetailFragment
import com.fy.information.mvp.view.detail.SpecialDetailFragment
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment
import com.fy.information.mvp.view.mine.CollectionFragment
import com.fy.information.utils.DisplayUtils
import com.fy.information.utils.ScreenUtils
import com.fy.information.utils.ShareUtils
import com.fy.information.utils.UserSettings
import com.fy.information.widgets.RecyclerVideoPlayer
import me.yokeyword.fragmentation.SupportFragment
import org.greenrobot.eventbus.EventBus

/**
 * fragment is the host whose outermost parent starts detail screens. isShowSpecialTittle controls
 * the topic label on original rows, and isShowRiskTop controls the company header on risk rows.
 * recyclerView is optional: when it is given, the video helper tracks its scrolling and the
 * play-start callback can redraw the visible row, and without it both steps are skipped.
 */
class InfoListAdapter(
    val fragment: SupportFragment,
    data: List<Information2>?,
    private val isShowSpecialTittle: Boolean = false,
    private val isShowRiskTop: Boolean = true,
    val context: Context,
    recyclerView: RecyclerView? = null
) :
    BaseMultiItemAdapter<Information2, BaseViewHolder>(data) {

    /**
     * Application-level resources, used here only for the author row title colors.
     */
    var mRes: Resources

    /**
     * A 6dp corner radius in pixels, shared by the news, original and special-topic image loads.
     */
    var mRadius = 0f

    /**
     * Wraps a single RecyclerVideoPlayer for the whole list; each video row binds into that player
     * through convertVideoPlayer.
     */
    var mVideoHelper: VideoListHelper
    /**
     * Host callbacks for share, thumbs-up, collect, more and play events. Share, thumbs-up and
     * collect events from the player report pos + 1, the adapter position of the author row.
     */
    private var onVideoActionListener: OnVideoActionListener? = null

    /**
     * 视频默认宽高
     */
    private var mDefVideoWidth: Int = 0
    private var mDefVideoHeight: Int = 0

    /**
     * 默认加载图比例
     */
    private var mDefImgHeight: Int = 0
    private var mDefImgWidth: Int = 0
    /**
     * When true, risk rows show an empty refer field instead of item.refer; it is set through
     * setIsHindRefer.
     */
    private var isHindRefer = false

    /**
     * A null item or holder, or an itemType with no branch below, leaves the inflated row unbound.
     */
    override fun convert(helper: BaseViewHolder?, item: Information2?) {
        if (null == item || null == helper) {
            return
        }
        when (item.itemType) {
            19 ->
                //处罚
                convertRisk(helper, item)
            20 ->
                //新闻
                convertNews(helper, item)
            21 ->
                //风向
                convertOriginal(helper, item)
            22 ->
                //专题
                convertSpecial(helper, item)
            23 -> {
                convertInfoVideo(helper, item)
            }
            24 -> {
                // Type 24 is the synthetic author row; its thumbs-up, collect and more views are
                // wired again on each bind.
                convertVideoAuthor(helper, item)
                convertThumbUpAndCollection(
                    helper,
                    item,
                    R.id.iv_thumb_up,
                    R.id.tv_thumb_up,
                    R.id.ll_thumb_up,
                    R.id.iv_collect,
                    R.id.tv_collection,
                    R.id.ll_collect,
                    R.id.iv_more
                )
            }
        }
    }

    /**
     * All pixel sizes are fixed here at construction, from the screen size and density at that
     * moment.
     */
    init {
        mRes = BaseApplication.appContext.resources
        mRadius = DisplayUtils.dpToPx(BaseApplication.appContext, 6f).toFloat()

        //视频支持
        mDefVideoWidth = ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 30f)
        // mDefVideoWidth leaves 15dp on each side. For example, a 1080px-wide screen at density 3
        // gives 1080 − 90 = 990px wide and 209 × 3 = 627px high.
        mDefVideoHeight = DisplayUtils.dpToPx(context, 209f)
        // News and original thumbnails use 114×76dp, which is 342×228px at density 3.
        mDefImgHeight = DisplayUtils.dpToPx(context, 76f)
        mDefImgWidth = DisplayUtils.dpToPx(context, 114f)

        // Each itemType maps to one layout, and types 16 and 20 share the news layout.
        registerItemType(16, R.layout.rv_item_info_news)
        registerItemType(19, R.layout.rv_item_info_risk)
        registerItemType(20, R.layout.rv_item_info_news)
        registerItemType(21, R.layout.rv_item_info_original)
        registerItemType(22, R.layout.rv_item_info_special)
        registerItemType(23, R.layout.fy_rv_item_video)
        registerItemType(24, R.layout.item_play_video_author)

        // The helper must exist before the registrations below, because they call into its player.
        mVideoHelper = VideoListHelper(context, RecyclerVideoPlayer(context))
        //默认点赞收藏
        mVideoHelper.videoPlayer.setOnVideoActionListener(object :
            FyDefVideoPlayer.ActionListener {
            override fun onShareClicked(pos: Int) {
                onVideoActionListener?.onShareClick(pos + 1)
            }

            override fun onZanClicked(pos: Int) {
                // pos is the adapter position of the video row. Subtracting headerLayoutCount
                // gives the data index, and the author row follows it. For example, with one
                // header and the video at adapter position 5, item is data[4], nextItem is
                // data[5], and adapter position 6 is rebound.
                val position = pos - headerLayoutCount
                val item = getItem(position)
                val nextItem = getItem(position + 1)
                if (item != null && nextItem != null) {
                    // Only a user with a token toggles the state. The count moves by one in the
                    // new direction and is copied to the author row so that both rows agree.
                    if (UserSettings.hasToken()) {
                        item.isThumbsUp = !item.isThumbsUp
                        item.thumbsUpCnt += if (item.isThumbsUp) 1 else -1
                        nextItem.isThumbsUp = item.isThumbsUp
                        nextItem.thumbsUpCnt = item.thumbsUpCnt
                        mVideoHelper.videoPlayer.setZanState(nextItem.isThumbsUp, pos)
                        notifyItemChanged(pos + 1)
                    }
                    // The host is told even when no token is held. The second argument is true for
                    // taps from the player and false for taps from the author row.
                    onVideoActionListener?.onThumbUpClick(pos + 1, true)
                }
            }

            // Pairs the rows the same way as onZanClicked, but here the host listener is called
            // even when either entity is missing.
            override fun onCollectClicked(pos: Int) {
                val position = pos - headerLayoutCount
                val item = getItem(position)
                val nextItem = getItem(position + 1)
                if (item != null && nextItem != null) {
                    if (UserSettings.hasToken()) {
                        item.isCollection = !item.isCollection
                        item.collectionCnt += if (item.isCollection) 1 else -1
                        nextItem.isCollection = item.isCollection
                        nextItem.collectionCnt = item.collectionCnt
                        mVideoHelper.videoPlayer.setCollectState(nextItem.isCollection, pos)
                        notifyItemChanged(pos + 1)
                    }
                }
                onVideoActionListener?.onCollectClick(pos + 1, true)
            }
        })

        //视频状态监听
        mVideoHelper.setVideoStateChangeListener(object :
            VideoListHelper.OnVideoStateListener {
            override fun onVideoStateChanged(state: Int, pos: Int) {
                when (state) {
                    1 -> {
                        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(pos)
                        // pos is an adapter position here, so headerLayoutCount is removed before
                        // the item is read.
                        val item = getItem(pos - headerLayoutCount)
                        // Only risk_video rows whose holder is still laid out get their tag, play
                        // count and duration redrawn; onVideoPlay fires in every state-1 case.
                        if (item != null && item.origin == "risk_video") {
                            if (viewHolder != null && viewHolder is BaseViewHolder) {
                                // A null playNumber becomes "1", and any other value is parsed as
                                // an Int and written back. A non-numeric string makes toInt throw
                                // here.
                                item.playNumber = (item.playNumber?.toInt() ?: 1).toString()
                                val tag = if (!item.tags.isNullOrEmpty()) {
                                    item.tags[0].label
                                } else {
                                    ""
                                }
                                mVideoHelper.convertVideoShowInfo(
                                    viewHolder,
                                    tag,
                                    item.playNumber,
                                    item.duration
                                )
                            }
                        }
                        onVideoActionListener?.onVideoPlay(pos)
                    }
                    // Both of these states rebind the whole row at pos.
                    6, 7 -> {
                        notifyItemChanged(pos)
                    }
                }
            }

            override fun onFullscreenChanged(isFullscreen: Boolean) {
                // On entering fullscreen, the current item's thumbs-up and collection state is
                // pushed into the player so its buttons match the entity. Leaving fullscreen
                // closes any open share dialog.
                if (isFullscreen) {
                    val pos = mVideoHelper.videoPlayer.currentPlayPosition
                    val position = pos - headerLayoutCount
                    val item = getItem(position)
                    if (item != null) {
                        mVideoHelper.videoPlayer.setZanState(item.isThumbsUp, pos)
                        mVideoHelper.videoPlayer.setCollectState(item.isCollection, pos)
                    }
                } else {
                    ShareUtils.dismissShareDialog()
                }
            }
        })
        // Without a RecyclerView the helper is not attached to scrolling, and the state-1 redraw
        // above finds no holder.
        if (recyclerView != null) {
            mVideoHelper.listenRecyclerView(recyclerView)
        }
    }

    override fun setNewData(data: MutableList<Information2>?) {
        // Works on a copy, so the caller's list is never changed. For example, [news, video, risk]
        // becomes [news, video, author(video), risk].
        val list = ArrayList<Information2>()
        list.addAll(data ?: ArrayList())
        data?.forEach { item ->
            if (item.itemType == 23) {
                // indexOf searches the copy, which already holds earlier inserts, so each author
                // row lands right after its own video. The loop walks the original data, so
                // inserted rows are not visited again.
                val index = list.indexOf(item)
                val videoEntity = generateVideoAuthorEntity(item)
                list.add(index + 1, videoEntity)
            }
        }
        // The helper is reset before the new rows are bound, since every adapter position may now
        // point at a different entity.
        mVideoHelper.reset()
        super.setNewData(list)
    }

    override fun addData(newData: Collection<out Information2>) {
        // Only a MutableList input gets author rows inserted, using the same copy-and-insert pass
        // as setNewData. Any other Collection is appended unchanged.
        val list = if (newData is MutableList<*>) {
            val data = ArrayList<Information2>()
            data.addAll(newData)
            newData.forEach { item ->
                if (item.itemType == 23) {
                    val index = data.indexOf(item)
                    val videoEntity = generateVideoAuthorEntity(item)
                    data.add(index + 1, videoEntity)
                }
            }
            data
        } else {
            null
        }
        if (list != null) super.addData(list) else super.addData(newData)
    }

    /**
     * Copies only what the author row shows, plus origin "risk_video_author". It takes the video's
     * id, so isViewed in convertVideoAuthor checks the video's id.
     */
    private fun generateVideoAuthorEntity(item: Information2): Information2 {
        val newItem = Information2()
        newItem.id = item.id
        newItem.name = item.name
        newItem.authorList = item.authorList
        newItem.isThumbsUp = item.isThumbsUp
        newItem.thumbsUpCnt = item.thumbsUpCnt
        newItem.isCollection = item.isCollection
        newItem.collectionCnt = item.collectionCnt
        newItem.origin = "risk_video_author"

        return newItem
    }

    fun getOnVideoActionListener(): OnVideoActionListener? {
        return onVideoActionListener
    }

    fun setOnVideoActionListener(onVideoActionListener: OnVideoActionListener?) {
        this.onVideoActionListener = onVideoActionListener
    }

    fun setIsHindRefer(isHindRefer: Boolean) {
        this.isHindRefer = isHindRefer
    }

    /**
     * Binds the buttons on the author row. item is the author entity, and the entity one data
     * index before it is its video.
     */
    private fun convertThumbUpAndCollection(
        holder: BaseViewHolder,
        item: Information2,
        @IdRes thumbUpId: Int,
        @IdRes thumbUpCntId: Int,
        @IdRes thumbUpViewGroupId: Int,
        @IdRes collectId: Int,
        @IdRes collectCntId: Int,
        @IdRes collectViewGroupId: Int,
        @IdRes moreId: Int
    ) {
        holder.setImageResource(
            thumbUpId,
            if (item.isThumbsUp) R.mipmap.icon_thumb_up_yes else R.mipmap.icon_thumb_up_no
        )
        holder.setText(thumbUpCntId, item.thumbsUpCnt.toString())
        holder.setImageResource(
            collectId,
            if (item.isCollection) R.mipmap.icon_collection_yes else R.mipmap.icon_collection_no
        )
        holder.setText(collectCntId, item.collectionCnt.toString())
        holder.setOnClickListener(thumbUpViewGroupId) {
            // The position is read at click time rather than bind time, so it stays correct after
            // rows above are inserted or removed.
            val position = holder.adapterPosition - headerLayoutCount
            // position − 1 is the video entity. If there is none, for example when the author row
            // is at data index 0, a thumbs-up tap does nothing at all.
            val nextItem = getItem(position - 1)
            if (nextItem != null) {
                if (UserSettings.hasToken()) {
                    item.isThumbsUp = !item.isThumbsUp
                    item.thumbsUpCnt += if (item.isThumbsUp) 1 else -1
                    nextItem.isThumbsUp = item.isThumbsUp
                    nextItem.thumbsUpCnt = item.thumbsUpCnt
                    // Only this holder's views are redrawn; no notifyItemChanged is sent for the
                    // video row.
                    holder.setImageResource(
                        thumbUpId,
                        if (item.isThumbsUp) R.mipmap.icon_thumb_up_yes else R.mipmap.icon_thumb_up_no
                    )
                    holder.setText(thumbUpCntId, item.thumbsUpCnt.toString())
                }
                onVideoActionListener?.onThumbUpClick(holder.adapterPosition, false)
            }
        }
        holder.setOnClickListener(collectViewGroupId) {
            val position = holder.adapterPosition - headerLayoutCount
            val nextItem = getItem(position - 1)
            // Unlike thumbs-up, the host is told of a collect tap even when the video entity is
            // missing or no token is held.
            if (nextItem != null && UserSettings.hasToken()) {
                item.isCollection = !item.isCollection
                item.collectionCnt += if (item.isCollection) 1 else -1
                nextItem.isCollection = item.isCollection
                nextItem.collectionCnt = item.collectionCnt
                holder.setImageResource(
                    collectId,
                    if (item.isCollection) R.mipmap.icon_collection_yes else R.mipmap.icon_collection_no
                )
                holder.setText(collectCntId, item.collectionCnt.toString())
            }
            onVideoActionListener?.onCollectClick(holder.adapterPosition, false)
        }
        holder.setOnClickListener(moreId) {
            onVideoActionListener?.onMoreClick(holder.adapterPosition)
        }
    }

    /**
     * Shows the first author's name and icon. When authorList is null or empty, the name is hidden
     * and the placeholder avatar is loaded. The title is grey when isViewed is true and dark
     * otherwise.
     */
    private fun convertVideoAuthor(helper: BaseViewHolder, item: Information2) {
        var header: String? = null
        if (item.authorList != null && item.authorList.isNotEmpty()) {
            helper.setVisible(R.id.tv_author, true)
            helper.setText(R.id.tv_author, item.authorList[0].name)
            header = item.authorList[0].icon
        } else {
            helper.setVisible(R.id.tv_author, false)
        }
        GlideImageLoader.loadCircleImage(
            mContext,
            header,
            helper.getView(R.id.iv_header),
            R.mipmap.ic_video_author_placeholder,
            R.mipmap.ic_video_author_placeholder,
            R.mipmap.ic_video_author_placeholder
        )
        helper.setText(R.id.tv_title, item.name)
        val colorInt = if (isViewed(item.id)) {
            mRes.getColor(R.color.color_888888)
        } else {
            mRes.getColor(R.color.color_212121)
        }
        helper.setTextColor(R.id.tv_title, colorInt)
    }

    private fun convertInfoVideo(helper: BaseViewHolder, item: Information2) {
        // The first tag label, or "" when tags is null or empty, is shown by the helper together
        // with the play count and duration.
        val tag = if (!item.tags.isNullOrEmpty()) {
            item.tags[0].label
        } else {
            ""
        }
        // Hands cover, url, state and sizes to the helper, which binds its shared player into this
        // holder. The trailing values are the inline width and height, then the screen height and
        // width, and a 6dp corner radius.
        mVideoHelper.convertVideoPlayer(helper,
            item.isThumbsUp,
            item.isCollection,
            item.videoCover,
            item.videoUrl,
            object : VideoListHelper.OnVideoItemConvertListener {
                override fun setVideoThumb(ivThumb: ImageView) {
                    ivThumb.clipToOutline = true
                    ivThumb.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View?, outline: Outline?) {
                            // The outline clips the thumbnail to a rounded rect of the default
                            // video size, whatever size the view is measured at.
                            val rect = Rect(0, 0, mDefVideoWidth, mDefVideoHeight)
                            outline?.setRoundRect(rect, DisplayUtils.dpToPx(mContext, 6f).toFloat())
                        }
                    }
                    GlideImageLoader.loadBorderedImageWithPlaceholder(
                        context,
                        item.videoCover,
                        ivThumb,
                        mDefVideoWidth,
                        mDefVideoHeight,
                        DisplayUtils.dpToPx(context, 6f).toFloat(),
                        R.mipmap.bg_video_placeholder
                    )
                }

                override fun notifyItemChanged(pos: Int) {
                    // Positions from the helper outside 0 until itemCount are dropped instead of
                    // forwarded.
                    if (pos in 0 until itemCount) {
                        this@InfoListAdapter.notifyItemChanged(pos)
                    }
                }
            },
            item.name,
            ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(mContext, 30f),
            DisplayUtils.dpToPx(mContext, 209f),
            ScreenUtils.getScreenHeight(mContext),
            ScreenUtils.getScreenWidth(mContext),
            DisplayUtils.dpToPx(mContext, 6f).toFloat()
        )
        mVideoHelper.convertVideoShowInfo(helper, tag, item.playNumber, item.duration)
    }

    private fun convertRisk(holder: BaseViewHolder, item: Information2) {
        // The refer text is blank when isHindRefer is true.
        holder.setText(R.id.tv_punish, item.punish).setText(R.id.tv_tittle, item.name)
            .setText(R.id.tv_refer, if (isHindRefer) "" else item.refer)
            .setText(R.id.tv_punish, item.riskType).setText(R.id.tv_date, "" + item.friendlyDate)
            .addOnClickListener(R.id.tv_company, R.id.tv_code)
        //处理公司
        if (item.companies != null && item.companies.size > 0 && null != item.companies[0]) {
            // The header is shown only when the first company exists and isShowRiskTop is true;
            // setGone hides it with GONE otherwise.
            holder.setGone(R.id.top_layout, isShowRiskTop)
            val company = item.companies[0]
            holder.setText(R.id.tv_company, company.shortName).setText(R.id.tv_code, company.code)
            // Tapping either the short name or the code opens the stock page for the company's
            // cid.
            holder.getView<View>(R.id.tv_company).setOnClickListener {
                val cid = company.cid
                jumpToStockDetail(cid)
            }
            holder.getView<View>(R.id.tv_code).setOnClickListener {
                val cid = company.cid
                jumpToStockDetail(cid)
            }

            //处理logo
            GlideImageLoader.loadCircleImage(
                BaseApplication.appContext,
                company.logo,
                holder.getView(R.id.iv_logo),
                R.mipmap.ic_dynamic_company_logo,
                R.mipmap.ic_dynamic_company_logo,
                R.mipmap.ic_dynamic_company_logo
            )
        } else {
            holder.setGone(R.id.top_layout, false)
        }
        holder.getView<View>(R.id.ll_info_risk).setOnClickListener {
            // A tap marks the id as viewed, posts FlaggedText(id, true) on the default EventBus,
            // and then opens the risk detail.
            saveViewedMessage(item.id)

            EventBus.getDefault().post(FlaggedText(item.id, true))
            jumpToDetail(item)
        }
        //判断是否阅读过
        if (isViewed(item.id)) {
            // Viewed titles are grey (888888) and unviewed ones are 333333.
            holder.setTextColor(R.id.tv_tittle, mContext.resources.getColor(R.color.color_888888))
        } else {
            holder.setTextColor(R.id.tv_tittle, mContext.resources.getColor(R.color.mine_333333))
        }
    }

    private fun convertNews(holder: BaseViewHolder, item: Information2) {
        holder.setText(R.id.tv_tittle, item.name)
            .setText(R.id.tv_date, "" + item.friendlyDate)
            .addOnClickListener(R.id.tv_company, R.id.tv_code)
        //处理公司
        if (item.companies != null && item.companies.size > 0 && null != item.companies[0]) {
            // The related-company strip is shown only when the first entry in companies is
            // non-null.
            holder.setGone(R.id.ll_relation_company, true)
            val company = item.companies[0]
            holder.setText(R.id.tv_company, company.shortName).setText(R.id.tv_code, company.code)
            holder.getView<View>(R.id.tv_company).setOnClickListener {
                val cid = company.cid
                jumpToStockDetail(cid)
            }
            holder.getView<View>(R.id.tv_code).setOnClickListener {
                val cid = company.cid
                jumpToStockDetail(cid)
            }

            //处理logo
            GlideImageLoader.loadCircleImage(
                BaseApplication.appContext,
                company.logo,
                holder.getView(R.id.iv_logo),
                R.mipmap.ic_dynamic_company_logo,
                R.mipmap.ic_dynamic_company_logo,
                R.mipmap.ic_dynamic_company_logo
            )
        } else {
            holder.setGone(R.id.ll_relation_company, false)
        }

        //处理图片
        val newsImage = holder.getView<ImageView>(R.id.iv_news)
        // Only the first image is shown, sized 114×76dp with the 6dp radius.
        if (item.images != null && item.images.size > 0) {
            newsImage.visibility = View.VISIBLE
            GlideImageLoader.loadBorderedImage(
                BaseApplication.appContext,
                item.images[0],
                newsImage,
                mDefImgWidth,
                mDefImgHeight,
                mRadius
            )
        } else {
            newsImage.visibility = View.GONE
        }

        // Clicking follows the same mark, post and open order as a risk row, but opens the news
        // detail.
        holder.getView<View>(R.id.ll_info_news).setOnClickListener {
            saveViewedMessage(item.id)
            EventBus.getDefault().post(FlaggedText(item.id, true))
            jumpToNewsDetail(item)
        }
        // Announcement and research rows hide the tags and show riskType in tv_punish. Every other
        // type hides tv_punish and shows the tags instead.
        when (item.type) {
            "announcement", "research" -> {
                holder.setGone(R.id.rv_tag, false).setGone(R.id.tv_more_tag, false)
                    .setGone(R.id.tv_punish, true).setText(R.id.tv_punish, item.riskType)
            }
            else -> {
                holder.setGone(R.id.tv_punish, false)
                // The more-tags label appears only when there are more than two tags: three tags
                // show it, and two do not.
                if (item.tags != null && item.tags.size > 0) {
                    //显示标签
                    holder.setVisible(R.id.rv_tag, true).setVisible(R.id.tv_more_tag, item.tags.size > 2)
                    val rvTags = holder.getView<RecyclerView>(R.id.rv_tag)
                    val llm = LinearLayoutManager(
                        BaseApplication.appContext,
                        RecyclerView.HORIZONTAL, false
                    )
                    rvTags.layoutManager = llm
                    // A new layout manager and adapter are set on every bind, replacing whatever a
                    // recycled row held.
                    val infoTagAdapter = InfoTagAdapter(item.tags, 2)
                    // A non-null adapter means this recycled list was bound before and already
                    // carries the touch listener. The listener is therefore added only on the
                    // first bind, so listeners do not pile up.
                    val hasTouchListener = rvTags.adapter != null
                    rvTags.adapter = infoTagAdapter
                    if (!hasTouchListener) rvTags.addOnItemTouchListener(object : OnItemClickListener() {
                        override fun onSimpleItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {}
                    })
                    infoTagAdapter.setListener(object :
                        InfoTagAdapter.OnTagClickListener {
                        override fun onItemClick(code: Int) {

                        }
                    })
                } else {
                    holder.setVisible(R.id.rv_tag, false).setVisible(R.id.tv_more_tag, false)
                }
            }
        }

        //判断是否阅读过
        if (isViewed(item.id)) {
            holder.setTextColor(R.id.tv_tittle, mContext.resources.getColor(R.color.color_888888))
        } else {
            holder.setTextColor(R.id.tv_tittle, mContext.resources.getColor(R.color.mine_333333))
        }
    }

    /**
     * The first of authorNames is shown, or "" when the list is null or empty.
     */
    private fun convertOriginal(holder: BaseViewHolder, item: Information2) {
        // The topic label is shown only when isShowSpecialTittle is true and topicName is
        // non-empty.
        holder.setText(R.id.tv_tittle, item.name)
            .setText(R.id.tv_date, "" + item.friendlyDate)
            .setText(R.id.tv_author, item.authorNames?.firstOrNull() ?: "")
            .setGone(
                R.id.tv_special_tittle, if (isShowSpecialTittle) {
                    !item.topicName.isNullOrEmpty()
                } else {
                    false
                }
            )
            .setText(R.id.tv_special_tittle, item.topicName)

        //处理图片 没图、一张图或多张图
        val newsImage = holder.getView<ImageView>(R.id.iv_news)
        val newsImages = holder.getView<ConstraintLayout>(R.id.cl_imgs)
        if (item.images != null && item.images.size > 0) {
            // A single image uses the one large view, while two or more switch to the three-slot
            // grid.
            if (item.images.size == 1) {
                newsImage.visibility = View.VISIBLE
                newsImages.visibility = View.GONE
                GlideImageLoader.loadBorderedImage(
                    BaseApplication.appContext,
                    item.images[0],
                    newsImage,
                    mDefImgWidth,
                    mDefImgHeight,
                    mRadius
                )
            } else if (item.images.size > 1) {
                newsImage.visibility = View.GONE
                newsImages.visibility = View.VISIBLE
                val image0 = holder.getView<ImageView>(R.id.image0)
                GlideImageLoader.loadBorderedImage(
                    BaseApplication.appContext,
                    item.images[0],
                    image0,
                    mDefImgWidth,
                    mDefImgHeight,
                    mRadius
                )
                val image1 = holder.getView<ImageView>(R.id.image1)
                GlideImageLoader.loadBorderedImage(
                    BaseApplication.appContext,
                    item.images[1],
                    image1,
                    mDefImgWidth,
                    mDefImgHeight,
                    mRadius
                )
                val image2 = holder.getView<ImageView>(R.id.image2)
                // With exactly two images, the third slot is cleared of any load from an earlier
                // binding and set to INVISIBLE, so it keeps its space in the grid.
                if (item.images.size >= 3) {
                    image2.visibility = View.VISIBLE
                    GlideImageLoader.loadBorderedImage(
                        BaseApplication.appContext,
                        item.images[2],
                        image2,
                        mDefImgWidth,
                        mDefImgHeight,
                        mRadius
                    )
                } else {
                    Glide.clear(image2)
                    image2.visibility = View.INVISIBLE
                }
            }
        } else {
            newsImage.visibility = View.GONE
            newsImages.visibility = View.GONE
            // Clearing stops a recycled view from showing an image left by an earlier item.
            Glide.clear(newsImage)
        }
        holder.getView<View>(R.id.cl_info_original).setOnClickListener {
            saveViewedMessage(item.id)
            EventBus.getDefault().post(FlaggedText(item.id, true))
            jumpToOriginDetail(item)
        }
        // The topic label opens the special page for specialId, not for the row's own id.
        holder.getView<View>(R.id.tv_special_tittle).setOnClickListener(View.OnClickListener {
            saveViewedMessage(item.id)
            EventBus.getDefault().post(FlaggedText(item.id, true))
            jumpToSpecialDetail(item.specialId)
        })
        //判断是否阅读过
        if (isViewed(item.id)) {
            // Viewed rows turn both the title and the topic label grey. Unviewed rows use 333333
            // for the title and 5d82ff for the topic label.
            holder.setTextColor(R.id.tv_tittle, mContext.resources.getColor(R.color.color_888888))
            holder.setTextColor(
                R.id.tv_special_tittle,
                mContext.resources.getColor(R.color.color_888888)
            )
        } else {
            holder.setTextColor(R.id.tv_tittle, mContext.resources.getColor(R.color.mine_333333))
            holder.setTextColor(
                R.id.tv_special_tittle,
                mContext.resources.getColor(R.color.color_5d82ff)
            )
        }
    }

    /**
     * Special-topic row: a title, a horizontal list of related news and a 3:1 cover. Tapping
     * anywhere on the row opens the special detail for item.id.
     */
    private fun convertSpecial(holder: BaseViewHolder, item: Information2?) {
        val icon = item?.picture
        val newsItems = item?.relationNews
        val ivImage = holder.getView<ImageView>(R.id.itemIv)
        val rvList = holder.getView<RecyclerView>(R.id.itemRv)
        holder.setText(R.id.specialTopicTitle, item?.name)
        // The inner adapter and its touch listener are created only on the first bind of this
        // view. Later binds of a recycled view just swap in new data, so listeners do not
        // accumulate.
        if (rvList.adapter == null) {
            val llm = LinearLayoutManager(
                BaseApplication.appContext,
                RecyclerView.HORIZONTAL, false
            )
            rvList.layoutManager = llm
            val specialTopicAdapter = SpecialTopicAdapter(newsItems)
            rvList.adapter = specialTopicAdapter
            //注册item 监听
            rvList.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(
                    adapter: BaseQuickAdapter<*, *>?,
                    view: View?,
                    position: Int
                ) {
                    // The adapter is read at click time, so after setNewData a tap still maps to
                    // the current data.
                    val information =
                        (rvList.adapter as SpecialTopicAdapter).getItem(position)!!
                    // Origins other than these three are ignored.
                    when (information.origin) {
                        //风险详情
                        "risk_risk" -> jumpToDetail(information)
                        //跳转资讯详情
                        "risk_news" -> jumpToNewsDetail(information)
                        //风向解读 页面
                        "risk_original" -> jumpToOriginDetail(information)
                    }
                }
            })
        } else {
            val adapterOld = rvList.adapter as SpecialTopicAdapter
            adapterOld.setNewData(newsItems)
        }

        //初始化封面高度
        val screenWidth =
            ScreenUtils.getScreenWidth(BaseApplication.appContext) - DisplayUtils.dpToPx(
                BaseApplication.appContext, 30f
            )
        //封面宽高比 3:1
        val imageHeight = (screenWidth * 0.33333334f).toInt()
        val params = ivImage.layoutParams
        params.height = imageHeight
        params.width = screenWidth
        ivImage.layoutParams = params
        // The load is posted to the view so that it runs after the new layout params have been
        // applied.
        ivImage.post(Runnable {
            GlideImageLoader.loadBorderedImageWithPlaceholder(
                BaseApplication.appContext,
                icon,
                ivImage,
                screenWidth,
                imageHeight,
                mRadius,
                R.mipmap.bg_risk_image_placeholder_large
            )
        })
        // item is dereferenced with !! here, so a null item throws on tap.
        holder.itemView.setOnClickListener { jumpToSpecialDetail(item!!.id) }
    }

    /**
     * Walks up parentFragment until it reaches a fragment that has none, and returns that
     * fragment. A parent that is not a SupportFragment makes the cast throw.
     */
    private fun getRootParentFragment(f: SupportFragment): SupportFragment {
        var fragment = f
        while (true) {
            val parent: SupportFragment = if (fragment.parentFragment != null) {
                fragment.parentFragment as SupportFragment
            } else {
                fragment
            }
            // The loop ends only when parent falls back to fragment itself, which happens when
            // there is no parentFragment.
            if (fragment == parent) {
                return parent
            } else {
                fragment = parent
            }
        }
    }

    private fun jumpToDetail(item: Information2) {
        // Passes the type, cid, the id from distinguishInfoId, null and referCid, and starts the
        // screen on the root fragment like every jump below.
        getRootParentFragment(fragment).start(
            DetailFragment.newInstance(
                item.type,
                item.cid,
                distinguishInfoId(item),
                null,
                item.referCid
            )
        )
    }

    /**
     * 跳转到资讯页面
     * @param item Information2
     */
    private fun jumpToNewsDetail(item: Information2) {
        // News detail passes "" and 0, while origin detail below passes specialId and 1 to the
        // same factory.
        getRootParentFragment(fragment).start(
            InfoDetailFragment.newInstance(
                "",
                distinguishInfoId(item),
                item.type,
                0
            )
        )
    }

    /**
     * 跳转到风向详情
     * @param item Information2
     */
    private fun jumpToOriginDetail(item: Information2) {
        getRootParentFragment(fragment).start(
            InfoDetailFragment.newInstance(
                item.specialId,
                distinguishInfoId(item),
                item.type,
                1
            )
        )
    }

    /**
     * 【选股】股票详情页
     * @param cid String
     */
    private fun jumpToStockDetail(cid: String) {
        getRootParentFragment(fragment).start(
            FreeOptionStockSwitchFragment.newInstance(
                cid
            )
        )
    }

    /**
     * 跳转到专题页面
     * @param specialId String
     */
    private fun jumpToSpecialDetail(specialId: String) {
        getRootParentFragment(fragment).start(SpecialDetailFragment.newInstance(specialId))
    }

    /**
     * Inside CollectionFragment the entity's rid is used as the id passed to detail screens.
     * Everywhere else, id is used.
     */
    private fun distinguishInfoId(item: Information2): String {
        // This is an is check, so subclasses of CollectionFragment also use rid.
        return if (fragment is CollectionFragment) {
            item.rid
        } else {
            item.id
        }
    }
}
