/*
 * Binds risk-topic items into list rows through convert, which hands each item to bindRiskTopic.
 * Each row gets a title, a date and a bordered image whose size and corner radius are computed
 * once per adapter. The title gets an icon prefix when the item is stuck to the top and showTop
 * allows it, and its colour depends on the inherited isViewed check of the item's id. getItemCount
 * caps the number of rows at maxCount, so the second constructor, which passes null data, can
 * build a shortened list.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.widgets.TopIconSpan;

import java.util.List;

public class RiskTopicAdapter extends StateSynchronousAdapter<RiskEyeResponse.RiskEyeItem, BaseViewHolder> {
    /**
     * Integer.MAX_VALUE is the "no cap" value that getItemCount checks for.
     */
    private int maxCount = Integer.MAX_VALUE;
    private boolean showTop = true;
    /**
     * These sizes are converted from dp to pixels once, using the application context, and every
     * bind reuses them.
     */
    private float cornerRadius = DisplayUtils.dpToPx(BaseApplication.appContext, 4.0f);
    private int imageWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 110.0f);
    private int imageHeight = DisplayUtils.dpToPx(BaseApplication.appContext, 75.0f);
    private int topIconPadding = DisplayUtils.dpToPx(BaseApplication.appContext, 3.0f);
    private String headTopText = BaseApplication.appContext.getString(R.string.head_image_text);
    private Resources resources = BaseApplication.appContext.getResources();

    public RiskTopicAdapter(List<RiskEyeResponse.RiskEyeItem> data) {
        super(R.layout.rv_item_risk_topic, data);
    }

    /**
     * Passes null as the initial data and sets the row cap; with showTop false, stuck items are
     * shown with their plain title.
     */
    public RiskTopicAdapter(int maxCount, boolean showTop) {
        this(null);
        this.maxCount = maxCount;
        this.showTop = showTop;
    }

    @Override
    protected void convert(BaseViewHolder helper, RiskEyeResponse.RiskEyeItem item) {
        bindRiskTopic(helper, item);
    }

    protected void bindRiskTopic(BaseViewHolder helper, RiskEyeResponse.RiskEyeItem item) {
        String title = item.getTitle();
        if (item.isStick() && showTop) {
            // headTopText is a format string with the title substituted in; the span below covers
            // its first three characters with the top icon, so the formatted text must be at least
            // three characters long.
            String topTittle = String.format(headTopText, title);
            SpannableString span = new SpannableString(topTittle);
            TopIconSpan iconSpan = new TopIconSpan(BaseApplication.appContext, R.mipmap.ic_risk_top);
            iconSpan.setIconPadding(topIconPadding);
            // SPAN_INCLUSIVE_EXCLUSIVE means the icon covers characters 0 to 2, and text inserted
            // at the start would join the span.
            span.setSpan(iconSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_risk_title, span)
                    .setTextColor(R.id.tv_risk_title, isViewed(item.get_id()) ? resources.getColor(R.color.mine_999999) :
                            resources.getColor(R.color.mine_333333));
        } else {
            helper.setText(R.id.tv_risk_title, title)
                    .setTextColor(R.id.tv_risk_title, isViewed(item.get_id()) ? resources.getColor(R.color.mine_999999) :
                            resources.getColor(R.color.mine_333333));
        }

        helper.setText(R.id.tv_risk_date, item.getDate());
        ImageView imageView = helper.getView(R.id.iv_risk_img);
        // The image is loaded at the precomputed width and height with the precomputed corner
        // radius.
        GlideImageLoader.loadBorderedImage(BaseApplication.appContext, item.getImage(), imageView, imageWidth, imageHeight, cornerRadius);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // The result is the smaller of maxCount and the real count, unless no cap is set. Example:
        // maxCount 3 with 10 items gives 3, with 2 items gives 2, and the default MAX_VALUE always
        // gives the full count.
        return maxCount != Integer.MAX_VALUE ? (maxCount <= count ? maxCount : count) : count;
    }
}
