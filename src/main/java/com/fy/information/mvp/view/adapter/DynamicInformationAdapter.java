/*
 * Drives a RecyclerView feed that mixes article rows (item types 19, 20 and 21 share one layout)
 * with inline video rows (type 23) played through one shared VideoListHelper, plus author rows
 * (type 24) that show the author, thumbs-up and collect controls. setNewData and addData insert an
 * extra author row directly after every item whose scene type is 23, so each video and its author
 * row are separate Information2 objects at data indexes i and i+1. Thumbs-up and collect state is
 * mirrored by hand between that pair: player buttons update the video item and copy to the row
 * below, and author-row clicks update that row and copy to the item above. Adapter positions
 * include headers, so every lookup subtracts getHeaderLayoutCount(). Results go out through
 * OnItemActionListener and OnItemTagClickListener.
 */
package com.fy.information.mvp.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.fyplayer.VideoListHelper;
import com.fy.fyplayer.lib_base.video.FyDefVideoPlayer;
import com.fy.information.R;
import com.fy.information.bean.Information2;
import com.fy.information.bean.InformationBean;
import com.fy.information.bean.Tag;
import com.fy.information.bean.AuthorEntity;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.RecyclerVideoPlayer;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Items reach convert as Object and are cast to Information2, so every element in the data list
 * must be an Information2.
 */
public  class DynamicInformationAdapter extends BaseMultiItemAdapter {

    private Context context;//上下文
    private final Resources resources;
    /**
     * Pixel size for the single article image: 110 dp wide and 75 dp high, converted once in the
     * constructor.
     */
    private int imageWidth;//图片宽度
    private int imageHeight;//图片高度
    /**
     * 4 dp in pixels, passed to the image loader with the single-image size.
     */
    private float imageSpacing;
    private OnItemTagClickListener tagClickListener;
    private OnItemActionListener itemActionListener;
    /**
     * One helper and one player serve every video row; bindVideo hands each row's holder to it
     * instead of creating a player per row.
     */
    private VideoListHelper videoPlayer;

    /**
     * Gives callers outside the adapter access to the shared helper and its player.
     */
    public VideoListHelper getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * recyclerView may be null; the helper is then never attached to the list's scrolling, though
     * the state listener below still looks up view holders through it.
     */
    public DynamicInformationAdapter(Context context, List<Information2> data, RecyclerView recyclerView) {
        super(data);
        this.context = context;
        resources = context.getResources();
        // These three pixel values depend on the context's display density, so they are computed
        // per adapter instance.
        imageWidth = DisplayUtils.dpToPx(context, 110);
        imageHeight = DisplayUtils.dpToPx(context, 75);
        imageSpacing = DisplayUtils.dpToPx(context, 4);
        // Article types 19, 20 and 21 all inflate the same layout; bindItem tells them apart only
        // where the item's fields differ.
        registerItemType(21, R.layout.rv_item_information);
        registerItemType(19, R.layout.rv_item_information);
        registerItemType(20, R.layout.rv_item_information);
        //风险视频item布局
        registerItemType(23, R.layout.fy_rv_item_video);
        //风险视频作者item布局
        registerItemType(24, R.layout.item_play_video_author);
        videoPlayer = new VideoListHelper(context, new RecyclerVideoPlayer(context, null));
        // The player reports adapter positions, which include headers. The handlers subtract the
        // header count to reach the data index and add one to reach the author row below.
        videoPlayer.getVideoPlayer().setOnVideoActionListener(new FyDefVideoPlayer.ActionListener() {
            @Override
            public void onZanClicked(int position) {
                // Example: with one header and the player at adapter position 5, the video is data
                // index 4, its author row is index 5, and that author row sits at adapter position
                // 6, which is position + 1.
                int videoPosition = position - getHeaderLayoutCount();
                Information2 video = (Information2) getItem(videoPosition);
                Information2 attachedAuthor = (Information2) getItem(videoPosition + 1);
                // If the item below is missing, the pair can't be kept in sync, so nothing is
                // toggled and the listener is not called.
                if (video == null || attachedAuthor == null) {
                    return;
                }
                // Without a login token the state is left unchanged, but the listener below still
                // fires so the host can react.
                if (UserSettings.hasToken()) {
                    video.setThumbsUp(!video.isThumbsUp());
                    // The count follows the new flag: a video at false and 10 becomes true and 11;
                    // toggling again gives false and 10.
                    if(video.isThumbsUp()){
                        video.setThumbsUpCnt(video.getThumbsUpCnt()+1);
                    }else{
                        video.setThumbsUpCnt(video.getThumbsUpCnt()-1);
                    }
                    attachedAuthor.setThumbsUp(video.isThumbsUp());
                    attachedAuthor.setThumbsUpCnt(video.getThumbsUpCnt());
                    // The player's own button is updated directly because it is not part of any
                    // list row.
                    videoPlayer.getVideoPlayer().setZanState(attachedAuthor.isThumbsUp(), position);
                    //列表点赞
                    notifyItemChanged(position + 1);
                }
                if (itemActionListener != null) {
                    // Reports the author row's adapter position with fromVideo true, the same
                    // position the author row itself reports for its own clicks.
                    itemActionListener.onThumbUpChanged(position + 1, true);
                }
            }

            @Override
            public void onCollectClicked(int position) {
                int videoPosition = position - getHeaderLayoutCount();
                Information2 video = (Information2) getItem(videoPosition);
                Information2 attachedAuthor = (Information2) getItem(videoPosition + 1);
                // Unlike the thumbs-up handler, a missing item or token only skips the toggle
                // here; the listener below is called in every case.
                if (video != null && attachedAuthor != null && UserSettings.hasToken()) {
                    video.setCollection(!video.isCollection());
                    if(video.isCollection()){
                        video.setCollectionCnt(video.getCollectionCnt()+1);
                    }else{
                        video.setCollectionCnt(video.getCollectionCnt()-1);
                    }
                    attachedAuthor.setCollection(video.isCollection());
                    attachedAuthor.setCollectionCnt(video.getCollectionCnt());
                    // Mirrors the new collect flag onto the player's button.
                    videoPlayer.getVideoPlayer().setCollectState(attachedAuthor.isCollection(), position);
                    //列表收藏
                    notifyItemChanged(position + 1);
                }
                if (itemActionListener != null) {
                    itemActionListener.onCollectChanged(position + 1, true);
                }
            }

            @Override
            public void onShareClicked(int position) {
                // A share tap from the player is passed on as onVideoFullscreenClick with the
                // author row's adapter position.
                itemActionListener.onVideoFullscreenClick(position + 1);
            }
        });

        videoPlayer.setVideoStateChangeListener(new VideoListHelper.OnVideoStateListener() {
            @Override
            public void onVideoStateChanged(int state, int position) {
                // States 6 and 7 rebind the row at the reported position; state 1 also updates the
                // play count.
                switch (state) {
                    case 6:
                    case 7:
                        //刷新当前条目
                        notifyItemChanged(position);
                        break;
                    case 1:
                        //播放次数加一并刷新视频信息
                        Object playViewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                        int videoPosition = position - getHeaderLayoutCount();
                        Information2 video = (Information2) getItem(videoPosition);
                        // Only items whose origin is "risk_video" have their play count raised.
                        if (video != null && "risk_video".equals(video.getOrigin()) && playViewHolder instanceof BaseViewHolder) {
                            // A null count is read as "0", so it becomes "1"; "12" becomes "13".
                            // The count is kept as a string in the item.
                            video.setPlayNumber(String.valueOf(Integer.parseInt(video.getPlayNumber()==null?"0":video.getPlayNumber()) + 1));
                            // The label shown beside the count is the first tag's label, or empty
                            // when there are no tags, matching bindVideo so the refresh looks the
                            // same as a fresh bind.
                            String title = "";
                            List<Tag> tags = video.getTags();
                            if (tags != null && !tags.isEmpty()) {
                                title = tags.get(0).getLabel();
                            }
                            videoPlayer.convertVideoShowInfo((BaseViewHolder) playViewHolder, title, video.getPlayNumber(), video.getDuration());
                        }
                        if (itemActionListener != null) {
                            // Called for state 1 with the video row's adapter position, whether or
                            // not the count was raised.
                            itemActionListener.onItemClick(position);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                //横竖屏切换
                if (isFullscreen) {
                    // The player's current position is an adapter position, so the header count is
                    // subtracted before getItem.
                    int index = videoPlayer.getVideoPlayer().getCurrentPlayPosition();
                    int videoPosition = index - getHeaderLayoutCount();
                    Information2 video = (Information2) getItem(videoPosition);
                    if (video != null) {
                        videoPlayer.getVideoPlayer().setZanState(video.isThumbsUp(), index);
                        videoPlayer.getVideoPlayer().setCollectState(video.isCollection(), index);
                    }
                } else {
                    ShareUtils.dismissShareDialog();
                }
            }
        });

        if (recyclerView != null) {
            // The helper watches this list's scrolling; the second argument is 105 dp converted to
            // pixels.
            videoPlayer.listenRecyclerView(recyclerView, DisplayUtils.dpToPx(context, 105));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (Information2) item);
    }

    protected void bindItem(BaseViewHolder holder, Information2 item) {
        // Dispatch is by item type; any type not listed binds nothing.
        switch (item.getItemType()) {
            case 19:
            case 20:
            case 21:
                //三种文章类型共用一套布局
                bindNewsItem(holder, item);
                break;
            case 23:
                //初始化渲染数据
                bindVideo(holder, item);
                break;
            case 24:
                bindAuthor(holder, item);
                // The author row carries its own thumbs-up and collect controls, bound from the
                // author item's copied state.
                bindThumbAndCollect(holder, item, R.id.iv_thumb_up, R.id.tv_thumb_up, R.id.ll_thumb_up,
                        R.id.iv_collect, R.id.tv_collection, R.id.ll_collect, R.id.iv_more);
                break;
            default:
                break;
        }
    }

    /**
     * 渲染文章数据
     */
    private void bindNewsItem(BaseViewHolder holder, Information2 item) {
        //是否已读
        boolean isRedday = isViewed(String.valueOf(item.getId()));
        // The title colour chosen just below is replaced at the end of this method by a second
        // isViewed check, so for a viewed item the final title colour is color_888888.
        holder.setText(R.id.tv_company_day_news_date, item.getFriendlyDate());
        holder.setText(R.id.tv_company_day_news_title, item.getName());
        if (isRedday) {
            holder.setTextColor(R.id.tv_company_day_news_title, resources.getColor(R.color.mine_999999));
        } else {
            holder.setTextColor(R.id.tv_company_day_news_title, resources.getColor(R.color.mine_333333));
        }
        List<InformationBean.Company> companies = item.getCompanies();
        // Only the first company is shown, as "shortName   code" with three spaces. If the list is
        // empty, or its first entry is null, the company text, the logo and the top bar are all
        // hidden.
        if (companies != null && companies.size() > 0) {
            holder.setVisible(R.id.tv_company, true).setVisible(R.id.ic_dynamic_company_logo, true).setVisible(R.id.top_layout, true);
            InformationBean.Company company = companies.get(0);
            if (company != null) {
                holder.setText(R.id.tv_company, company.getShortName() + "   " + company.getCode());
            }
            holder.setTextColor(R.id.tv_company, resources.getColor(R.color.app_textcolor_four));
            // Registers tv_company with the base adapter's child-click mechanism, so its taps go
            // to the host's child click listener rather than being handled here.
            holder.addOnClickListener(R.id.tv_company);
            if (companies.get(0) != null) {
                GlideImageLoader.loadCircleImage(BaseApplication.appContext, companies.get(0).getLogo(), (ImageView) holder.getView(R.id.ic_dynamic_company_logo),
                        R.mipmap.ic_dynamic_company_logo, R.mipmap.ic_dynamic_company_logo, R.mipmap.ic_dynamic_company_logo);
            } else {
                holder.setVisible(R.id.tv_company, false).setVisible(R.id.ic_dynamic_company_logo, false).setVisible(R.id.top_layout, false);
                holder.getView(R.id.top_layout).setVisibility(View.GONE);
            }
        } else {
            holder.setVisible(R.id.tv_company, false).setVisible(R.id.ic_dynamic_company_logo, false).setVisible(R.id.top_layout, false);
            holder.getView(R.id.top_layout).setVisibility(View.GONE);
        }

        //单图
        if (item.getImages() != null && item.getImages().size() == 1) {
            holder.getView(R.id.iv_news).setVisibility(View.VISIBLE);
            holder.getView(R.id.images_layout).setVisibility(View.GONE);
            GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, item.getImages().get(0),
                    (ImageView) holder.getView(R.id.iv_news), imageWidth, imageHeight, imageSpacing);
            //多图:2图或3图
        } else if (item.getImages() != null && item.getImages().size() > 1) {
            holder.getView(R.id.iv_news).setVisibility(View.GONE);
            holder.getView(R.id.images_layout).setVisibility(View.VISIBLE);
            List<String> images = item.getImages();
            // The same 110 by 75 dp size and 4 dp spacing as the fields, recomputed from the
            // application context.
            final int w = DisplayUtils.dpToPx(BaseApplication.appContext, 110),
                    h = DisplayUtils.dpToPx(BaseApplication.appContext, 75), spacing = DisplayUtils.dpToPx(BaseApplication.appContext, 4);
            if (images.size() == 2) {
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, images.get(0), (ImageView) holder.getView(R.id.iv_1), w, h, spacing);
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, images.get(1), (ImageView) holder.getView(R.id.iv_2), w, h, spacing);
                holder.getView(R.id.iv_1).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_2).setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the empty third slot keeps its space in the
                // layout.
                holder.getView(R.id.iv_3).setVisibility(View.INVISIBLE);
            } else if (images.size() >= 3) {
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, images.get(0), (ImageView) holder.getView(R.id.iv_1), w, h, spacing);
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, images.get(1), (ImageView) holder.getView(R.id.iv_2), w, h, spacing);
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, images.get(2), (ImageView) holder.getView(R.id.iv_3), w, h, spacing);
                holder.getView(R.id.iv_1).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_2).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_3).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.iv_news).setVisibility(View.GONE);
            holder.getView(R.id.images_layout).setVisibility(View.GONE);
            // Clearing the request removes any image a recycled holder still shows from an earlier
            // item.
            com.bumptech.glide.Glide.clear((ImageView) holder.getView(R.id.iv_news));
        }

        // 标签：没有标签时隐藏，超过2个时显示更多图标
        if (item.getTags() != null && item.getTags().size() > 0) {
            holder.setVisible(R.id.rv_tag, true);
            holder.setVisible(R.id.iv_more_tag, item.getTags().size() > 2);
            RecyclerView rvTag = holder.getView(R.id.rv_tag);
            rvTag.setLayoutManager(new LinearLayoutManager(BaseApplication.appContext, LinearLayoutManager.HORIZONTAL, false));
            InfoTagAdapter tagAdapter = new InfoTagAdapter(item.getTags(), 2);
            rvTag.setAdapter(tagAdapter);
            // The view tag marks a RecyclerView that already has the touch listener, so a recycled
            // view doesn't get a second one on every rebind.
            if (rvTag.getTag(R.id.rv_tag) == null) {
                rvTag.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    }
                });
                rvTag.setTag(R.id.rv_tag, Boolean.TRUE);
            }
            // A tag click passes its code to getLayoutResId, which forwards it to
            // tagClickListener.
            tagAdapter.setListener(code -> DynamicInformationAdapter.this.getLayoutResId(code));

        } else {
            holder.setVisible(R.id.rv_tag, false).setVisible(R.id.iv_more_tag, false);
        }
        // Registered on every bind, even when the tag list is hidden.
        holder.addOnClickListener(R.id.rv_tag);

        // 企业状态: normal--正常, delisting--退市, suspension--停牌, new/unknown/----新股
        if (item.getStatus() != null) {
            holder.setTextColor(R.id.tv_status, resources.getColor(R.color.color_b3b3b3));
            holder.setVisible(R.id.top_layout, true).setVisible(R.id.tv_status, true);
            switch (item.getStatus()) {
                case "normal":  //正常
                    holder.setText(R.id.tv_status, "");
                    break;
                case "delisting":
                    //退市
                    holder.setText(R.id.tv_status, "退市");
                    break;
                case "suspension":
                    //停牌
                    holder.setText(R.id.tv_status, "停牌");
                    break;
                case "new":
                case "unknown":
                case "--":
                    //新股
                    holder.setText(R.id.tv_status, "新股");
                    break;
                default:
                    holder.setVisible(R.id.tv_status, false);
                    break;
            }

        } else if (item.getTopicName() != null) {
            holder.setVisible(R.id.top_layout, true).setVisible(R.id.tv_status, true);
            holder.setTextColor(R.id.tv_status, resources.getColor(R.color.dynamic_color_5D82FF));
            // A topic is shown as "#" plus its name, in a different colour from status text.
            holder.setText(R.id.tv_status, "#" + item.getTopicName());
        } else {
            holder.setVisible(R.id.tv_status, false);
        }

        holder.addOnClickListener(R.id.tv_status);
        // The origin rules run last, so they override the tag, source and risk-type visibility set
        // above. Null or empty origins keep that earlier state.
        String origin = item.getOrigin();
        if (origin != null && !"".equals(origin)) {
            switch (origin) {
                case "risk_original":
                    //原创文章：隐藏标签和风险类型，来源显示第一个作者名
                    holder.setVisible(R.id.rv_tag, false).setVisible(R.id.tv_punish, false).setVisible(R.id.tv_refer, true).setVisible(R.id.iv_more_tag, false);
                    // Only the first author name is shown; with no names the source view is
                    // hidden.
                    if (item.getAuthorNames() != null && item.getAuthorNames().size() > 0) {
                        holder.setText(R.id.tv_refer, item.getAuthorNames().get(0));
                        holder.getView(R.id.tv_refer).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_refer).setVisibility(View.GONE);
                    }
                    holder.getView(R.id.tv_punish).setVisibility(View.GONE);
                    break;
                case "risk_risk":
                    //风险：显示风险类型和来源，隐藏标签
                    holder.setText(R.id.tv_punish, item.getRiskType());
                    holder.setText(R.id.tv_refer, item.getRefer());
                    holder.setVisible(R.id.rv_tag, false).setVisible(R.id.tv_refer, true).setVisible(R.id.tv_punish, true).setVisible(R.id.iv_more_tag, false);
                    // Each of the two texts is hidden on its own when its value is null.
                    if (item.getRiskType() == null) {
                        //风险类型为空，隐藏
                        holder.setVisible(R.id.tv_punish, false);
                    }
                    if (item.getRefer() == null) {
                        //来源为空，隐藏
                        holder.setVisible(R.id.tv_refer, false);
                    }
                    break;
                case "risk_news":
                    //新闻:type=“news”,tags--显示，文章来源 空，风险类型： 空
                    if ("news".equals(item.getType())) {
                        if (item.getTags() != null && item.getTags().size() > 0) {
                            holder.setVisible(R.id.rv_tag, true).setVisible(R.id.tv_refer, false).setVisible(R.id.tv_punish, false);
                            holder.setVisible(R.id.iv_more_tag, item.getTags().size() > 2);
                        }
                        //公告、研报:type=“announcement”或“research”,tags--隐藏，文章来源 riskType，风险类型： 空
                    } else if ("announcement".equals(item.getType()) || "research".equals(item.getType())) {
                        holder.setVisible(R.id.rv_tag, false).setVisible(R.id.tv_refer, true).setVisible(R.id.tv_punish, false).setVisible(R.id.iv_more_tag, false);
                        holder.getView(R.id.tv_punish).setVisibility(View.GONE);
                        // For announcements and research reports the source view shows the item's
                        // risk type, not its refer field.
                        holder.setText(R.id.tv_refer, item.getRiskType());
                    } else {
                        if (item.getTags() != null && item.getTags().size() > 0) {
                            holder.setVisible(R.id.rv_tag, true).setVisible(R.id.tv_refer, false).setVisible(R.id.tv_punish, false);
                            holder.setVisible(R.id.iv_more_tag, item.getTags().size() > 2);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Final title colour: it overrides the colour set at the start of the method.
        if(isViewed(item.getId())){
            holder.setTextColor(R.id.tv_company_day_news_title,context.getResources().getColor(R.color.color_888888));
        }else{
            holder.setTextColor(R.id.tv_company_day_news_title,context.getResources().getColor(R.color.mine_333333));
        }

    }

    /***
     * 标签点击，转发给标签点击监听
     * @param code
     */
    private void getLayoutResId(int code) {

            // Both branches log under the same tag; the code is forwarded only when a listener is
            // set.
            if(tagClickListener != null){
                KLog.e("SearchNewsAdapter","SearchNewsAdaptercode="+code+"     onItemTagClickListener");
                tagClickListener.onTagClick(code);
            }else{
                KLog.e("SearchNewsAdapter","SearchNewsAdaptercode="+code+"     onItemTagClickListener=null");
            }
    }

    /**
     * Only the first author's name and icon are used. With no authors the name is hidden and the
     * icon URL stays null, and the loader is given the placeholder resources for every case.
     */
    private void bindAuthor(BaseViewHolder holder, Information2 item) {
        List<AuthorEntity> authors = item.getAuthorList();
        String blurIconUrl = null;

        if (authors != null && !authors.isEmpty()) {
            AuthorEntity author = authors.get(0);
            blurIconUrl = author.getIcon();
            holder.setVisible(R.id.tv_author, true);
            holder.setText(R.id.tv_author, author.getName());
        } else {
            holder.setVisible(R.id.tv_author, false);
        }

        GlideImageLoader.loadBlurredImage(context, blurIconUrl, (ImageView) holder.getView(R.id.iv_header),
                R.mipmap.ic_video_author_placeholder, R.mipmap.ic_video_author_placeholder, R.mipmap.ic_video_author_placeholder);
        holder.setText(R.id.tv_title, item.getName());
        // A viewed item's title is greyed the same way as in the article rows.
        if(isViewed(item.getId())){
            holder.setTextColor(R.id.tv_title,resources.getColor(R.color.color_888888));
        }else{
            holder.setTextColor(R.id.tv_title,resources.getColor(R.color.color_212121));
        }
    }

    private void bindThumbAndCollect(BaseViewHolder helper, Information2 data,
                                     @IdRes int ivThumbUpId, @IdRes int tvThumbUpId,
                                     @IdRes int llThumbUpId, @IdRes int ivCollectId,
                                     @IdRes int tvCollectionId, @IdRes int llCollectId,
                                     @IdRes int ivMoreId) {

        // Icons and counts are reset from the data on every bind, so a recycled holder never keeps
        // the previous item's state.
        helper.setImageResource(ivThumbUpId, data.isThumbsUp() ? R.mipmap.icon_thumb_up_yes : R.mipmap.icon_thumb_up_no);
        helper.setImageResource(ivCollectId, data.isCollection() ? R.mipmap.icon_collection_yes : R.mipmap.icon_collection_no);
        helper.setText(tvThumbUpId, String.valueOf(data.getThumbsUpCnt()));
        helper.setText(tvCollectionId, String.valueOf(data.getCollectionCnt()));
        // Click listeners are reset on every bind so they capture this bind's holder and data
        // object, not the ones from an earlier item.
        helper.setOnClickListener(llThumbUpId, view -> onThumbUpClick(helper, data, ivThumbUpId, tvThumbUpId, view));
        helper.setOnClickListener(llCollectId, view -> onCollectClick(helper, data, ivCollectId, tvCollectionId, view));
        helper.setOnClickListener(ivMoreId, view -> onMoreClick(helper, view));
    }

    private void onThumbUpClick(BaseViewHolder helper, Information2 data, int ivThumbUpId, int tvThumbUpId, View view) {
        // The video sits one data index above its author row. Example: with one header, an author
        // row at adapter position 6 is data index 5, so the video is index 4.
        Information2 attachedVideo = (Information2) getItem(helper.getAdapterPosition() - getHeaderLayoutCount() - 1);
        if (attachedVideo != null) {
            // Without a token nothing is toggled, but the listener still fires whenever the video
            // was found. The row's own views are updated directly instead of rebinding.
            if (UserSettings.hasToken()) {
                data.setThumbsUp(!data.isThumbsUp());
                if(data.isThumbsUp()){
                    data.setThumbsUpCnt(data.getThumbsUpCnt()+1);
                }else{
                    data.setThumbsUpCnt(data.getThumbsUpCnt()-1);
                }
                // The video item's copy is updated in memory only; the video row is not rebound,
                // so the player's buttons show it when fullscreen is entered or the row is bound
                // again.
                attachedVideo.setThumbsUp(data.isThumbsUp());
                attachedVideo.setThumbsUpCnt(data.getThumbsUpCnt());
                if (data.isThumbsUp()) {
                    helper.setImageResource(ivThumbUpId, R.mipmap.icon_thumb_up_yes);
                } else {
                    helper.setImageResource(ivThumbUpId, R.mipmap.icon_thumb_up_no);
                }
                helper.setText(tvThumbUpId, String.valueOf(data.getThumbsUpCnt()));
            }
            if (itemActionListener != null) {
                // fromVideo is false because the change came from the author row; the position is
                // this author row's adapter position.
                itemActionListener.onThumbUpChanged(helper.getAdapterPosition(), false);
            }
        }
    }

    private void onCollectClick(BaseViewHolder helper, Information2 data, int ivCollectId, int tvCollectionId, View view) {
        Information2 attachedVideo = (Information2) getItem(helper.getAdapterPosition() - getHeaderLayoutCount() - 1);
        // Here the listener below is called even when the video item is missing or there is no
        // token.
        if (attachedVideo != null && UserSettings.hasToken()) {
            data.setCollection(!data.isCollection());
            if(data.isCollection()){
                data.setCollectionCnt(data.getCollectionCnt()+1);
            }else{
                data.setCollectionCnt(data.getCollectionCnt()-1);
            }
            attachedVideo.setCollection(data.isCollection());
            attachedVideo.setCollectionCnt(data.getCollectionCnt());
            if (data.isCollection()) {
                helper.setImageResource(ivCollectId, R.mipmap.icon_collection_yes);
            } else {
                helper.setImageResource(ivCollectId, R.mipmap.icon_collection_no);
            }
            helper.setText(tvCollectionId, String.valueOf(data.getCollectionCnt()));
        }
        if (itemActionListener != null) {
            itemActionListener.onCollectChanged(helper.getAdapterPosition(), false);
        }
    }

    private void onMoreClick(BaseViewHolder helper, View view) {
        if (itemActionListener != null) {
            itemActionListener.onMoreClick(helper.getAdapterPosition());
        }
    }

    /**
     * The player is sized to the screen width minus 30 dp by 209 dp, and the helper also receives
     * the full screen height and width and 6 dp in pixels.
     */
    private void bindVideo(BaseViewHolder holder, Information2 item) {
        String title = "";
        List<Tag> tags = item.getTags();
        if (tags != null && !tags.isEmpty()) {
            title = tags.get(0).getLabel();
        }
        videoPlayer.convertVideoShowInfo(holder, title, item.getPlayNumber(), item.getDuration());
        videoPlayer.convertVideoPlayer(holder, item.isThumbsUp(), item.isCollection(), item.getVideoCover(), item.getVideoUrl(),
                new VideoListHelper.OnVideoItemConvertListener() {
                    @Override
                    public void notifyItemChanged(int position) {
                        // Positions from the helper are checked against getItemCount() before
                        // notifying, so an out-of-range value is dropped instead of reaching the
                        // RecyclerView.
                        if (position >= 0 && position < getItemCount()) {
                            DynamicInformationAdapter.this.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void setVideoThumb(ImageView videoThumb) {
                        // The cover is loaded into the thumbnail view the helper supplies, with 6
                        // dp in pixels and bg_video_placeholder.
                        GlideImageLoader.loadBorderedImageWithPlaceholder(context, item.getVideoCover(), videoThumb,
                                0, 0, DisplayUtils.dpToPx(context, 6), (R.mipmap.bg_video_placeholder));
                    }
                }, item.getName(), ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 30),
                DisplayUtils.dpToPx(context, 209), ScreenUtils.getScreenHeight(context), ScreenUtils.getScreenWidth(context),
                DisplayUtils.dpToPx(context, 6));
    }

    @Override
    public void setNewData(List data) {
        // The copy grows as author rows are inserted, while the loop walks the unchanged input, so
        // indexes are taken from the copy. Example: [A, V1, B, V2] becomes [A, V1, a1, B, V2]
        // after V1, then V2 is found at 4 and a2 goes in at 5. If the same object appears twice,
        // indexOf finds its first copy, so both author rows land after it.
        List<Information2> items = new ArrayList<>(data);
        Information2 item;
        for (Information2 aData : (List<Information2>) data) {
            item = aData;
            if (item.getSceneType() == 23) {
                Information2 authorItem = createRiskAuthorItem(item);
                items.add(items.indexOf(item) + 1, authorItem);
            }
        }
        // The player is reset before the list is replaced, so no playback state stays tied to old
        // positions. addData does not reset it.
        videoPlayer.reset();
        super.setNewData(items);
    }

    @Override
    public void addData(@NonNull Collection itemCollection) {
        // Appended items get the same expansion, so a video at the end of a page keeps its author
        // row right below it.
        List<Information2> items = new ArrayList<>(itemCollection);
        Information2 item;
        for (Information2 aData : (Collection<Information2>) itemCollection) {
            item = aData;
            if (item.getSceneType() == 23) {
                Information2 authorItem = createRiskAuthorItem(item);
                items.add(items.indexOf(item) + 1, authorItem);
            }
        }
        super.addData(items);
    }

    /**
     * The author row copies the video's id, name, authors and thumbs-up and collect state, so both
     * rows start in sync. Its origin is set to "risk_video_author".
     */
    private Information2 createRiskAuthorItem(Information2 info) {
        // Fields not copied here, such as tags, images and video URLs, are left as the no-argument
        // constructor sets them.
        Information2 authorItem = new Information2();
        authorItem.setId(info.getId());
        authorItem.setName(info.getName());
        authorItem.setAuthorList(info.getAuthorList());
        authorItem.setThumbsUp(info.isThumbsUp());
        authorItem.setThumbsUpCnt(info.getThumbsUpCnt());
        authorItem.setCollection(info.isCollection());
        authorItem.setCollectionCnt(info.getCollectionCnt());
        authorItem.setOrigin("risk_video_author");
        return authorItem;
    }

    /**
     * The listener is stored and read on each tag click, so it can be set before or after data
     * arrives.
     */
    public void setOnItemTagClickListener(OnItemTagClickListener onItemTagClickListener) {
        this.tagClickListener = onItemTagClickListener;
        KLog.e("SearchNewsAdapter", "SearchNewsAdaptersetOnItemTagClickListener");
    }

    public void setOnItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * The positions passed are adapter positions, headers included. Thumbs-up, collect, more and
     * fullscreen calls carry the author row's position, whether they come from the player or the
     * row; onItemClick carries the video row's position.
     */
    public interface OnItemActionListener {

        void onThumbUpChanged(int position, boolean fromVideo);

        void onCollectChanged(int position, boolean fromVideo);

        void onMoreClick(int position);

        void onItemClick(int position);

        void onVideoFullscreenClick(int position);
    }

    /**
     * Receives the code that an InfoTagAdapter tag passes through getLayoutResId.
     */
    public interface OnItemTagClickListener {
        public void onTagClick(int code);
    }
}
