/*
 * Binds StockFilterItem rows showing prefix, name and code, and forwards taps to an
 * OnStockActionListener. The source string given at construction decides whether the add button is
 * styled by the item's selected flag and wired to onAddClick. For every source, tapping the whole
 * row calls onItemClick. setListener must be called before rows are tapped, since both handlers
 * call the listener directly.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.mvp.view.base.BaseApplication;

/**
 * Description :  个股详细信息适配器
 */

public class StockFilterAdapter extends BaseQuickAdapter {

    private OnStockActionListener listener;
    /**
     * Compared with equals at bind time, so it must be non-null.
     */
    private String source;
    private Resources resources;

    public StockFilterAdapter(String source) {
        super(R.layout.rv_item_stockfilter, null);
        this.source = source;
        resources = BaseApplication.appContext.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        StockFilterBean.StockFilterItem stockFilterItem = (StockFilterBean.StockFilterItem) item;

        bindFilterItem(helper, stockFilterItem);

    }

    protected void bindFilterItem(BaseViewHolder helper, StockFilterBean.StockFilterItem item) {
        //设置股票信息
        helper.setText(R.id.tv_prefix, item.getPrefix())
                .setText(R.id.tv_name, item.getShortName())
                .setText(R.id.tv_code, item.getCode());
        // The add icon is hidden for every source; only the tv_add text view acts as the button.
        helper.setVisible(R.id.iv_add, false);

        TextView tv_add = helper.getView(R.id.tv_add);
        //区别两种状态
        if (source.equals("search_freeoption")) {
            if (!item.isSelected()) {
                applyAddStyle(tv_add);
            } else {
                applyDeleteStyle(tv_add);
            }

            helper.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bound item; the adapter does not change the selected flag, so
                    // restyling depends on the listener updating the item and notifying.
                    listener.onAddClick(item);
                }
            });
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });

    }

    public void setListener(OnStockActionListener listener) {
        this.listener = listener;
    }

    private void applyAddStyle(TextView tv_add) {
        tv_add.setBackgroundResource(R.drawable.bg_add_search_stock);
        tv_add.setTextColor(resources.getColor(R.color.color_e74151));
    }

    private void applyDeleteStyle(TextView tv_add) {
        tv_add.setBackgroundResource(R.drawable.bg_delete_search_stock);
        tv_add.setTextColor(resources.getColor(R.color.color_b3b3b3));
    }

    /**
     * Callback for the two tap targets, each given the bound item.
     */
    public interface OnStockActionListener {

        /**
         * 添加股票
         */
        void onAddClick(StockFilterBean.StockFilterItem item);

        /**
         * item被点击
         */
        void onItemClick(StockFilterBean.StockFilterItem item);
    }
}
