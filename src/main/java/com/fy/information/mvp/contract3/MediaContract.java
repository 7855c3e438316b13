package com.fy.information.mvp.contract3;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.ItemListBean;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.bean.StockItem;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * The stock search chain: SearchFragment (MediaModelContract) → presenter.ChannelPresenter
 * (MediaViewContract) → interact.FreeStockDetailPresenter (MediaPresenterContract).
 */
public interface MediaContract {

    /**
     * The presenter: what the search screen asks of it, and the replies the model hands back.
     */
    interface MediaViewContract extends BaseContract.BaseView {
        void searchStock(Map params, int mode);

        void loadHotSearch(Map params, int mode);

        void addStock(Map params);

        void deleteStock(Map params);

        void showItemList(ItemListBean result);

        void showStockFilter(StockFilterBean result);

        void showStock(BaseInstanceBean<StockItem> result);

        void showStockList(BaseListBean<StockItem> result);
    }

    /**
     * The search screen.
     */
    interface MediaModelContract extends BaseContract.BaseErrorView {
        void showHotSearchResult(ItemListBean result);

        void showSearchResult(StockFilterBean result);

        void onAddStockSuccess(BaseInstanceBean<StockItem> result);

        void onDeleteStockSuccess(BaseListBean<StockItem> result);
    }

    /**
     * The model: hot list (stock details), search (paged stock details), add and delete a stock.
     */
    interface MediaPresenterContract extends BaseContract.BasePresenter {
        void loadStockDetails(Map params, int mode);

        void loadStockDetailsPaged(Map params, int mode);

        void loadFreeStockList(Map params);

        void deleteFreeStock(Map params);
    }

}
