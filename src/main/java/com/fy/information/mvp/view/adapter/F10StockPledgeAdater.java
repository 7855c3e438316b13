/*
 * Lists stock-pledge records below a fixed header row, showing four fields of each
 * F10OverviewBean.StockPledge as returned, with no placeholder for blank values. The header comes
 * from its own layout, inflated once in the constructor.
 */
package com.fy.information.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.F10OverviewBean;

import java.util.List;

public class F10StockPledgeAdater extends BaseQuickAdapter {

    public F10StockPledgeAdater(Context ctx, List<F10OverviewBean.StockPledge> pledges) {
        super(R.layout.rv_item_overview_stock_pledge, pledges);
        // With header-and-empty turned off, an empty list shows the empty view without this header
        // beside it.
        setHeaderAndEmpty(false);
        setHeaderView(LayoutInflater.from(ctx).inflate(R.layout.rv_item_overview_stock_pledge_header, null, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPledge(helper, (F10OverviewBean.StockPledge) item);
    }

    /**
     * Values are set unchanged, so a null or empty field leaves its cell blank.
     */
    protected void bindPledge(BaseViewHolder helper, F10OverviewBean.StockPledge pledge) {

        helper.setText(R.id.tv_announce_day,
                pledge.getDate());

        helper.setText(R.id.tv_shareholder_name,
                pledge.getName());

        helper.setText(R.id.tv_pledge_party,
                pledge.getPledgeParty());

        helper.setText(R.id.tv_stock_number,
                pledge.getNumber());

    }
}
