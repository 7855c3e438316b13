/*
 * Binds goods rows for two layouts, chosen by the layout resource passed to the constructor. The
 * order-detail layout shows the image, title, colour, size, per-unit integral and quantity. The
 * order-list layout shows the image, title, submit date, total integral and quantity. The same
 * resource id both inflates the rows and selects the binding branch.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.GoodsInfo;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;

public class OrderGoodsAdapter extends BaseAdapter {
    private Resources resources;
    /**
     * Kept so that bindGoods can switch on it; the superclass also inflates every row from this
     * same id.
     */
    private int layoutRes;

    public OrderGoodsAdapter(int layoutRes) {
        super(layoutRes, null);
        this.layoutRes = layoutRes;
        resources = BaseApplication.appContext.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be GoodsInfo; any other type fails at this cast.
        GoodsInfo goodsInfo = (GoodsInfo) item;
        bindGoods(helper, goodsInfo);
    }

    protected void bindGoods(BaseViewHolder holder, GoodsInfo goodsInfo) {
        // Only the order-detail and order-list layouts bind anything; with any other layout the
        // rows stay unbound.
        switch (layoutRes) {
            case R.layout.rv_item_goods_in_orderdetail:
                GlideImageLoader.loadImageWithPlaceholder(goodsInfo.getImage(), (ImageView) holder.getView(R.id.iv_goods), R.mipmap.ic_goodsimg_placeholder);
                // Detail rows show the per-unit integral and the quantity as "X" plus the number,
                // for example "X3".
                holder.setText(R.id.tv_goods_tittle, goodsInfo.getTitle())
                        .setText(R.id.tv_goods_color, String.format(resources.getString(R.string.order_goods_color), goodsInfo.getColor()))
                        .setText(R.id.tv_goods_standard, String.format(resources.getString(R.string.order_goods_standard), goodsInfo.getSize()))
                        .setText(R.id.tv_goods_integral, String.format(resources.getString(R.string.order_goods_integral),
                                (goodsInfo.getIntegral()) + ""))
                        .setText(R.id.tv_goods_count, "X" + goodsInfo.getNumber());
                break;
            case R.layout.rv_item_goods_in_orderlist:
                GlideImageLoader.loadImageWithPlaceholder(goodsInfo.getImage(), (ImageView) holder.getView(R.id.iv_goods), R.mipmap.ic_goodsimg_placeholder);
                holder.setText(R.id.tv_goods_tittle, goodsInfo.getTitle())
                        .setText(R.id.tv_order_submit_date, String.format(resources.getString(R.string.submit_date), goodsInfo.getDate()));
                // List rows show the total cost, integral times quantity: 200 per unit and 3 units
                // give 600, turned into text before formatting.
                holder.setText(R.id.tv_goods_integral, String.format(resources.getString(R.string.ordr_goods_pay_integral),
                        (goodsInfo.getIntegral() * goodsInfo.getNumber()) + ""));
                holder.setText(R.id.tv_goods_count, String.format(resources.getString(R.string.number), goodsInfo.getNumber() + ""));
                break;
            default:
                break;
        }
    }
}
