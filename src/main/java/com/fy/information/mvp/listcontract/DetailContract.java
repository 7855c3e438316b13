package com.fy.information.mvp.listcontract;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.Information;
import com.fy.information.bean.PagedResponse;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.bean.StockItem;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

public interface DetailContract {

    interface DetailViewContract extends ArticleContract.ArticleView {
        void loadDetail(String type);

        /**
         * The only load that takes a time. The model side declares loadDetailPage without it.
         */
        void loadDetailPage(String param1, int pageType, long time);

        /**
         * Here the second argument is a long, while loadDetailPage uses an int pageType.
         */
        void loadDetailByTime(String param1, long type);

        void shareDetail(String type);

        void collectDetail(String type);
    }

    interface DetailModelContract extends ArticleContract.ArticleErrorView {
        void showDetail(String type);

        void showShared(String type);

        void showLiked(String type);

        void showCollected(String type);

        void loadDetailPage(String param1, int pageType);

        void showDetailPage(String type1, int pageType);

        void showSharedPage(String type1, int pageType);

        void showLikedPage(String type1, int pageType);

        void showCollectedPage(String type1, int pageType);

        void showStock(BaseInstanceBean<StockItem> result);

        void showStockList(BaseListBean<StockItem> result);

        void showFilterItems(List<StockFilterBean.StockFilterItem> items, String type);

        /**
         * Receives the PageData wrapper and a type. The presenter side's showPageItems takes a
         * plain List of Information instead.
         */
        void showPage(PagedResponse.PageData<Information> result, String type);
    }

    interface DetailPresenterContract extends ArticleContract.ArticlePresenter {
        void showDetail(String info);

        void showEmpty();

        /**
         * Drops the String type argument that the model version of showFilterItems carries.
         */
        void showFilterItems(List<StockFilterBean.StockFilterItem> items);

        void showPageItems(List<Information> info, String type);

        void showStockList(BaseListBean<StockItem> bean);

        void showStock(BaseInstanceBean<StockItem> result);

        /**
         * Load-more state is a single boolean, apart from the page items.
         */
        void showLoadMore(boolean b);

    }
}
