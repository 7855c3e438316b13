/*
 * Lists IntegralRecord entries as rows of description, date and signed points, set through chained
 * setText calls on the holder.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.IntegralRecord;

public class IntegralDetailAdapter extends BaseAdapter<IntegralRecord, BaseViewHolder> {

    public IntegralDetailAdapter() {
        super(R.layout.rv_item_integral_detail, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralRecord item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, IntegralRecord item) {
        helper.setText(R.id.tv_description, item.getDescription())
              .setText(R.id.tv_date, item.getDate())
              .setText(R.id.tv_points, Integer.valueOf(item.getPoints()) > 0 ? "+"+item.getPoints() : item.getPoints());
    }
}
