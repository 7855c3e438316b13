/*
 * Declares the capital-detail roles; each role follows the base the type extends, not its name.
 * FreeOptionPresenter extends BaseView and receives results as maps, pages, items, lists or an
 * EmptyResult. FreeOptionView extends BaseErrorView and receives the fallback results.
 * StatisticsModel extends BasePresenter and issues load, page and update requests, each with a
 * Map.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface CapitalContract {

    interface FreeOptionPresenter extends BaseContract.BaseView {
        void showCapitalMap(Map map);

        /**
         * Pairs the map with an int page, in the same (Map, int) shape as
         * StatisticsModel.loadCapitalPage.
         */
        void showCapitalPage(Map map, int mCurrentPage);

        void showCapitalItems(StockItemListBean capTabDetails, int mCurrentPage);

        void showCapital(EmptyResult empty);

        void showCapitalList(BaseListBean<StockItem> longStockItemBaseListBean);

        void appendCapital(Map result);
    }

    interface FreeOptionView extends BaseContract.BaseErrorView {
        void showCapitalErrorItems(StockItemListBean capTabDetails, int mCurrentPage);

        void showCapitalError(EmptyResult empty);

        void showCapitalErrorList(BaseListBean<StockItem> result);
    }

    interface StatisticsModel extends BaseContract.BasePresenter {
        void loadCapital(Map result);

        void loadCapitalPage(Map result, int mCurrentPage);

        void updateCapital(Map result);
    }
}
