/*
 * Displays each prize as an image loaded from the URL string that is itself the list item.
 */
package com.fy.information.mvp.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.mvp.view.base.BaseApplication;

public class PrizeAdapter extends BaseQuickAdapter {

    public PrizeAdapter() {
        super(R.layout.rv_item_prize, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        String imgUrl = (String) item;
        loadPrize(helper, imgUrl);
    }

    protected void loadPrize(BaseViewHolder holder, String imgUrl) {
        // Loading with the application context ties the request to the application's lifetime
        // rather than to a screen's.
        com.bumptech.glide.Glide.with(BaseApplication.appContext).load(imgUrl)
                .into((ImageView) holder.getView(R.id.iv_prize));
    }
}
