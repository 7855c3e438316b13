/*
 * Binds a supplied list of HotCity items to rows that show only each city's name. convert hands
 * off to the protected bindCity, so a subclass can replace the binding without touching convert.
 */
package com.fy.information.mvp.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.HotCity;

import java.util.List;

public class HotCityAdapter extends BaseQuickAdapter<HotCity, BaseViewHolder> {

    public HotCityAdapter(Context context, List<HotCity> data) {
        super(R.layout.rv_item_hotcity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCity item) {
        bindCity(helper, item);
    }

    protected void bindCity(BaseViewHolder helper, HotCity item) {
        helper.setText(R.id.tv_city, item.getCityName());
    }
}
