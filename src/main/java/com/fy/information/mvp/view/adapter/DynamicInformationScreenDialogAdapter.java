/*
 * Shows plain strings as rows, one string per title text view, with the number of visible rows
 * capped by an optional maxCount.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;

import java.util.List;

public class DynamicInformationScreenDialogAdapter extends BaseAdapter<String, BaseViewHolder> {

  /**
   * Defaults to no cap; only the two-argument constructor changes it.
   */
  private int maxCount = Integer.MAX_VALUE;
  private OnSelectListener listener;

  public DynamicInformationScreenDialogAdapter() {
    super(R.layout.rv_item_dynamic_information_screen_dialog, null);
  }

  public DynamicInformationScreenDialogAdapter(List data) {
    super(R.layout.rv_item_dynamic_information_screen_dialog, data);
  }

  public DynamicInformationScreenDialogAdapter(List<String> data, int maxCount) {
    super(R.layout.rv_item_dynamic_information_screen_dialog, data);
    this.maxCount = maxCount;
  }

  @Override protected void convert(BaseViewHolder helper, String item) {
    bindItem(helper, item);
  }

  public void setListener(OnSelectListener listener) {
    this.listener = listener;
  }

  @Override public int getItemCount() {
    // Returns the smaller of the data size and maxCount: 3 strings with maxCount 5 gives 3, and 8
    // strings gives 5.
    if (mData.size() >= maxCount) {
      return maxCount;
    }
    return mData.size();
  }

  protected void bindItem(BaseViewHolder holder, String item) {
    holder.setText(R.id.tv_title,item);
  }

  public interface OnSelectListener{
    void onSelect(int pos);
  }
}
