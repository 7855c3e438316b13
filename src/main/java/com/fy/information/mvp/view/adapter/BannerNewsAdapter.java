/*
 * Binds the slides of a looping news banner. Item types 16, 17 and 18 all use the same layout: 16
 * is a content slide, while 17 and 18 only swap in a fixed no-network image. A content slide loads
 * its banner image at 345×75 dp, then fills or clears the text overlay and the blackboard view
 * according to its banner type. Types 3 and 4 also strip the rl_news background after saving it in
 * a keyed view tag. Types 1, 2, 6 and 7 restore it, because a recycled holder may still carry the
 * stripped background.
 */
package com.fy.information.mvp.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.BannerNewsResult;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

public class BannerNewsAdapter extends BaseBannerAdapter {

    /**
     * Pixel sizes are computed once per adapter from dp, so each image request uses the same
     * target size.
     */
    private int bannerWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 345.0F);
    private int bannerHeight = DisplayUtils.dpToPx(BaseApplication.appContext, 75.0F);

    public BannerNewsAdapter() {
        super(null);
        // A registration is needed for each type, since layouts are looked up by view type when
        // holders are created.
        registerItemType(18, R.layout.rv_item_bannernews);
        registerItemType(17, R.layout.rv_item_bannernews);
        registerItemType(16, R.layout.rv_item_bannernews);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Object item) {
        bindBanner(helper, (BannerNewsResult.BannerItem) item);
    }

    protected void bindBanner(BaseViewHolder helper, BannerNewsResult.BannerItem news) {
        switch (news.getItemType()) {
            case 16:
                bindBannerContent(helper, news);
                break;
            case 17:
            case 18:
                // Types 17 and 18 only replace the image; the text views are not touched.
                bindNoNetwork(helper,news);
            default:
                break;
        }
    }

    /**
     * 资讯banner 内容绑定
     */
    private void bindBannerContent(BaseViewHolder helper, BannerNewsResult.BannerItem news) {
        ImageView imageView = helper.getView(R.id.iv_banner_lmg);
        if (imageView != null) {
            // The null check skips image loading if the layout has no such view.
            GlideImageLoader.loadBorderedImage(BaseApplication.appContext, news.getBanner(), imageView, bannerWidth, bannerHeight, 10.0F);
        }
        // Banner types outside 1–8 change no text or visibility, so the holder keeps whatever its
        // previous bind set.
        switch (news.getBannerType()) {
            case 1:
            case 2:
                helper.setText(R.id.tv_news, news.getTitle())
                        .setText(R.id.tv_tittle, news.getStockName())
                        .setGone(R.id.v_blackboard, true);
                restoreNewsBackground(helper);
                break;
            case 3:
            case 4:
                helper.setText(R.id.tv_news, "")
                        .setText(R.id.tv_tittle, "")
                        .setGone(R.id.v_blackboard, false);
                View rlNews = helper.getView(R.id.rl_news);
                // Only a non-null background is saved, so a second type 3 or 4 bind on the same
                // holder cannot overwrite the stored drawable with null.
                if (rlNews.getBackground() != null) {
                    rlNews.setTag(R.id.rl_news, rlNews.getBackground());
                }
                rlNews.setBackground(null);
                break;
            case 5:
            case 8:
                helper.setText(R.id.tv_news, "")
                        .setText(R.id.tv_tittle, "")
                        .setGone(R.id.v_blackboard, false);
                // Types 5 and 8 clear the texts like 3 and 4 but leave the background as it is.
                break;
            case 6:
            case 7:
                // A null or empty title is written as "" so a recycled holder shows no stale text;
                // the stock name below is handled the same way.
                if (!TextUtils.isEmpty(news.getTitle())) {
                    helper.setText(R.id.tv_news, news.getTitle());
                } else {
                    helper.setText(R.id.tv_news, "");
                }
                if (!TextUtils.isEmpty(news.getStockName())) {
                    helper.setText(R.id.tv_tittle, news.getStockName());
                } else {
                    helper.setText(R.id.tv_tittle, "");
                }
                helper.setGone(R.id.v_blackboard, true);
                restoreNewsBackground(helper);
                break;
        }
    }

    private void restoreNewsBackground(BaseViewHolder helper) {
        View rlNews = helper.getView(R.id.rl_news);
        // If this holder was never bound as type 3 or 4, nothing is stored and the background is
        // left alone.
        Object saved = rlNews.getTag(R.id.rl_news);
        if (saved instanceof Drawable) {
            rlNews.setBackground((Drawable) saved);
        }
    }

    private void bindNoNetwork(BaseViewHolder holder, BannerNewsResult.BannerItem news) {
        holder.setImageResource(R.id.iv_banner_lmg, R.mipmap.ic_banner_no_network);
    }

}
