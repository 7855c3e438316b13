/*
 * Renders statistic blocks, each a pie chart paired with a list of its slices under a header
 * showing the total count. A block marked as a placeholder shows two placeholder images in place
 * of the chart and list. For real data, the chart's PercentPieAdapter is built first, and the list
 * adapter then takes its slices from that pie adapter, so the chart must always get its data
 * before the list. The chart and list adapters are created on a view's first bind and reused on
 * every later bind. loadPlaceholders fills the adapter with two placeholder blocks.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.PieStatistics;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.widgets.chart.pie.PieChart;

import java.util.ArrayList;
import java.util.List;

public class RiskInfoStatisticsAdapter extends BaseQuickAdapter {
    private Resources resources;

    public RiskInfoStatisticsAdapter(List data) {
        super(R.layout.fragment_freeoption_risk_statistics, data);

        resources = BaseApplication.appContext.getResources();
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item must be a PieStatistics.StatisticsBlock, or the cast throws.
        bindStatistics(holder, (PieStatistics.StatisticsBlock) item);
    }

    protected void bindStatistics(BaseViewHolder holder, PieStatistics.StatisticsBlock item) {
        PieChart pieChart = (PieChart) holder.getView(R.id.chart_risk);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_risk_list);
        ImageView iv_placeholder_chart = (ImageView) holder.getView(R.id.iv_placeholder_chart);
        ImageView iv_placeholder_list = (ImageView) holder.getView(R.id.iv_placeholder_list);

        TextView tv_risk_type = (TextView) holder.getView(R.id.tv_risk_type);
        tv_risk_type.setText(item.getStatisticsTitle());

        // The hint icon's clicks go to the base adapter's item-child click listener, set from
        // outside.
        holder.addOnClickListener(R.id.iv_hint);

        // Visibility is set in both branches because a recycled view may come from a block of the
        // other kind.
        if (item.isPlaceHolder()) {
            iv_placeholder_chart.setVisibility(View.VISIBLE);
            iv_placeholder_list.setVisibility(View.VISIBLE);

            pieChart.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

        } else {
            iv_placeholder_chart.setVisibility(View.GONE);
            iv_placeholder_list.setVisibility(View.GONE);

            pieChart.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            // The PercentPieAdapter is created once per chart view, and later binds only feed it
            // new data, passing false as the third argument each time.
            if (pieChart.getAdapter() == null) {
                PercentPieAdapter pieAdapter = new PercentPieAdapter();
                pieChart.setAdapter(pieAdapter);
                pieAdapter.setData(item.getList(), item.getStatisticsTitle(), false);
            } else {
                pieChart.getAdapter().setData(item.getList(), item.getStatisticsTitle(), false);
            }

            // The list reads pieChart.getAdapter().getSlices(), so it relies on the pie data set
            // just above.
            if (recyclerView.getAdapter() == null) {
                FreeOptionRiskStatisticListAdapter adapter = new
                        FreeOptionRiskStatisticListAdapter(pieChart.getAdapter().getSlices());
                adapter.setHeaderView(createHeaderView(item.getCount()));

                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // The decoration is added only when the adapter is first created, so rebinding
                // never stacks extra spacing.
                recyclerView.addItemDecoration(new SpaceItemDecoration());

                recyclerView.setAdapter(adapter);
            } else {
                // On rebind the header already exists, so only its count text is rebuilt, in the
                // same way createHeaderView builds it.
                TextView tv_risk_number = ((FreeOptionRiskStatisticListAdapter) recyclerView.getAdapter()).getHeaderLayout().findViewById(R.id
                        .tv_risk_number);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                String countString = String.format(resources.getString(R.string
                        .risk_statistics_count), item.getCount());
                spannableStringBuilder.append(countString);
                // The span covers all but the last character: a 5-character count string gets
                // colour color_e74151 on indexes 0 to 3, and the last character keeps the default
                // colour.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(resources
                        .getColor(R.color.color_e74151)), 0, countString.length() - 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                tv_risk_number.setText(spannableStringBuilder);

                ((FreeOptionRiskStatisticListAdapter) recyclerView.getAdapter()).setNewData
                        (pieChart.getAdapter().getSlices());
            }
        }
    }

    /**
     * Inflates the list header and sets its count text, colouring every character but the last.
     */
    private View createHeaderView(int count) {
        View headerView = LayoutInflater.from(BaseApplication.appContext).inflate(R.layout
                .layout_risk_statistics_list_header, null, false);

        TextView tv_risk_number = headerView.findViewById(R.id.tv_risk_number);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String countString = String.format(resources.getString(R.string
                .risk_statistics_count), count);
        spannableStringBuilder.append(countString);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(resources
                .getColor(R.color.color_e74151)), 0, countString.length() - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_risk_number.setText(spannableStringBuilder);

        return headerView;
    }

    /**
     * Leaves positions 0 and 1 flush, where position 0 is the header the list adapter gets, and
     * puts an 11dp top gap above each row from position 2 on.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                .State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position != 1 && position != 0)
                outRect.set(0, DisplayUtils.dpToPx(BaseApplication.appContext, 11), 0, 0);
        }
    }

    /**
     * Two placeholder blocks make two placeholder cards; the countdown runs the loop with count 2
     * and then 1. setNewData replaces any current data.
     */
    public void loadPlaceholders() {
        List<PieStatistics.StatisticsBlock> data = new ArrayList<PieStatistics.StatisticsBlock>();
        int count = 2;
        while (count > 0) {
            count -= 1;

            PieStatistics.StatisticsBlock item = new PieStatistics.StatisticsBlock();
            item.setPlaceHolder(true);

            data.add(item);
        }
        setNewData(data);
    }
}
