/*
 * Binds a mixed risk feed in which item type 2 is a topic row and types 3 and 4 are day and week
 * news rows that share one layout. The constructor registers these layouts and turns the fixed dp
 * sizes into pixels once, so each bind only reads the stored fields. convert casts every item to
 * RiskEyeResponse.RiskEyeItem, and bindItem dispatches on getItemType. Both row kinds colour their
 * text by isViewed on the item id. getLastSort and hasData let callers inspect the loaded list.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.widgets.IconSpans;

/**
 * Passes null data to the base adapter, so rows arrive later through the base class's data
 * methods.
 */
public class RiskEyeAdapter extends BaseMultiItemAdapter {

    /**
     * Format string read from R.string.head_image_text; bindTopic inserts each item title into it.
     */
    private String headImageText;
    private float cornerRadius;
    private int imageWidth;
    private int imageHeight;
    private int iconPadding;

    /**
     * Turns an Html image tag source holding a numeric drawable resource id into a drawable
     * widened by 5dp.
     */
    private Html.ImageGetter imageGetter;

    private Resources resources;

    public RiskEyeAdapter() {
        super(null);
        init();
    }

    private void init() {
        // 2: topic, 3: day news, 4: week news
        registerItemType(2, R.layout.rv_item_risk_topic);
        registerItemType(3, R.layout.rv_item_risk_eye_news);
        registerItemType(4, R.layout.rv_item_risk_eye_news);

        // Resolved once here, through the application context, so binding does no unit conversion.
        cornerRadius = DisplayUtils.dpToPx(BaseApplication.appContext, 4);
        imageWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 110);
        imageHeight = DisplayUtils.dpToPx(BaseApplication.appContext, 75);
        iconPadding = DisplayUtils.dpToPx(BaseApplication.appContext, 3);
        // Extra width added to each drawable's bounds, which leaves horizontal room after the
        // image.
        int extraWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 5);
        imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The source must be a decimal resource id; any other text makes parseInt throw
                // NumberFormatException.
                int id = Integer.parseInt(source);
                Drawable drawable = BaseApplication.appContext.getResources().getDrawable(id);
                // Only the width grows: a 20px-wide icon with 5dp at 2x density (10px) gets bounds
                // 0..30, while its height stays intrinsic.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + extraWidth, drawable
                        .getIntrinsicHeight());
                return drawable;
            }
        };

        resources = BaseApplication.appContext.getResources();
        headImageText = resources.getString(R.string.head_image_text);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (RiskEyeResponse.RiskEyeItem) item);
    }

    protected void bindItem(BaseViewHolder holder, RiskEyeResponse.RiskEyeItem item) {
        switch (item.getItemType()) {
            case 2:
                bindTopic(holder, item);
                break;
            case 3:
            case 4:
                bindNews(holder, item);
                break;
            default:

                break;
        }
    }

    private void bindTopic(BaseViewHolder holder, RiskEyeResponse.RiskEyeItem item) {
        // The formatted string needs at least three characters, because the icon span covers
        // indexes 0 to 3 and setSpan throws on a shorter text.
        String title = String.format(headImageText, item.getTitle());

        SpannableString spannableString = new SpannableString(title);
        IconSpans.TopIconSpan span = new
                IconSpans.TopIconSpan(BaseApplication.appContext, R.mipmap.ic_special);
        span.setIconPadding(iconPadding);
        // The span draws the ic_special icon over the first three characters instead of showing
        // them.
        spannableString.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Viewed items take colour mine_999999 and all others mine_333333; both branches set a
        // colour, so a recycled row never keeps the previous item's colour.
        holder.setText(R.id.tv_risk_title, spannableString)
                .setTextColor(R.id.tv_risk_title, isViewed(item.get_id()) ? resources.getColor(R.color
                        .mine_999999) : resources.getColor(R.color.mine_333333));

        holder.setText(R.id.tv_risk_date, item.getDate());


        ImageView imageView = holder.getView(R.id.iv_risk_img);
        // The image is loaded at the fixed 110x75dp size with 4dp rounded corners, both computed
        // in init.
        GlideImageLoader.loadBorderedImage(BaseApplication.appContext, item.getImage(), imageView, imageWidth, imageHeight, cornerRadius);
    }

    protected void bindNews(BaseViewHolder holder, RiskEyeResponse.RiskEyeItem item) {
        // Switches on getType rather than getItemType. For a type other than 3 or 4 the stick icon
        // and type label are not set, so they keep whatever an earlier bind put there.
        switch (item.getType()) {
            case 3:
                holder.setVisible(R.id.iv_news_stick, true);
                holder.setImageResource(R.id.iv_news_stick, R.mipmap.ic_daynews);
                holder.setText(R.id.tv_news_type, resources.getString(R.string.risk_day_news));
                break;
            case 4:
                holder.setVisible(R.id.iv_news_stick, true);
                holder.setImageResource(R.id.iv_news_stick, R.mipmap.ic_weeknews);
                holder.setText(R.id.tv_news_type, resources.getString(R.string.risk_week_news));

                break;
            default:
                break;
        }

        holder.setText(R.id.tv_news_date, item.getDate()).setText(R.id.tv_risk_news_summary, item
                .getSummary()).setTextColor(R.id.tv_risk_news_summary, isViewed(item.get_id()) ? resources
                .getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
    }

    /**
     * Returns the sort value of the last loaded item. On empty data, get(size - 1) is get(-1) and
     * throws, so callers should check hasData first.
     */
    public Long getLastSort() {
        return ((RiskEyeResponse.RiskEyeItem) getData()
                .get(getData().size() - 1)).getSort();
    }

    /**
     * 是否有列表数据
     */
    @Override
    public boolean hasData() {
        return getData() != null && getData().size() > 0;
    }
}
