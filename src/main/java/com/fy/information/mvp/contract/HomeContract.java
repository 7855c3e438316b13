/*
 * Contract for the home screen. HomePresenter, a BasePresenter, carries the requests: home,
 * version, stock pages and events, stock save and delete, form submit and advertisements. HomeView
 * declares matching methods plus display callbacks for version, advertisement and messages.
 * HomeErrorView adds fallbacks that hide the home or show an advertisement, a stock quote or a
 * message.
 */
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

    interface HomeView extends BaseContract.BaseView {
        void showHome();

        /**
         * Here the parameters are named (channelType, terminal), while HomePresenter's loadVersion
         * names them (api, channel). Both are an int then a String, so a forwarding call passes
         * them in the same order.
         */
        void loadVersion(int channelType, String terminal);

        void loadPageStocks(MapPayload payload);

        void onStockEvent(PayloadWrapper payloadWrapper);

        void loadPagedStocks(PagedMapPayload payload);

        void saveStock(StockItem stockItem);

        void showVersion(FilterBean.FilterItem item);

        void showAdvertisement(BaseInstanceBean<Advertisement> advertisement);

        void showMessage(String message);

        void deleteStocks(List<StockItem> stocks);

        void submitForm(Map formData);

        void loadAdvertisement();

        void onRefresh();
    }

    /**
     * The model HomePresenter forwards HomeView's requests to.
     */
    interface HomePresenter extends BaseContract.BasePresenter {
        void loadHome();

        void loadVersion(int api, String channel);

        void loadPageStocks(MapPayload payload);

        void onStockEvent(PayloadWrapper payloadWrapper);

        void loadPagedStocks(PagedMapPayload payload);

        void saveStock(StockItem stockItem);

        void deleteStocks(List<StockItem> stocks);

        void submitForm(Map param);

        void loadAdvertisement();

        void downloadScreenAdvertisement();
    }

    interface HomeErrorView extends BaseContract.BaseErrorView {
        void hideHome();

        void showAdvertisement(Advertisement item);

        /**
         * Percent and price arrive as Strings, so any number formatting happens before this call.
         * isUp is the only argument that is not text.
         */
        void showStockInfo(boolean isUp, String name, String code, String percent, String price);

        void showMessage2(String msg);
    }
}
