/*
 * Builds the short navigation row for a stock: the current item, with an empty placeholder before
 * it when the item reports a previous entry and after it when it reports a next one. showRelated
 * asks the model to load. getRelated seeds the row with a single placeholder for a given id, and
 * addItem rebuilds the row from the loaded item and notifies the view.
 */
package com.fy.information.mvp.presenter2;

import android.text.TextUtils;

import com.fy.information.bean.FreeOptionStockBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.RelatedContract;
import com.fy.information.mvp.model.freeoption.StockQuotaPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.LinkedList;
import java.util.List;

public class StockNavigationPresenter extends BasePresenter implements RelatedContract.RelatedView {

    private boolean selected;
    private String cid;

    LinkedList<FreeOptionStockBean.FreeOptionStockItem> navItems = new LinkedList<>();

    public StockNavigationPresenter(RelatedContract.RelatedCallback view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    @Override
    public void showRelated(String cid) {
        ((RelatedContract.RelatedPresenter) model).loadRelated(cid);
    }

    @Override
    public List<FreeOptionStockBean.FreeOptionStockItem> getRelated(String cid) {
        // Returns the shared navItems list itself, so a later addItem call changes the list the
        // caller holds.
        navItems.clear();
        navItems.add(createItem(cid));
        return navItems;
    }

    @Override
    public void addItem(FreeOptionStockBean.FreeOptionStockItem items) {
        if (getView() != null) {
            // Example: an item with both last and next set yields [placeholder, item,
            // placeholder], and with neither it yields just [item]. Nothing changes while no view
            // is attached.
            navItems.clear();
            if (!TextUtils.isEmpty(items.getLast())) {
                navItems.addFirst(createItem(null));
            }
            navItems.add(items);
            if (!TextUtils.isEmpty(items.getNext())) {
                navItems.addLast(createItem(null));
            }
            // The item's cid and selected flag are kept as the current stock's state.
            cid = items.getCid();
            selected = items.isSelected();
            ((RelatedContract.RelatedCallback) getView()).onRelatedChanged(navItems, items);
        }
    }

    @Override
    public void showEmptyMessage(String message) {
        if (getView() != null) {
            ((RelatedContract.RelatedCallback) getView()).onPrompt(message);
        }
    }

    public RelatedContract.RelatedPresenter newModel() {
        return new StockQuotaPresenter(this);
    }

    private FreeOptionStockBean.FreeOptionStockItem createItem(String cid) {
        FreeOptionStockBean.FreeOptionStockItem item = new FreeOptionStockBean.FreeOptionStockItem();
        item.setCid(cid);
        return item;
    }

}
