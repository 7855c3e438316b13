/*
 * Shows Tag labels in rows, capped at maxCount, and on a tap sends the tag's code to an optional
 * OnTagClickListener. Binding and counting follow the same steps as InfoTagAdapter, except for the
 * layout and the listener's method name.
 */
package com.fy.information.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Tag;

import java.util.List;

public class InformationTagAdapter  extends BaseAdapter<Tag, BaseViewHolder> {
    /** 最多显示tag数 */
    private int maxCount = Integer.MAX_VALUE;

    public InformationTagAdapter() {
        super(R.layout.rv_item_information_tag, null);
    }

    public InformationTagAdapter(List<Tag> data) {
        super(R.layout.rv_item_information_tag, data);
    }

    public InformationTagAdapter(List<Tag> data, int maxCount) {
        super(R.layout.rv_item_information_tag, data);
        this.maxCount = maxCount;
    }

    private OnTagClickListener listener;

    @Override
    protected void convert(BaseViewHolder helper, Tag item) {
        bindTag(helper, item);
    }

    protected void bindTag(BaseViewHolder helper, Tag item) {
        helper.setText(R.id.tv_tag, item.getLabel());
        helper.getView(R.id.tv_tag).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reading the field once into a local keeps the null check and the call on
                        // the same reference, even if setListener replaces it in between.
                        OnTagClickListener current = listener;
                        if (current != null) {
                            current.onTagClick(item.getCode());
                        }
                    }
                }
        );
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With maxCount 5 and 8 tags, 5 rows show; with 3 tags, 3 rows show; a maxCount of 0 shows
        // none.
        if(mData.size() >= maxCount)
            return maxCount;
        else
            return mData.size();
    }

    public interface OnTagClickListener {

        void onTagClick(int pos);
    }

}
