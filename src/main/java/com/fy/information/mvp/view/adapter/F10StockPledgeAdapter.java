/*
 * Binds stock-pledge records into a fixed row layout, one text view per record property, showing a
 * dash placeholder for blank values. convert casts each item to F10OverviewBean.StockPledge and
 * passes it to bindPledge, which routes every field through textOrDash.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.F10OverviewBean;
import com.fy.information.utils.StringUtils;

import java.util.List;

public class F10StockPledgeAdapter extends BaseQuickAdapter{

    public F10StockPledgeAdapter(@Nullable List data) {
        super(R.layout.item_stock_pledge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPledge(helper, (F10OverviewBean.StockPledge) item);
    }

    protected void bindPledge(BaseViewHolder helper, F10OverviewBean.StockPledge pledge) {

        helper.setText(R.id.tv_announcement_time,
                textOrDash(pledge.getDate()));

        helper.setText(R.id.tv_shareholder_name,
                textOrDash(pledge.getName()));

        helper.setText(R.id.tv_pledge,
                textOrDash(pledge.getPledgeParty()));

        helper.setText(R.id.tv_pledge_number,
                textOrDash(pledge.getNumber()));

        helper.setText(R.id.tv_pledge_repo,
                textOrDash(pledge.getIsPledgeBack()));

        // Only the start date goes into this cell.
        helper.setText(R.id.tv_pledge_begin_end,
                textOrDash(pledge.getStartDate()));

        helper.setText(R.id.tv_decommission_day,
                textOrDash(pledge.getReleaseDate()));

    }

    /**
     * Returns the text unless StringUtils.isBlank reports it blank, in which case "--" is shown so
     * no cell is left empty; for example an empty string yields "--".
     */
    private String textOrDash(String text) {
        if (!StringUtils.isBlank(text)) {
            return text;
        }
        else {
            return "--";
        }
    }
}
