/*
 * Binds an order row. The status code picks a label, and the order number is formatted into a
 * string resource. The goods are shown in a nested list driven by an OrderGoodsAdapter built with
 * the order-list layout, which selects that adapter's order-list binding branch.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.mvp.view.base.BaseApplication;

public class MyOrderAdapter extends BaseAdapter<InfoItemBean, BaseViewHolder> {
    /**
     * Taken from the application context when the adapter is created, so
     * BaseApplication.appContext must be set before construction.
     */
    private Resources resources = BaseApplication.appContext.getResources();

    public MyOrderAdapter() {
        super(R.layout.rv_item_myorder, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoItemBean item) {
        bindOrder(helper, item);
    }

    protected void bindOrder(BaseViewHolder holder, InfoItemBean orderInfo) {
        // Statuses 1, 2 and 3 map to order_has_submit, order_has_send and order_has_complete; any
        // other value leaves the label as the recycled row last had it.
        switch (orderInfo.getStatus()) {
            case 1:
                holder.setText(R.id.tv_order_status, resources.getString(R.string.order_has_submit));
                break;
            case 2:
                holder.setText(R.id.tv_order_status, resources.getString(R.string.order_has_send));
                break;
            case 3:
                holder.setText(R.id.tv_order_status, resources.getString(R.string.order_has_complete));
                break;
            default:
                break;
        }

        holder.setText(R.id.tv_order_number, String.format(resources.getString(R.string.order_number), orderInfo.getOrderNo()));

        // Each bind gives the nested list a new layout manager and a new adapter, and the goods
        // are handed over only after the adapter is attached.
        RecyclerView orderGoods = (RecyclerView) holder.getView(R.id.rv_goods);
        orderGoods.setLayoutManager(new LinearLayoutManager(BaseApplication.appContext));
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(R.layout.rv_item_goods_in_orderlist);
        orderGoods.setAdapter(adapter);
        adapter.setNewData(orderInfo.getGoodsOrderInfos());
    }


}
