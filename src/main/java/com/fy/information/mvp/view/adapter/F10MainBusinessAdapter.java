/*
 * Builds the legend rows of a main-business pie chart. Each OverviewPieItem supplies a colour
 * swatch, a business name, an income ratio and a figure. Every row except the first gets a 12 dp
 * top margin.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

import java.util.List;

public class F10MainBusinessAdapter extends BaseQuickAdapter<F10OverviewBean.OverviewPieItem, BaseViewHolder> {

    /**
     * Application resources, resolved when the adapter is created and used for the swatch
     * drawable.
     */
    private Resources resources = BaseApplication.appContext.getResources();

    public F10MainBusinessAdapter(List<F10OverviewBean.OverviewPieItem> data) {
        super(R.layout.rv_item_piechart_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, F10OverviewBean.OverviewPieItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, F10OverviewBean.OverviewPieItem item) {
        int color = item.getColor();
        // mutate() gives this row its own drawable state; without it, setColor would recolour the
        // shared drawable and with it every swatch. The cast requires ic_main_business to be a
        // GradientDrawable shape.
        GradientDrawable drawable = (GradientDrawable) resources.getDrawable(R.drawable.ic_main_business).mutate();
        drawable.setColor(color);

        // The row's root view must be a LinearLayout whose layout params carry margins.
        LinearLayout layout = (LinearLayout) holder.getConvertView();
        holder.setImageDrawable(R.id.iv_color, drawable);
        holder.setText(R.id.tv_chart_item_title, item.getBusiness());
        holder.setText(R.id.tv_ratio, item.getIncomeRatio());
        holder.setText(R.id.tv_specific_num, item.getGs());

        // The top margin is set in both branches because recycled rows keep their previous value.
        // Position 0 gets 0 and any other position gets 12 dp. A row with no bound position (-1)
        // also gets 12 dp.
        if (holder.getAdapterPosition() != 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            params.topMargin = DisplayUtils.dpToPx(BaseApplication.appContext, 12);
            layout.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            params.topMargin = 0;
            layout.setLayoutParams(params);
        }
    }
}
