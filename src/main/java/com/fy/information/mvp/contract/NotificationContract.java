/*
 * Extends the StockGod contract, so a notification screen inherits loadStockGod, showStockGod and
 * hideStockGod and then adds a server-stop request and display. Two showServerStop methods are
 * declared: the view's takes a ServerStopNotification and the error view's takes a
 * Popup.PopupOptions.
 */
package com.fy.information.mvp.contract;

import com.fy.information.bean.Popup;
import com.fy.information.bean.ServerStopNotification;

public interface NotificationContract {

    interface NotificationView extends StockGodContract.StockGodView {
        void requestServerStopNotification();

        void loadStockGod();

        void showServerStop(ServerStopNotification dismiss);
    }

    interface NotificationPresenter extends StockGodContract.StockGodPresenter {
        void loadNotification();

    }

    interface NotificationErrorView extends StockGodContract.StockGodErrorView {
        void showServerStop(Popup.PopupOptions popupOptions);
    }
}
