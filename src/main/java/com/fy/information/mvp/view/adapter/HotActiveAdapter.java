/*
 * Binds banner items to rows whose only content is the item's image resource, in the layout the
 * constructor registers for item type 16.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.ActiveBannerItem;

import java.util.List;

public class HotActiveAdapter extends BaseBannerAdapter<ActiveBannerItem, BaseViewHolder> {

    public HotActiveAdapter(List<ActiveBannerItem> data) {
        super(data);
        registerItemType(16, R.layout.rv_item_hot_active);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveBannerItem item) {
        bindActive(helper, item);
    }

    protected void bindActive(BaseViewHolder helper, ActiveBannerItem item) {
        // A null item leaves the row untouched, so a recycled row keeps whatever image it last
        // had.
        if(item == null)
            return;

        helper.setImageResource(R.id.iv_game, item.getImgRes());
    }
}
