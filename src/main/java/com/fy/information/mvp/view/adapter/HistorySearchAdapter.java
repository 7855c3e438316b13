/*
 * Shows past search entries as rows holding each CompanyBean's key name and hands a clicked row's
 * bean to the listener given through setListener. It is built without an initial list.
 */
package com.fy.information.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.CompanyBean;

public class HistorySearchAdapter extends BaseQuickAdapter<CompanyBean, BaseViewHolder> {

    private OnKeyClickListener listener;

    public HistorySearchAdapter() {
        super(R.layout.rv_item_historysearch, null);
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
                        // The field is read when the click happens, so a listener set after
                        // binding still gets clicks; with none set, this call throws
                        // NullPointerException.
                        listener.onKeyClick(item);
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
