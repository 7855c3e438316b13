/*
 * Binds news rows (title, summary, date, an optional image, collect and like state). The title and
 * summary are shown in the lighter colour when isViewed reports the item's id as read. Clicks on
 * the collect, share, like icon and like count are registered as child clicks, for the host
 * screen's child-click listener to handle.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.InformationBean;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;

public class FreeSharesNewsAdapter extends StateSynchronousAdapter {

    private Resources resources = BaseApplication.appContext.getResources();

    public FreeSharesNewsAdapter() {
        super(R.layout.rv_item_freesharesnews, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNewsItem(helper,(InformationBean.CommonInformation) item);
    }
    protected void bindNewsItem(final BaseViewHolder helper,
                                InformationBean.CommonInformation item) {
        helper.setText(R.id.tv_tittle,item.getTitle())
                .setText(R.id.tv_news,item.getSummary())
                .setText(R.id.tv_date,item.getDate())
                .setTextColor(R.id.tv_tittle, isViewed(item.get_id()) ?
                        resources.getColor(R.color.mine_999999): resources.getColor(R.color.mine_333333) )
                .setTextColor(R.id.tv_news, isViewed(item.get_id()) ?
                        resources.getColor(R.color.mine_999999):resources.getColor(R.color.mine_333333) );

        // A recycled row may still show, or be loading, the previous item's picture. So when this
        // item has no image, the view is hidden and Glide's request on it is cleared.
        if (item.getImage() != null) {
            helper.setVisible(R.id.iv_news,true);
            GlideImageLoader.loadImage(item.getImage(), (ImageView) helper.getView(R.id.iv_news));
        } else {
            helper.setVisible(R.id.iv_news,false);
            com.bumptech.glide.Glide.clear((ImageView) helper.getView(R.id.iv_news));
        }
        helper.setImageResource(R.id.iv_collection,item.isCollect()?R.mipmap.ic_collect_red:R.mipmap.ic_collect_grey);
        helper.setImageResource(R.id.iv_zan,item.isThumbsUp()?R.mipmap.ic_zan_red:R.mipmap.ic_zan_grey);
        // Concatenating with an empty string turns the count into text. A bare int argument would
        // pick setText's string-resource overload instead.
        helper.setText(R.id.tv_zan_count,""+item.getThumbsUpCnt());

        helper.addOnClickListener(R.id.iv_collection)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.tv_zan_count);
    }
}
