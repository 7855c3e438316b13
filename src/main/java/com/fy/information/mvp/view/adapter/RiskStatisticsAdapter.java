/*
 * Shows a table of per-stock risk counts. Each row gets the short name, the code and the total,
 * self and related counts. Rows alternate between two background colours, read once in the
 * constructor, according to whether the row's adapter position is even or odd.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.support.annotation.ColorInt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.RiskStatisticsBean;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.List;

public class RiskStatisticsAdapter extends BaseQuickAdapter {
    /**
     * Background for even adapter positions, starting with position 0.
     */
    @ColorInt
    private int evenColor;
    @ColorInt
    private int oddColor;

    public RiskStatisticsAdapter(List data) {
        super(R.layout.rv_item_risk_statistics, data);

        Resources resources = BaseApplication.appContext.getResources();
        evenColor = resources.getColor(R.color.material_grey_1100);
        oddColor = resources.getColor(R.color.risk_f5f5f5);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindStock(holder, (RiskStatisticsBean.RiskStatisticsItem) item);
    }

    protected void bindStock(BaseViewHolder holder, RiskStatisticsBean.RiskStatisticsItem item) {
        holder.setText(R.id.tv_statistics_stock, item.getShortName());
        holder.setText(R.id.tv_statistics_stock_code, item.getCode());
        // The counts are passed straight to setText, which takes a CharSequence.
        holder.setText(R.id.tv_statistics_risk_total, item.getTotal());
        holder.setText(R.id.tv_statistics_risk_self, item.getSelf());
        holder.setText(R.id.tv_statistics_risk_relative, item.getRefer());

        // Parity comes from the adapter position, so a row's stripe follows where it sits in the
        // list rather than its data. For example, positions 0, 2 and 4 take evenColor, while 1 and
        // 3 take oddColor.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.setBackgroundColor(R.id.ll_statistics_item, evenColor);
        } else {
            holder.setBackgroundColor(R.id.ll_statistics_item, oddColor);
        }
    }
}
