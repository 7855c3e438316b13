/*
 * Declares the stock-god popup roles. The presenter's loadStockGod is its only request, the view
 * shows or hides a StockGodNotification, and the error view shows a popup from Popup.PopupOptions.
 * NotificationContract and BaseContracts extend these.
 */
package com.fy.information.mvp.contract;

import com.fy.information.bean.Popup;
import com.fy.information.bean.StockGodNotification;
import com.fy.information.mvp.contract.base.BaseContract;

public interface StockGodContract {

    interface StockGodView extends BaseContract.BaseView {
        void showStockGod(StockGodNotification stockGod);
        void hideStockGod();

    }

    interface StockGodPresenter extends BaseContract.BasePresenter {
        void loadStockGod();
    }

    interface StockGodErrorView extends BaseContract.BaseErrorView {
        void showStockGodItem(Popup.PopupOptions popupOptions);
    }
}
