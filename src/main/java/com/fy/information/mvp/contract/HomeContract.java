package com.fy.information.mvp.contract;

import com.fy.information.bean.Advertisement;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.FilterBean;
import com.fy.information.bean.StockItem;
import com.fy.information.event.MapPayload;
import com.fy.information.event.PagedMapPayload;
import com.fy.information.event.PayloadWrapper;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;
import java.util.Map;

public interface HomeContract {

    /**
     * Every method here is abstract with no default, so adding one breaks each implementing view
     * until it is written.
     */
    interface HomeView extends BaseContract.BaseView {
        void showHome();

        void showHomeSection(int pageNum, String bizType);

        void showHomeDetail(MapPayload detail);

        void showHomePayload(PayloadWrapper state);

        void showHomePage(PagedMapPayload state);

        void showHomeStock(StockItem item);

        void showFilter(FilterBean.FilterItem item);

        void showAdvertisementBean(BaseInstanceBean<Advertisement> list);

        void showHomeMessage(String msg);

        void showHomeStocks(List<StockItem> list);

        /**
         * Raw Map: key and value types are unchecked, so caller and implementer must agree on
         * them.
         */
        void showHomeMap(Map list);

        void showHomeMore();

        void onHomeLoaded();
    }

    /**
     * Pairs with HomeView: each load method except refreshHome has a show counterpart taking the
     * same argument types.
     */
    interface HomePresenter extends BaseContract.BasePresenter {
        void loadHome();

        void loadHomeSection(int pageNum, String bizType);

        void loadHomeDetail(MapPayload detail);

        void loadHomePayload(PayloadWrapper state);

        void loadHomePage(PagedMapPayload state);

        void loadHomeStock(StockItem item);

        void loadHomeStocks(List<StockItem> list);

        void loadHomeMap(Map list);

        void loadMoreHome();

        void refreshHome();
    }

    /**
     * Shares showError(Throwable) with BaseView, so one class implementing both writes it once.
     */
    interface HomeErrorView extends BaseContract.BaseErrorView {
        void hideHome();

        void showAdvertisement(Advertisement item);

        void showStockInfo(boolean isUp, String name, String code, String percent, String price);

        void showMessage2(String msg);
    }
}
