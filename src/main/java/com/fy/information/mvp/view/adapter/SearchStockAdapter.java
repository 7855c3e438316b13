/*
 * Binds stock search results, each a StockFilterBean.StockFilterItem, into rows that show prefix,
 * name and code, passing the name to StringUtils.highlight together with the current keyword. The
 * pageType given at construction picks the extra row behaviour. One value shows a go icon. Another
 * shows a follow button whose look follows the item's selected flag and whose taps go through the
 * base adapter's child-click mechanism. Selection changes in one of two ways: a position
 * remembered with setSelectedPosition and then flipped by toggleSelected, or stock codes matched
 * by selectByCode and unselectStocks. Each path edits the item's flag and then notifies the list.
 */
package com.fy.information.mvp.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.bean.StockItem;
import com.fy.information.utils.StringUtils;

import java.util.List;

/**
 * Description :  搜索个股的详细信息适配器
 */

public class SearchStockAdapter extends BaseQuickAdapter {

    private Resources resources;
    /**
     * -1 means no position is pending; toggleSelected acts only when another value has been set,
     * and resets it to -1 afterwards.
     */
    private int selectedPosition = -1;
    /**
     * Read only at bind time, so setKeyword by itself changes no row until the list is notified or
     * rows rebind.
     */
    public String keyword;
    public int pageType;

    public SearchStockAdapter(Context context, int pageType) {
        super(R.layout.rv_item_stockfilter, null);
        resources = context.getResources();
        this.pageType = pageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // The cast assumes every data item is a StockFilterItem.
        StockFilterBean.StockFilterItem stockFilterItem = (StockFilterBean.StockFilterItem) item;

        bindStockItem(helper, stockFilterItem);

    }

    protected void bindStockItem(BaseViewHolder helper, StockFilterBean.StockFilterItem item) {
        //设置股票信息
        helper.setText(R.id.tv_prefix, item.getPrefix())
                .setText(R.id.tv_name, StringUtils.highlight(item.getShortName(), keyword, R.color.material_black, R.color.color_5d82ff))
                .setText(R.id.tv_code, item.getCode());

        // Any other pageType binds only the three text fields.
        switch (pageType) {
            case 271:
                helper.setVisible(R.id.iv_go, true);
                break;
            case 159:
                helper.setVisible(R.id.iv_add, false);
                TextView tv_add = helper.getView(R.id.tv_add);
                if (!item.isSelected()) {
                    applyFollowStyle(tv_add);
                } else {
                    applyFollowedStyle(tv_add);
                }
                // Taps reach the host's item-child click listener; the adapter does not flip the
                // flag itself, so the host is expected to change selection, e.g. via
                // setSelectedPosition plus toggleSelected.
                helper.addOnClickListener(R.id.tv_add);
                break;
        }

    }

    private void applyFollowStyle(TextView tv_add) {
        tv_add.setText(resources.getText(R.string.follow));
        tv_add.setBackgroundResource(R.drawable.bg_add_search_stock);
        tv_add.setTextColor(resources.getColor(R.color.material_white));
    }

    private void applyFollowedStyle(TextView tv_add) {
        tv_add.setText(resources.getText(R.string.has_follow));
        tv_add.setBackgroundResource(R.drawable.bg_delete_search_stock);
        tv_add.setTextColor(resources.getColor(R.color.color_b3b3b3));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void toggleSelected() {
        if (selectedPosition != -1) {
            // The position goes straight to getItem and notifyItemChanged, with no header offset
            // added.
            StockFilterBean.StockFilterItem selectedItem = (StockFilterBean.StockFilterItem) getItem(selectedPosition);
            selectedItem.setSelected(!selectedItem.isSelected());
            notifyItemChanged(selectedPosition);
            selectedPosition = -1;
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void selectByCode(String code) {

        // Only the first item with a matching code is marked, and the whole list is redrawn. If
        // nothing matches, no redraw happens.
        for (StockFilterBean.StockFilterItem mDatum : (List<StockFilterBean.StockFilterItem>) mData) {
            if (mDatum.getCode().equals(code)) {
                mDatum.setSelected(true);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void unselectStocks(List<StockItem> stocks) {

        // Every data item whose code matches any given stock is cleared, duplicates included. The
        // full redraw runs even when the list is empty or nothing matched.
        for (StockFilterBean.StockFilterItem mDatum : (List<StockFilterBean.StockFilterItem>) mData) {
            for (StockItem stock : stocks) {
                if (mDatum.getCode().equals(stock.getCode())) {
                    mDatum.setSelected(false);
                }
            }
        }

        notifyDataSetChanged();
    }

}
