/*
 * Connects a capital view to a ReportPresenter model built by newModel. Three request kinds go to
 * the model: a page with an action code, a map of parameters, and an update. Each is sent only
 * when a model exists. Results and errors come back through showCapitalItems, showCapitalList and
 * showCapital, and are passed on only while a view is attached. No state is kept here.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.CapitalContract;
import com.fy.information.mvp.model.freeoption.ReportPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class StatisticsPresenter extends BasePresenter implements CapitalContract.FreeOptionPresenter {
    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public StatisticsPresenter(CapitalContract.FreeOptionView view) {
        super(view);
    }

    public CapitalContract.StatisticsModel newModel() {
        return new ReportPresenter(this);
    }

    /**
     * The action code goes to the model unchanged, and it comes back in showCapitalItems.
     */
    @Override
    public void showCapitalPage(Map params, int action) {
        if (model != null) {
            ((CapitalContract.StatisticsModel) model).loadCapitalPage(params, action);
        }
    }

    /**
     * The same action code is handed to the view, so it can tell which request this result
     * answers.
     */
    @Override
    public void showCapitalItems(StockItemListBean items, int action) {
        if (getView() != null) {
            ((CapitalContract.FreeOptionView) getView()).showCapitalErrorItems(items, action);
        }
    }

    @Override
    public void showCapitalMap(Map params) {
        if (model != null) {
            ((CapitalContract.StatisticsModel) model).loadCapital(params);
        }
    }

    @Override
    public void showCapitalList(BaseListBean<StockItem> items) {
        if (getView() != null) {
            ((CapitalContract.FreeOptionView) getView()).showCapitalErrorList(items);
        }
    }

    /**
     * This routes to the model's updateCapital rather than loadCapital.
     */
    @Override
    public void appendCapital(Map params) {
        if (model != null) {
            ((CapitalContract.StatisticsModel) model).updateCapital(params);
        }
    }

    /**
     * Errors are sent to the view's showCapitalError, and they are dropped when no view is
     * attached.
     */
    @Override
    public void showCapital(EmptyResult error) {
        if (getView() != null) {
            ((CapitalContract.FreeOptionView) getView()).showCapitalError(error);
        }
    }

}
