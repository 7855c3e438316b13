/*
 * Feeds a rolling banner with Information2 entries. Item types 16, 19 and 20 all use the same roll
 * layout. Each row shows the entry name and a label chosen from its type string. getLoopItem maps
 * an ever-growing banner position back onto the data by modulo.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Information2;

public class RiskRollAdapter extends BaseBannerAdapter {
    public RiskRollAdapter() {
        super(null);

        // All three types map to one layout, so they differ only in the data bound.
        registerItemType(16, R.layout
                .rv_item_risk_roll_layout);
        registerItemType(19, R.layout
                .rv_item_risk_roll_layout);
        registerItemType(20, R.layout
                .rv_item_risk_roll_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindRoll(holder, (Information2) item);
    }

    protected void bindRoll(BaseViewHolder holder, Information2 information) {
        holder.setText(R.id.title, information.getName());

        // The label is one of three fixed texts. A type outside the three leaves the label unset,
        // and a null type makes the string switch throw NullPointerException.
        switch (information.getType()) {
            case "news":
                holder.setText(R.id.news_type, "新闻");
                break;
            case "research":
                holder.setText(R.id.news_type, "研报");
                break;
            case "announcement":
                holder.setText(R.id.news_type, "公告");
                break;
            default:

                break;
        }
    }

    /**
     * Returns null on empty data, which also avoids modulo by zero. Otherwise the position wraps:
     * with 5 items, position 7 gives item 2.
     */
    public Information2 getLoopItem(int position) {
        Information2 dataInfo;
        if (getData().isEmpty()) {
            return null;
        } else {
            dataInfo = (Information2) getItem(position % getData().size());
        }
        return dataInfo;
    }

}
