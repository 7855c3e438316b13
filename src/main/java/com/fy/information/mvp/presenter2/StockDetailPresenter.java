/*
 * Connects the trade list screen with its model in both directions and stores nothing in between.
 * Calls that carry a page, a list of ids, a stock list or a trade map go to the
 * StockListPresenterContract model when one exists. Results coming back go to the
 * FreeOptionStockView when it is attached, each through one showTradeError… view method, so a
 * result delivered while the view is detached is dropped.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BaseBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.InformationBeanList;
import com.fy.information.bean.NewInfoTipsState;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.TradeContract;
import com.fy.information.mvp.model.freeoption.StockListPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class StockDetailPresenter extends BasePresenter implements TradeContract.FreeOptionStockPresenterView {

    public StockDetailPresenter(TradeContract.FreeOptionStockView view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    @Override
    public void showTradePageData(BaseInstanceBean<NewInfoTipsState> baseBeanList) {
        if (getView() != null) {
            ((TradeContract.FreeOptionStockView) getView()).showTradeErrorPage(baseBeanList);
        }
    }

    /**
     * Passes both the page and the id list unchanged; the request is skipped when no model exists.
     */
    @Override
    public void showTradeByPage(int page, List<String> cids) {
        if (model != null) {
            ((TradeContract.StockListPresenterContract) model).loadTradeByPage(page, cids);
        }
    }

    @Override
    public void showTradePage(int page) {
        if (model != null) {
            ((TradeContract.StockListPresenterContract) model).setTradePage(page);
        }
    }

    /**
     * Each of the five map methods (load, remove, save, refresh, update) passes the raw Map to the
     * model method for that action, and only when a model exists.
     */
    @Override
    public void showTradeMap(Map trades) {
        if (model != null) {
            ((TradeContract.StockListPresenterContract) model).loadTradeMap(trades);
        }
    }

    @Override
    public void showTradeError(Throwable throwable) {
        if (getView() != null) {
            ((TradeContract.FreeOptionStockView) getView()).showTradeErrorThrowable(throwable);
        }
    }

    @Override
    public void showTradeItem(StockItemListBean items) {
        if (getView() != null) {
            ((TradeContract.FreeOptionStockView) getView()).showTradeErrorItem(items);
        }
    }

    @Override
    public void showTradeResult(BaseBean result) {
        if (getView() != null) {
            ((TradeContract.FreeOptionStockView) getView()).showTradeErrorResult(result);
        }
    }

    @Override
    public void showTradeSummary(InformationBeanList data) {
        if (getView() != null) {
            ((TradeContract.FreeOptionStockView) getView()).showTradeErrorSummary(data);
        }
    }

    /**
     * The list goes to the model's setTradeItems; getTrade returns whatever the model's loadTrade
     * gives.
     */
    @Override
    public void showTradeList(List<StockItem> warehouse) {
        if (model != null) {
            ((TradeContract.StockListPresenterContract) model).setTradeItems(warehouse);
        }
    }

    /**
     * Unlike the other model calls, this one has no null check, so it needs the model to exist.
     * The returned list comes straight from the model.
     */
    @Override
    public List<StockItem> getTrade() {
        return ((TradeContract.StockListPresenterContract) model).loadTrade();
    }

    @Override
    public void showTradeMapRemove(Map trades) {
        if (model != null) {
            ((TradeContract.StockListPresenterContract) model).removeTradeMap(trades);
        }
    }

    @Override
    public void showTradeDetail(BannerBean data) {
        if (getView() != null) {
            ((TradeContract.FreeOptionStockView) getView()).showTradeErrorDetail(data);
        }
    }

    @Override
    public void showTradeMapSave(Map trades) {
        if (model != null) {
            ((TradeContract.StockListPresenterContract) model).saveTradeMap(trades);
        }
    }

    @Override
    public void showTradeMapRefresh(Map trades) {
        if (model != null) {
            ((TradeContract.StockListPresenterContract) model).refreshTradeMap(trades);
        }
    }

    @Override
    public void showTradeMapUpdate(Map trades) {
        if (model != null) {
            ((TradeContract.StockListPresenterContract) model).updateTradeMap(trades);
        }
    }

    @Override
    public void appendTradeList(List<StockItem> items) {
        // Forwards the items to the view's showTradeErrorList rather than to the model.
        if (getView() != null) {
            ((TradeContract.FreeOptionStockView) getView()).showTradeErrorList(items);
        }
    }

    /**
     * 注入Stock-model
     *
     * @return Stock-model
     */
    public TradeContract.StockListPresenterContract newModel() {
        // Builds the model around this presenter for createModel; every model call in this class
        // casts it to StockListPresenterContract.
        return new StockListPresenter(this);
    }

}
