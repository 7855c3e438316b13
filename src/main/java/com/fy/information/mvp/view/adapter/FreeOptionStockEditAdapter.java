/*
 * Shows the watch-list in edit mode, with a select toggle on each row, and records the checked
 * StockItems in selectedStocks. Row clicks and toggleSelectAll both update that list. They report
 * to OnSelectChangeListener when the selection becomes, or stops being, the whole data set.
 * removeSelected then deletes the checked items from the data. setSelectListener must be called
 * before any toggle, because the listener is invoked without a null check.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.StockItem;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class FreeOptionStockEditAdapter extends BaseAdapter{

    private OnSelectChangeListener listener;
    private OnDragListener dragListener;
    private OnSetTopChangeListener setTopListener;
    /**
     * Membership is tested with contains, so it follows StockItem's equals. getSelectedStocks
     * returns this same list object.
     */
    private List<StockItem> selectedStocks = new ArrayList<>();
    private Resources resources = BaseApplication.appContext.getResources();

    public FreeOptionStockEditAdapter(){
        super(R.layout.rv_item_freestockedit,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindStockItem(helper, (StockItem) item);
    }

    protected void bindStockItem(final BaseViewHolder helper, final StockItem item) {

        helper.setText(R.id.tv_stock_name,item.getShortName())
                .setText(R.id.tv_stock_code,item.getCode());

        if (selectedStocks.contains(item)) {
            helper.setImageResource(R.id.iv_select_stock, R.mipmap.ic_freestock_selected);
        }else {
            helper.setImageResource(R.id.iv_select_stock,R.mipmap.ic_freestock_unselected);
        }

        // The handler captures this bind's item and holder and is replaced on each rebind, so a
        // recycled row acts on the item it currently shows.
        helper.getView(R.id.iv_select_stock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedStocks.contains(item)) {
                    helper.setImageResource(R.id.iv_select_stock,R.mipmap.ic_freestock_unselected);
                    // Checked before the removal, so onUnselectAll fires only when every row was
                    // selected just before this click.
                    if (selectedStocks.containsAll(getData())) {
                        listener.onUnselectAll();
                    }
                    selectedStocks.remove(item);
                }else {
                    helper.setImageResource(R.id.iv_select_stock,R.mipmap.ic_freestock_selected);
                    selectedStocks.add(item);
                    if (selectedStocks.containsAll(getData())) {
                        listener.onSelectAll();
                    }
                }
            }
        });

    }


    public void setSelectListener(OnSelectChangeListener listener) {
        this.listener=listener;
    }

    public void setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setSetTopListener(OnSetTopChangeListener listener){
        this.setTopListener = listener;
    }

    /**
     * With empty data, containsAll is true, so this branch clears the selection and reports
     * onUnselectAll. Otherwise a partial selection is replaced by every data item.
     */
    public void toggleSelectAll(){
        if (selectedStocks.containsAll(getData())) {
            selectedStocks.clear();
            notifyDataSetChanged();
            listener.onUnselectAll();
        }else {
            selectedStocks.clear();
            selectedStocks.addAll(getData());
            notifyDataSetChanged();
            listener.onSelectAll();
        }
    }

    public List<StockItem> getSelectedStocks() {
        return selectedStocks;
    }

    public void setStickState(StockItem item, boolean state) {
        item.setStick(state);
    }

    public boolean isStuck (StockItem item) {
        return item.isStick();
    }

    /**
     * Deletes every data row equal to a selected item, then redraws the whole list.
     */
    public void removeSelected () {
        getData().removeAll(selectedStocks);
        notifyDataSetChanged();
    }

    public interface OnSelectChangeListener{
        void onSelectAll();
        void onUnselectAll();
    }

    public interface OnDragListener {
        void startDrag(BaseViewHolder holder);
    }

    public interface OnSetTopChangeListener {
        void onSetTopChange();
    }
}
