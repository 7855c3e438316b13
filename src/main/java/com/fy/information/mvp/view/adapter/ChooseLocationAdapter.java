/*
 * Lists areas for choosing an address and shows a head-letter label above the first area of each
 * run that shares a letter. Because the check compares each row with the row just above it, the
 * data should arrive grouped by letter.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.AreaInfo;

import java.util.List;

/**  选择地址的适配器
 */

public class ChooseLocationAdapter extends BaseQuickAdapter {

    public ChooseLocationAdapter(@Nullable List data) {
        super(R.layout.rv_item_choose_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final Object i) {
        bindLocation(helper, (AreaInfo)i);
    }

    protected void bindLocation(BaseViewHolder helper, AreaInfo locationResult) {
        // The adapter position is used to find the row above in the data.
        int position = helper.getAdapterPosition();
        // The first row always shows its letter, since there is no row above it to compare with.
        if (position == 0) {
            helper.setText(R.id.tv_letter, locationResult.getHeadLetter());
            helper.setText(R.id.tv_address_name, locationResult.getName());
            helper.setVisible(R.id.tv_letter, true);
        } else {
            AreaInfo locationResult1 = (AreaInfo) getItem(position - 1);
            helper.setText(R.id.tv_address_name, locationResult.getName());
            // The row above must have a non-null head letter. For example, letters A, A, B show
            // labels on rows 0 and 2 only.
            if (locationResult1.getHeadLetter().equals(locationResult.getHeadLetter())) {
                // setVisible(false) makes the label invisible but keeps its space, so rows stay
                // aligned.
                helper.setText(R.id.tv_letter, "");
                helper.setVisible(R.id.tv_letter, false);
            } else {
                helper.setText(R.id.tv_letter, locationResult.getHeadLetter());
                helper.setVisible(R.id.tv_letter, true);
            }
        }
    }

}
