/*
 * Shows groups of related companies. Each group row holds a label and a nested vertical list of
 * stock items. Binding a group builds a fresh CompanyAdapter for its stock list. The row keeps its
 * touch listener as a tag on the nested RecyclerView, so a rebind can remove the old listener
 * before adding a new one. Tapping a stock passes its cid to the OnCompanyClickListener, if one is
 * set.
 */
package com.fy.information.mvp.view.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.PunishmentInfo;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.widgets.DividerItemDecoration;

import java.util.List;

public class RiskRelationCompanyAdapter extends BaseQuickAdapter {
    private OnCompanyClickListener listener;

    public RiskRelationCompanyAdapter() {
        super(R.layout.rv_item_riskrelationcompany, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindGroup(holder, (PunishmentInfo.PunishmentData.RelationItem) item);
    }

    protected void bindGroup(BaseViewHolder holder, PunishmentInfo.PunishmentData.RelationItem item) {
        // Label text comes from getLable.
        holder.setText(R.id.tv_relation, item.getLable());
        ((RecyclerView) holder.getView(R.id.rv_company)).setLayoutManager(new LinearLayoutManager(BaseApplication.appContext));

        // A new nested adapter per bind, so a recycled row never shows the previous group's
        // stocks.
        CompanyAdapter adapter = new CompanyAdapter(item.getStockList());
        Object oldTouchListener = ((RecyclerView) holder.getView(R.id.rv_company)).getTag(R.id.rv_company);
        // A missing tag means this RecyclerView has not been bound before. The divider is added
        // only then, so rebinding never stacks dividers, and an existing tag holds the old
        // listener, which is removed so clicks don't fire twice.
        if (oldTouchListener == null) {
            ((RecyclerView) holder.getView(R.id.rv_company)).addItemDecoration(new DividerItemDecoration(BaseApplication.appContext, 0));
        } else {
            ((RecyclerView) holder.getView(R.id.rv_company)).removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldTouchListener);
        }
        ((RecyclerView) holder.getView(R.id.rv_company)).setAdapter(adapter);

        // Reads the item from whatever adapter the touch reports, so it always matches the list
        // now shown.
        RecyclerView.OnItemTouchListener touchListener = new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    PunishmentInfo.PunishmentData.RelationItem.StockItem item = (PunishmentInfo.PunishmentData.RelationItem.StockItem) adapter.getData().get(position);
                    listener.onCompanyClick(item.getCid());
                }
            }
        };
        ((RecyclerView) holder.getView(R.id.rv_company)).addOnItemTouchListener(touchListener);
        ((RecyclerView) holder.getView(R.id.rv_company)).setTag(R.id.rv_company, touchListener);
    }

    public void setListener(OnCompanyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inner class, so it is tied to an enclosing adapter; it only writes each stock's sort name.
     */
    private class CompanyAdapter extends BaseQuickAdapter {

        public CompanyAdapter(List<PunishmentInfo.PunishmentData.RelationItem.StockItem> stockList) {
            super(R.layout.tv_item_riskcompany, stockList);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindCompany(helper, (PunishmentInfo.PunishmentData.RelationItem.StockItem) item);
        }

        protected void bindCompany(BaseViewHolder holder, PunishmentInfo.PunishmentData.RelationItem.StockItem item) {
            holder.setText(R.id.tv_company, item.getSortName());
        }
    }

    public interface OnCompanyClickListener {
        void onCompanyClick(String cid);
    }
}
