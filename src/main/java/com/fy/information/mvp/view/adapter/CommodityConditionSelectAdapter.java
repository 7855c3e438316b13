/*
 * Shows a list of condition strings, with at most one row drawn as selected, tracked by index in
 * selectedPosition. A click moves the index and rebinds every row, so both the old and the new
 * selection redraw. setNewData resets the index to the first row, and getSelectedCondition reads
 * the string at the index.
 */
package com.fy.information.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.widgets.CommodityConditionSelectView;

import java.util.ArrayList;
import java.util.List;

public class CommodityConditionSelectAdapter extends BaseAdapter<String, BaseViewHolder> {

    /**
     * Index into the data list, not an item value, so it must be reset whenever the list is
     * replaced.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder holder, String condiction) {
        bindCondition(holder, condiction);
    }


    public CommodityConditionSelectAdapter() {
        super(R.layout.rv_item_commodity_condition, null);
    }

    protected void bindCondition(final BaseViewHolder holder, final String condition) {

        // Selection is decided by adapter position, so the flag follows the row index even if
        // identical strings appear twice.
        if (selectedPosition == holder.getAdapterPosition()) {
            CommodityConditionSelectView conditionView = (CommodityConditionSelectView) holder.getView(R.id.tv_condition);
            conditionView.setIsSelected(true);
        } else {
            CommodityConditionSelectView conditionView = (CommodityConditionSelectView) holder.getView(R.id.tv_condition);
            conditionView.setIsSelected(false);
        }

        holder.setText(R.id.tv_condition, condition);

        // The listener is replaced on every bind and reads the holder's position at click time,
        // not at bind time.
        holder.getView(R.id.tv_condition).setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the default entry does nothing while the first row is already
                        // selected.
                        if (condition.equals(BaseApplication.appContext.getString(R.string.default_condition))) {
                            if (selectedPosition == 0) return;
                        }

                        // Clicking the row that is already selected does nothing; any other row
                        // takes the selection and all rows rebind.
                        if (holder.getAdapterPosition() != selectedPosition) {
                            selectedPosition = holder.getAdapterPosition();
                            notifyDataSetChanged();
                        }
                    }
                }

        );
    }


    @Override
    public void setNewData(List<String> data) {

        // A null or empty list is replaced by a single default entry, so the list is never shown
        // empty. selectedPosition returns to the first entry for each new list.
        selectedPosition = 0;
        if (data == null || data.size() == 0) {
            List<String> d = new ArrayList<>();
            d.add(BaseApplication.appContext.getString(R.string.default_condition));
            super.setNewData(d);
        } else {
            super.setNewData(data);
        }


    }

    public String getSelectedCondition() {

        // Returns an empty string when the stored index lies past the current items.
        if (selectedPosition + 1 > getItemCount()) {
            return "";
        } else {
            return getData().get(selectedPosition);
        }
    }
}
