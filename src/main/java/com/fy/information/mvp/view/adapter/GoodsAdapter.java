/*
 * Binds shop goods rows: the product image loaded with a placeholder, the title, and the integral
 * value shown as text.
 */
package com.fy.information.mvp.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.GoodsBean;
import com.fy.information.glide.GlideImageLoader;

public class GoodsAdapter extends BaseAdapter<GoodsBean, BaseViewHolder> {

    public GoodsAdapter() {
        super(R.layout.rv_item_goods, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        bindGoodsItem(helper, item);
    }

    protected void bindGoodsItem(BaseViewHolder helper, GoodsBean item) {
        GlideImageLoader.loadImageWithPlaceholder(
                item.getImage(),
                (ImageView) helper.getView(R.id.iv_goods),
                R.mipmap.ic_goodsimg_placeholder
        );
        // The empty-string concatenation passes the integral as a CharSequence. If it is an int, a
        // bare value would select setText's string-resource overload instead.
        helper.setText(R.id.tv_tittle, item.getTitle())
                .setText(R.id.tv_integral, item.getIntegral() + "");
    }

}
