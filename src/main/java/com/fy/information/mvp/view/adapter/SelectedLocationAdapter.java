/*
 * Binds AreaInfo entries into address-choice rows, writing the area name and choosing colours by
 * whether the area has a code. An empty or null code gives one text colour and a non-empty code
 * another. Each branch also stores a colour int as the view's tag, where other code can read it.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.AreaInfo;
import com.fy.information.mvp.view.base.BaseApplication;

/**
 * Description : 城市选择 适配器
 */

public class SelectedLocationAdapter extends BaseQuickAdapter {

    private Resources resources;

    public SelectedLocationAdapter() {
        super(R.layout.rv_item_selected_address, null);
        resources = BaseApplication.appContext.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        AreaInfo mCity = (AreaInfo) item;

        bindLocation(helper, mCity);

    }

    protected void bindLocation(BaseViewHolder helper, AreaInfo mCity) {
        // TextUtils.isEmpty treats null and "" alike. The two branches swap roles: the colour used
        // as tag in the coded case becomes the text colour in the empty case.
        if (TextUtils.isEmpty(mCity.getCode())) {
            helper.setTextColor(R.id.tv_choose_address, resources.getColor(R.color.color_e74151));
            helper.setTag(R.id.tv_choose_address, resources.getColor(R.color.integral_b8b8b8));
        } else {
            helper.setTextColor(R.id.tv_choose_address, resources.getColor(R.color.color_555555));
            helper.setTag(R.id.tv_choose_address, resources.getColor(R.color.color_e74151));
        }
        helper.setText(R.id.tv_choose_address, mCity.getName());
    }

}
