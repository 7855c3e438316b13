/*
 * Relays requests and results between a rank detail view and a FreeStockPresenter model built by
 * newModel. Calls carrying parameters or item lists go to the model only when it exists. Results
 * come back through showRankItem and showRankPage and reach the view only while one is attached.
 * The presenter keeps no state besides the model and view held by its base class.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.RankContract.DetailModel;
import com.fy.information.mvp.contract.detail.RankContract.DetailPresenterApi;
import com.fy.information.mvp.contract.detail.RankContract.DetailView;
import com.fy.information.mvp.model.freeoption.FreeStockPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class DetailPresenter extends BasePresenter implements DetailPresenterApi {
    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public DetailPresenter(DetailView view) {
        super(view);
    }

    /**
     * The request is dropped silently when no model exists.
     */
    @Override
    public void showRankMap(Map params) {
        if (model != null) {
            ((DetailModel) model).loadRankMap(params);
        }
    }

    /**
     * Called with the model's result; if the view is detached, the result is discarded.
     */
    @Override
    public void showRankItem(StockItemListBean items) {
        if (getView() != null) {
            ((DetailView) getView()).showRankErrorItem(items);
        }
    }

    @Override
    public void showRankList(List<StockItem> items) {
        if (model != null) {
            ((DetailModel) model).setRankItems(items);
        }
    }

    @Override
    public void showRankPage(BaseListBean<StockItem> items) {
        if (getView() != null) {
            ((DetailView) getView()).showRankErrorPage(items);
        }
    }

    /**
     * Returns whatever the model's loadRank gives, with no check on the model.
     */
    @Override
    public List<StockItem> getRank() {
        return ((DetailModel) model).loadRank();
    }

    @Override
    public void appendRankList(List<StockItem> items) {
        if (model != null) {
            ((DetailModel) model).appendRankItems(items);
        }
    }

    /**
     * The model receives this presenter so that it can report results back.
     */
    public DetailModel newModel() {
        return new FreeStockPresenter(this);
    }
}
