/*
 * Binds company daily-news rows: date, title and summary text, an optional image, and collect and
 * upvote icons with the upvote count. Titles and summaries of items the base reports as viewed are
 * drawn grey instead of dark. setCollected and setThumbsUp2 change one bean and rebind its row.
 * Recycling goes from onViewRecycled through recycleHolder to the base, so any override of
 * recycleHolder must keep the super call.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.InformationBean;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

public class DayCompanyNewsAdapter extends StateSynchronousAdapter<InformationBean.CommonInformation, BaseViewHolder> {

    private final Resources resources = BaseApplication.appContext.getResources();

    public DayCompanyNewsAdapter() {
        super(R.layout.rv_item_company_daynews, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InformationBean.CommonInformation commonInformation) {
        bindNews(baseViewHolder, commonInformation);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        recycleHolder(holder);
    }

    protected void bindNews(BaseViewHolder holder, InformationBean.CommonInformation info) {

        holder.getConvertView();

        // The read state comes from the base adapter, looked up by the item's id.
        boolean isViewed = isViewed(info.get_id());

        holder.setText(R.id.tv_company_day_news_date, info.getDate());
        holder.setText(R.id.tv_company_day_news_title, info.getTitle());
        holder.setText(R.id.tv_company_day_news_summary, info.getSummary());
        holder.setTextColor(R.id.tv_company_day_news_title, isViewed ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
        holder.setTextColor(R.id.tv_company_day_news_summary, isViewed ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));

        // Hidden with INVISIBLE, so the type label keeps its space in the layout.
        holder.setVisible(R.id.tv_company_day_news_type,false);

         // With an image, the text block gets 15dp of right padding to separate it from the
         // picture; without one, the padding returns to zero because the holder may have been
         // padded for an earlier item.
         if (!TextUtils.isEmpty(info.getImage())){
             holder.setVisible(R.id.iv_news, true);
             holder.getView(R.id.ll_content_text).setPadding(0, 0, DisplayUtils.dpToPx(BaseApplication.appContext, 15.0F), 0);
             GlideImageLoader.loadImage(info.getImage(), (ImageView) holder.getView(R.id.iv_news));
            } else {
             holder.setVisible(R.id.iv_news, false);
             holder.getView(R.id.ll_content_text).setPadding(0, 0, 0, 0);
             // Clears the ImageView so a recycled holder drops the previous item's picture and any
             // load still pending for it.
             Glide.clear((ImageView) holder.getView(R.id.iv_news));
             }

        holder.setImageResource(R.id.iv_collection, info.isCollect() ? R.mipmap.ic_collect_red : R.mipmap.ic_collect_grey);
        holder.setImageResource(R.id.iv_zan, info.isThumbsUp() ? R.mipmap.ic_zan_red : R.mipmap.ic_zan_grey);
        // The count is drawn as plain decimal text from the bean, so it changes only when the bean
        // changes and the row is rebound.
        holder.setText(R.id.tv_zan_count, info.getThumbsUpCnt() + "");

        holder.addOnClickListener(R.id.iv_collection)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.tv_zan_count);
    }

    public void setCollected(int position, boolean isCollected) {
        // Changes the bean in place and rebinds only that row, which redraws the collect icon from
        // the new flag.
        getItem(position).setCollect(isCollected);
        notifyItemChanged(position);
    }

    public void setThumbsUp2(int position, boolean isUpvote) {
        getItem(position).setThumbsUp(isUpvote);
        notifyItemChanged(position);
    }

    /**
     * @param holder 将要被回收的ViewHolder
     */
    public void recycleHolder(@NonNull BaseViewHolder holder) {
        // Reaches the base adapter's recycle handling; onViewRecycled above relies on this call.
        super.onViewRecycled(holder);
    }

}
