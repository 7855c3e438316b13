package com.fy.information.mvp.contract3;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.ItemListBean;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.bean.StockItem;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface MediaContract {
    interface MediaViewContract extends BaseContract.BaseView {
        void loadMedia(Map params);

        void loadMediaList(Map params, int pageType);

        void loadMoreMedia(Map params);

        void loadMoreMediaList(Map params, int pageType);
    }

    /**
     * Repeats every view-side load method with the same parameters. loadMedia and loadMoreMedia
     * take no page type; the List variants do.
     */
    interface MediaModelContract extends BaseContract.BaseErrorView {
        void loadMedia(Map params);

        void loadMediaList(Map params, int pageType);

        void loadMoreMedia(Map params);

        void loadMoreMediaList(Map params, int pageType);

        void showItemList(ItemListBean result);

        void showFilters(StockFilterBean result);

        /**
         * One wrapper carries a single StockItem and the other a list, and each has its own
         * callback.
         */
        void showStock(BaseInstanceBean<StockItem> result);

        void showStockList(BaseListBean<StockItem> result);
    }

    interface MediaPresenterContract extends BaseContract.BasePresenter {
        void showItemList(ItemListBean result);

        void showFilters(StockFilterBean result);

        void showStock(BaseInstanceBean<StockItem> result);

        void showStockList(BaseListBean<StockItem> result);
    }

}
