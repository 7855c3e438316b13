/*
 * Adapter that lists completed missions, each with its description, formatted completion time and
 * points earned.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.SimpleResult;
import com.fy.information.utils.DateUtils;

import java.util.Date;

public class MissionCompleteRecordAdapter extends BaseAdapter<SimpleResult.MissionRecord, BaseViewHolder> {

    public MissionCompleteRecordAdapter() {
        // Starts with no data; rows appear once the caller supplies records.
        super(R.layout.rv_item_missioncompleterecord, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, SimpleResult.MissionRecord item) {
        // getDateTime is wrapped in a Date before formatting, and points get a "+" prefix, so 10
        // shows as "+10".
        holder.setText(R.id.tv_mission_content,item.getDescription())
                .setText(R.id.tv_mission_date, DateUtils.formatDateTime(new Date(item.getDateTime())))
                .setText(R.id.tv_points,"+"+item.getPoint());
    }
}
