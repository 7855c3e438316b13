/*
 * Lists channel attachments as removable rows showing each note, with the delete icon registered
 * as a child click through the base adapter. A maxCount given at construction caps how many rows
 * are shown.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.ChannelResponse;

import java.util.List;

public class DynamicInformationScreenAdapter extends BaseAdapter<ChannelResponse.Attachment, BaseViewHolder> {

  /**
   * Integer.MAX_VALUE means no cap unless the two-argument constructor sets one.
   */
  private int maxCount = Integer.MAX_VALUE;
  private OnDeleteListener listener;

  public DynamicInformationScreenAdapter() {
    super(R.layout.rv_item_dynamic_information_screen, null);
  }

  public DynamicInformationScreenAdapter(List data) {
    super(R.layout.rv_item_dynamic_information_screen,data);
  }

  public DynamicInformationScreenAdapter(List<ChannelResponse.Attachment> data, int maxCount) {
    super(R.layout.rv_item_dynamic_information_screen, data);
    this.maxCount = maxCount;
  }

  @Override protected void convert(BaseViewHolder helper, ChannelResponse.Attachment item) {
    bindItem(helper, item);
  }

  public void setListener(OnDeleteListener listener) {
    this.listener = listener;
  }

  @Override public int getItemCount() {
    // Only the first maxCount rows are shown: 7 items with maxCount 5 gives 5, and the data beyond
    // the cap stays in mData.
    if (mData.size() >= maxCount) {
      return maxCount;
    }
    return mData.size();
  }

  protected void bindItem(BaseViewHolder holder, ChannelResponse.Attachment item) {
    holder.setText(R.id.tv_title,item.getNote());
    holder.addOnClickListener(R.id.iv_delete);
  }

  public interface OnDeleteListener{
    void onDelete(int pos);
  }
}
