/*
 * Shows hot search entries as rows with each CompanyBean's key name and reports a clicked row's
 * bean to an optional listener. It is built without an initial list. Each bind attaches a fresh
 * click handler that captures that row's item, so a recycled row reports the item it now shows.
 */
package com.fy.information.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.CompanyBean;

public class HotSearchAdapter extends BaseQuickAdapter<CompanyBean, BaseViewHolder> {

    private OnKeyClickListener listener;

    public HotSearchAdapter() {
        super(R.layout.rv_item_hotsearch, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final CompanyBean item) {
        helper.setText(R.id.tv_company, item.getKeyName());

        helper.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is looked up at click time, so clicks before setListener,
                        // or after it is set to null, are ignored.
                        if(listener != null) {
                            listener.onKeyClick(item);
                        }
                    }
                }
        );
    }

    public void setListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    public interface OnKeyClickListener {

        void onKeyClick(CompanyBean item);
    }
}
