/*
 * Binds top-shareholder rows from ForecastBean.ForecastItem: a one-based rank, the holder name, an
 * icon for how the holding changed, and amount and percentage lines whose value part is coloured.
 * The change icon is matched against two fixed labels first, then chosen by the sign of the
 * numeric part of the alteration string.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.ForecastBean;
import com.fy.information.utils.NumberUtils;

import java.util.List;

public class F10TenShareHolderAdapter extends BaseQuickAdapter {

    public F10TenShareHolderAdapter(@Nullable List data) {
        super(R.layout.item_share_holder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHolder(helper, (ForecastBean.ForecastItem) item);
    }

    protected void bindHolder(BaseViewHolder helper, ForecastBean.ForecastItem item) {

        // Rank follows the adapter position, so it shifts with any header the adapter holds;
        // position 0 shows "1".
        helper.setText(R.id.tv_holder_index, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_holder_name, item.getName());

        String alteration = item.getAlteration();

        // Reset to visible on every bind because a non-numeric alteration hides it below and the
        // row view may be reused.
        helper.setVisible(R.id.iv_percentage, true);

        if ("不变".equals(alteration)) {
            helper.setImageResource(R.id.iv_percentage, R.mipmap.ic_no_change);
        } else if ("新进".equals(alteration)) {
            helper.setImageResource(R.id.iv_percentage, R.mipmap.ic_new_shareholder);
        } else {
            // Drops the last character before parsing, for example a trailing percent sign: "2.5%"
            // becomes "2.5" and gets the increase icon, "-1.0%" the decrease icon, and "0%" also
            // the decrease icon because only values above zero count as an increase.
            alteration = alteration.substring(0, alteration.length() - 1);
            if (NumberUtils.isNumeric(alteration)) {
                if (Float.parseFloat(alteration) > 0f) {
                    helper.setImageResource(R.id.iv_percentage, R.mipmap.ic_increase);
                } else {
                    helper.setImageResource(R.id.iv_percentage, R.mipmap.ic_decrease);
                }
            } else {
                helper.setVisible(R.id.iv_percentage, false);
            }
        }

        // One span object is applied to both lines; it colours from index 3 to the end, so the
        // first three characters of each formatted string keep the default colour.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_5D82FF));
        String holderCount = String.format(mContext.getString(R.string.number), item.getAmount());
        SpannableStringBuilder builder = new SpannableStringBuilder(holderCount);
        builder.setSpan(colorSpan, 3, holderCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_holder_count, builder);

        String percentageOfTotal = String.format(mContext.getString(R.string.ratio_),item.getPercentage());
        SpannableStringBuilder builder2 = new SpannableStringBuilder(percentageOfTotal);
        builder2.setSpan(colorSpan, 3, percentageOfTotal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_holder_percent, builder2);
    }
}
