/*
 * Lists selectable search-condition tags and keeps selectedCodes, the codes of selected items, in
 * step with each item's isSelected flag. Binding copies the flag into the ConditionSelectView row
 * and into selectedCodes, and a row tap toggles the view, the flag and the list together.
 * setSelectedCodes and clearSelection change only the flags and then redraw, so selectedCodes
 * catches up only as rows are rebound. getSelectedCodes and hasSelection read that list.
 */
package com.fy.information.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.ConditionItem2;
import com.fy.information.widgets.ConditionSelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索TAG适配器
 */


public class SearchConditionItemAdapter extends BaseQuickAdapter<ConditionItem2, BaseViewHolder> {

    /**
     * Filled and emptied only by binding and tapping, not directly by setSelectedCodes or
     * clearSelection.
     */
    private List<String> selectedCodes = new ArrayList<>();

    public SearchConditionItemAdapter(List<ConditionItem2> data) {
        super(R.layout.rv_item_search_condition, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ConditionItem2 item) {
        bindCondition(helper, item);
    }

    protected void bindCondition(final BaseViewHolder helper, final ConditionItem2 item) {

        helper.setText(R.id.cdsv_condition, item.getName());
        if (item.isIsSelected()) {
            ((ConditionSelectView)helper.itemView).setIsSelected(true);
            // The contains check keeps a code from being added twice when the same row is bound
            // again.
            if (!selectedCodes.contains(item.getCode())) {
                selectedCodes.add(item.getCode());
            }
        } else {
            ((ConditionSelectView)helper.itemView).setIsSelected(false);
            if (selectedCodes.contains(item.getCode())) {
                selectedCodes.remove(item.getCode());
            }
        }
        // A new listener is set on every bind, so it captures the item currently shown in this
        // recycled row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's current state decides the toggle, and the new state is then copied
                // into the item and the code list; this add path has no contains check.
                if (((ConditionSelectView)view).isSelected()) {
                    ((ConditionSelectView)view).setIsSelected(false);
                    item.setIsSelected(false);
                    selectedCodes.remove(item.getCode());
                } else {
                    ((ConditionSelectView)view).setIsSelected(true);
                    item.setIsSelected(true);
                    selectedCodes.add(item.getCode());
                }
            }
        });
    }

    public List<String> getSelectedCodes() {
        // Returns a copy, so callers cannot change the internal list.
        List<String> selected = new ArrayList<>();
        selected.addAll(selectedCodes);
        return selected;
    }

    /**
     * Marks each item selected when its code appears in the given list and unselected otherwise; a
     * null list unselects every item. Example: selected ["a"] over items a and b sets a true and b
     * false. Entries are compared with code.equals, so entries must not be null.
     */
    public void setSelectedCodes(List<String> selected) {
        if (getData() != null) {
            for (ConditionItem2 item : getData()) {
                boolean has = false;
                if (selected != null) {
                    for (String code : selected) {
                        if (code.equals(item.getCode())) {
                            has = true;
                            item.setIsSelected(true);
                            break;
                        }
                    }
                }
                if (!has) {
                    item.setIsSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    //清空所有选择条件
    public void clearSelection() {
        // Only flags change here; selectedCodes keeps its old codes until the redraw rebinds the
        // rows.
        for (ConditionItem2 item : getData()) {
            if (item.isIsSelected()) {
                item.setIsSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean hasSelection() {
        // Reflects selectedCodes, so it changes only after rows have been bound or tapped.
        return selectedCodes.size() > 0;
    }
}
