/*
 * Binds topic cards from Information2 items into one fixed layout, optionally capped at maxCount
 * rows. Each card shows the latest info name, coloured by whether isViewed reports its id as seen,
 * along with the content count, the topic name with a "#" prefix and a rounded picture. A follow
 * button's text and background track isFollowerStatus, and taps on it are registered as child
 * clicks for the owner to handle.
 */
package com.fy.information.mvp.view.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.widgets.RoundImageView;

import java.util.List;

public class EyesWindTopicHeaderAdapter extends StateSynchronousAdapter<Information2, BaseViewHolder> {

    private OnTopicItemClickListener itemClickListener;

    /**
     * Row cap. The default of Integer.MAX_VALUE leaves the list uncapped.
     */
    private int maxCount = Integer.MAX_VALUE;

    /**
     * Pixel sizes converted from 110 x 75 dp and 4 dp, computed the same way in each constructor.
     */
    private int imageWidth;
    private int imageHeight;
    private float imageRadius;

    public EyesWindTopicHeaderAdapter() {
        super(R.layout.item_eyeswind_topic_layout, null);

        imageWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 110f);
        imageHeight = DisplayUtils.dpToPx(BaseApplication.appContext, 75f);
        imageRadius = DisplayUtils.dpToPx(BaseApplication.appContext, 4f);
    }

    public EyesWindTopicHeaderAdapter(List data) {
        super(R.layout.item_eyeswind_topic_layout, data);

        imageWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 110f);
        imageHeight = DisplayUtils.dpToPx(BaseApplication.appContext, 75f);
        imageRadius = DisplayUtils.dpToPx(BaseApplication.appContext, 4f);
    }

    /**
     * Caps the visible rows at maxCount. A value at or above the list size has no effect.
     */
    public EyesWindTopicHeaderAdapter(List<Information2> data, int maxCount) {
        super(R.layout.item_eyeswind_topic_layout, data);
        this.maxCount = maxCount;

        imageWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 110f);
        imageHeight = DisplayUtils.dpToPx(BaseApplication.appContext, 75f);
        imageRadius = DisplayUtils.dpToPx(BaseApplication.appContext, 4f);
    }

    public void setOnItemClickListener(OnTopicItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Returns the smaller of the data size and maxCount. For example, 5 items with maxCount 3 show
     * 3 rows, and 2 items show 2. Items past the cap stay in mData but are never bound.
     */
    @Override
    public int getItemCount() {
        if (mData.size() >= maxCount) {
            return maxCount;
        } else {
            return mData.size();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Information2 data) {
        bindItem(holder, data);
    }

    protected void bindItem(BaseViewHolder holder, Information2 item) {

        holder.setText(R.id.topic_name, item.getLastInfoName());
        // The name is color_888888 once isViewed reports the latest info id as seen and
        // mine_333333 otherwise. It is set on every bind because cards are recycled.
        holder.setTextColor(R.id.topic_name, isViewed(item.getLastInfoId()) ? BaseApplication.appContext.getResources().getColor(R.color.color_888888) : BaseApplication.appContext.getResources().getColor(R.color.mine_333333));
        holder.setText(R.id.contentNum, item.getContentNum() + "篇");
        holder.setText(R.id.topic_type, "#" + item.getName());

        RoundImageView imageView = holder.getView(R.id.iv_topic);
        // The corner radius is set on the view before the load. The same placeholder covers
        // loading, load errors and a null picture (fallback).
        imageView.setRectAdius(20);
        Glide.with(BaseApplication.appContext)
                .load(item.getPicture())
                .placeholder(R.mipmap.bg_risk_image_placeholder_large)
                .error(R.mipmap.bg_risk_image_placeholder_large)
                .fallback(R.mipmap.bg_risk_image_placeholder_large)
                .into(imageView);

        // Text and background change together, so a recycled card never mixes followed and
        // unfollowed states.
        holder.addOnClickListener(R.id.tv_follow);
        if (item.isFollowerStatus()){
            holder.setText(R.id.tv_follow,"已关注");
            holder.getView(R.id.tv_follow).setBackgroundResource(R.drawable.bg_eyeswind_follow_btn_on);
        }else
        {
            holder.getView(R.id.tv_follow).setBackgroundResource(R.drawable.bg_eyeswind_follow_btn);
            holder.setText(R.id.tv_follow,"关注");
        }

    }

    public interface OnTopicItemClickListener {
        void onItemClick(int position);
    }
}
