/*
 * Shows Tag items as rows with their label, up to an optional maxCount, and reports a tapped tag's
 * code, not its position, to an optional OnTagClickListener. convert hands off to bindTag, which
 * sets the label and puts the click handler on the tag text view rather than on the whole row.
 */
package com.fy.information.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Tag;

import java.util.List;

public class InfoTagAdapter extends BaseAdapter<Tag, BaseViewHolder> {

    private OnTagClickListener listener;
    private int maxCount = Integer.MAX_VALUE;

    public InfoTagAdapter() {
        super(R.layout.rv_item_dynamic_information_tag, null);
    }

    public InfoTagAdapter(List<Tag> data) {
        super(R.layout.rv_item_dynamic_information_tag, data);
    }

    public InfoTagAdapter(List<Tag> data, int maxCount) {
        super(R.layout.rv_item_dynamic_information_tag, data);
        this.maxCount = maxCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, Tag item) {
        bindTag(helper, item);
    }

    protected void bindTag(BaseViewHolder helper, final Tag item) {
        helper.setText(R.id.tv_tag, item.getLabel());
        // The handler captures this bind's item, so after recycling it reports the tag the row now
        // shows. The listener is read at click time, and with none set the click is ignored.
        helper.getView(R.id.tv_tag).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null)
                            listener.onItemClick(item.getCode());
                    }
                }
        );
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With maxCount 4 and 6 tags, 4 rows show; with 2 tags, 2 rows show.
        if(mData.size() >= maxCount)
            return maxCount;
        else
            return mData.size();
    }

    public interface OnTagClickListener {

        void onItemClick(int code);
    }

}
