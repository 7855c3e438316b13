/*
 * Declares the optional-stock trade roles; each role follows its base type.
 * StockListPresenterContract, a BasePresenter, returns the trade list from loadTrade and issues
 * page, item and Map requests. FreeOptionStockPresenterView, a BaseView, returns its current list
 * from getTrade and has a show method for each kind of result. FreeOptionStockView, a
 * BaseErrorView, takes fallback copies of those results and a Throwable.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BaseBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.InformationBeanList;
import com.fy.information.bean.NewInfoTipsState;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;
import java.util.Map;

public interface TradeContract {

    interface FreeOptionStockPresenterView extends BaseContract.BaseView {
        List<StockItem> getTrade();

        void showTradeList(List<StockItem> list);

        void showTradeMap(Map map);

        void showTradeItem(StockItemListBean stockItemListBean);

        void showTradeDetail(BannerBean banner);

        void showTradeSummary(InformationBeanList informationBeanList);

        void showTradeResult(BaseBean info);

        void showTradePage(int tradeFilter);

        void showTradeByPage(int tradeFilter, List<String> blocks);

        void showTradePageData(BaseInstanceBean<NewInfoTipsState> example);

        void appendTradeList(List<StockItem> list);

        void showTradeMapUpdate(Map result);

        /**
         * Declared beside the inherited showError(Throwable), so an implementation must provide
         * both throwable callbacks.
         */
        void showTradeError(Throwable t);

        void showTradeMapSave(Map result);

        void showTradeMapRemove(Map result);

        void showTradeMapRefresh(Map result);
    }

    interface FreeOptionStockView extends BaseContract.BaseErrorView {
        void showTradeErrorList(List<StockItem> longStockItemBaseListBean);

        void showTradeErrorItem(StockItemListBean stockItemListBean);

        void showTradeErrorDetail(BannerBean bannerApiResponse);

        void showTradeErrorSummary(InformationBeanList infoTips);

        void showTradeErrorResult(BaseBean response);

        void showTradeErrorPage(BaseInstanceBean<NewInfoTipsState> newInfoTipsApi);

        void showTradeErrorThrowable(Throwable e);
    }

    interface StockListPresenterContract extends BaseContract.BasePresenter {
        List<StockItem> loadTrade();

        void setTradePage(int position);

        /**
         * Takes an int and a list of strings, the same shape as the view's
         * showTradeByPage(tradeFilter, blocks).
         */
        void loadTradeByPage(int kLineType, List<String> codes);

        void setTradeItems(List<StockItem> list);

        /**
         * Each Map request here takes a raw Map, so the compiler checks neither key nor value
         * types; callers and implementations must agree on the contents.
         */
        void loadTradeMap(Map stockVOArrayListMap);

        void updateTradeMap(Map stockVOArrayListMap);

        void saveTradeMap(Map stockVOArrayListMap);

        void removeTradeMap(Map stockVOArrayListMap);

        void refreshTradeMap(Map stockVOArrayListMap);

        void resetTradeMap(Map stockVOArrayListMap);
    }
}
