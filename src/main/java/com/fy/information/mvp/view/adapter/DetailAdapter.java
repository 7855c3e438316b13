/*
 * Shows a list of integers with the riskcompany item layout; bindItem writes nothing, so each row
 * appears exactly as its layout inflates.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;

public class DetailAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

  public DetailAdapter() {
    super(R.layout.tv_item_riskcompany, null);
  }

  @Override protected void convert(BaseViewHolder helper, Integer item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder holder, Integer item) {
  }
}
