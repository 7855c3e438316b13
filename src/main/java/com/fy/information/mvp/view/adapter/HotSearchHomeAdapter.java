package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.CompanyBean;

/**
 * Hot searched companies in the home header, shown in a horizontal row. A tap on the name goes to
 * the host's item-child click.
 */
public class HotSearchHomeAdapter extends BaseAdapter<CompanyBean, BaseViewHolder> {

    public HotSearchHomeAdapter() {
        super(R.layout.rv_item_hot_search_home, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyBean item) {
        helper.setText(R.id.tv_company, item.getKeyName())
                .addOnClickListener(R.id.tv_company);
    }
}
