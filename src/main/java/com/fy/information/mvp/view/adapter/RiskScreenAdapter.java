/*
 * Lists screen-filter strings, each with a title and a delete icon, and can cap how many of them
 * show. Clicks on both child views go through the base adapter's item-child click events.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;

import java.util.List;

public class RiskScreenAdapter extends BaseAdapter {
    private OnScreenDeleteListener listener;
    /**
     * Defaults to no cap, so the no-cap constructors show every item.
     */
    private int maxCount = Integer.MAX_VALUE;

    public RiskScreenAdapter() {
        super(R.layout.rv_item_dynamic_information_screen, null);
    }

    public RiskScreenAdapter(List data) {
        super(R.layout.rv_item_dynamic_information_screen, data);
    }

    public RiskScreenAdapter(List<String> screens, int maxCount) {
        super(R.layout.rv_item_dynamic_information_screen, screens);
        this.maxCount = maxCount;
    }

    public void setListener(OnScreenDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Shows at most maxCount rows: with maxCount 3 and 5 strings, 3 rows show, and with 2
        // strings, 2 rows show.
        return mData.size() >= maxCount ? maxCount : mData.size();
    }

    protected void bindScreen(BaseViewHolder holder, final String item) {
        holder.setText(R.id.tv_title, item);

        // These ids are registered for the base adapter's child click listener, which reports the
        // delete and the title taps.
        holder.addOnClickListener(R.id.iv_delete);
        holder.addOnClickListener(R.id.tv_title);
    }

    public interface OnScreenDeleteListener {
        void onDelete(int position);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindScreen(holder, (String) item);
    }
}
