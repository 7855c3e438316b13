/*
 * Declares the rank roles; each role follows its base type. DetailModel, a BasePresenter, loads
 * the rank list or a Map and sets or appends items. DetailPresenterApi, a BaseView, returns its
 * current rank list and shows items, pages, lists and maps. DetailView, a BaseErrorView, takes
 * item and page fallbacks.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;
import java.util.Map;

public interface RankContract {

    interface DetailView extends BaseContract.BaseErrorView {
        void showRankErrorItem(StockItemListBean data);

        void showRankErrorPage(BaseListBean<StockItem> data);
    }

    interface DetailPresenterApi extends BaseContract.BaseView {
        List<StockItem> getRank();

        void showRankItem(StockItemListBean data);

        void showRankPage(BaseListBean<StockItem> data);

        void showRankList(List<StockItem> list);

        void showRankMap(Map result);

        void appendRankList(List<StockItem> list);
    }

    interface DetailModel extends BaseContract.BasePresenter {
        /**
         * Returns the list directly, unlike most requests in these contracts, which return void
         * and deliver results through view callbacks.
         */
        List<StockItem> loadRank();

        void setRankItems(List<StockItem> list);

        void loadRankMap(Map map);

        void appendRankItems(List<StockItem> list);
    }
}
