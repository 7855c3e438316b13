/*
 * Lists company executives, one F10Section per row, writing name, position, term of office and
 * share count into item_top_executives.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.F10OverviewBean;

import java.util.List;

public class F10ExecutivesAdapter extends BaseQuickAdapter<F10OverviewBean.F10Section, BaseViewHolder> {


    public F10ExecutivesAdapter(@Nullable List<F10OverviewBean.F10Section> data) {
        super(R.layout.item_top_executives, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, F10OverviewBean.F10Section item) {
        bindItem(helper, item);
    }

    /**
     * Term and holdings go through String.format with the duty_time and hold_count strings. Each
     * string needs a format specifier that matches its value's type, or formatting throws while
     * the row binds.
     */
    protected void bindItem(BaseViewHolder holder, F10OverviewBean.F10Section item) {
        holder.setText(R.id.tv_executive_name, item.getName());
        holder.setText(R.id.tv_executive_position, item.getPosition());
        holder.setText(R.id.tv_executive_employment_period, String.format(mContext.getString(R.string.duty_time), item.getDate()));
        holder.setText(R.id.tv_executive_employment_stock_count, String.format(mContext.getString(R.string.hold_count), item.getStocks()));
    }
}
