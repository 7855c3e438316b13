/*
 * Lists the legend entries of a risk pie chart: each row shows a colour swatch, a formatted label,
 * a percentage and a formatted count taken from a PieStatistics.PieChartItem.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.PieStatistics;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.List;

public class FreeOptionRiskStatisticListAdapter extends BaseQuickAdapter {

    private Resources resources;

    public FreeOptionRiskStatisticListAdapter(@Nullable List data) {
        super(R.layout.rv_item_piechart_list2, data);
        resources = BaseApplication.appContext.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindStatistic(helper, (PieStatistics.PieChartItem) item);
    }

    protected void bindStatistic(BaseViewHolder helper, PieStatistics.PieChartItem statistic) {

        int color = statistic.getColor();
        // mutate gives this row's drawable its own state, so setting the colour does not tint the
        // same drawable used in other rows.
        GradientDrawable d = (GradientDrawable) resources.getDrawable(R.drawable.ic_main_business).mutate();
        d.setColor(color);
        helper.setImageDrawable(R.id.iv_color, d);

        // The label and the count pass through format strings; the percentage is shown as given.
        helper.setText(R.id.tv_chart_item_title,
                String.format(resources.getString(R.string.risk_statistics_label), statistic.getLabel()));

        helper.setText(R.id.tv_ratio, statistic.getPercentage());

        helper.setText(R.id.tv_specific_num,
                String.format(resources.getString(R.string.risk_statistics_count), statistic.getNumber()));
    }
}
