package com.fy.information.mvp.listcontract;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.Information;
import com.fy.information.bean.PagedResponse;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.bean.StockItem;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

/**
 * The search-list chain: SearchListFragment (DetailModelContract) → FreeStockPresenter
 * (DetailViewContract) → search.SearchPresenter (DetailPresenterContract).
 */
public interface DetailContract {

    /**
     * The presenter: what the search list asks of it, and the answers the model hands back.
     */
    interface DetailViewContract extends ArticleContract.ArticleView {
        void searchStock(String keyword, int type);

        void searchRisk(String keyword, int type);

        void searchInformation(String keyword, int type);

        void loadMoreRisk(String keyword, int type);

        void loadMoreInformation(String keyword, int type);

        void addStock(String cid);

        void deleteStock(String cid);

        void showSuggestions(List<StockFilterBean.StockFilterItem> items, String keyword);

        void showSearchResults(PagedResponse.PageData<Information> result, String keyword);

        /**
         * A failed search, with the server's message.
         */
        void showError(String message);

        void showFollowDetail(BaseInstanceBean<StockItem> result);

        void showFollowList(BaseListBean<StockItem> result);

        /**
         * Shows the text as a message; nothing in the model calls it.
         */
        void onFollowListLoaded(String code);
    }

    /**
     * The search list screen.
     */
    interface DetailModelContract extends ArticleContract.ArticleErrorView {
        void onEmptyResult(String key);

        void showEmptyView();

        void onInformationLoaded(List<Information> result, String keyword);

        void onStockLoaded(List<StockFilterBean.StockFilterItem> result);

        void finishLoadMore(boolean loadMoreEnd);

        void onAddStockSuccess(BaseInstanceBean<StockItem> result);

        void onDeleteStockSuccess(BaseListBean<StockItem> result);

        void showMessage(String message);
    }

    /**
     * The model: local stock suggestions, information/risk search, and adding (follow detail) or
     * removing (follow list) a stock.
     */
    interface DetailPresenterContract extends ArticleContract.ArticlePresenter {
        void loadSuggestions(String keyword);

        void searchByType(String keyword, int type, long sort);

        void searchRisk(String keyword, long sort);

        void loadFollowDetail(String cid);

        void loadFollowList(String cid);
    }
}
