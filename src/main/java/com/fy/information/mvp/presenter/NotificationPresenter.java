/*
 * Bridges a notification view and an interact-package interactor for two kinds of notice:
 * stock-god items and server-stop notices. Load requests go to the model, and results reach the
 * view only while getView() returns non-null.
 */
package com.fy.information.mvp.presenter;

import com.fy.information.bean.ServerStopNotification;
import com.fy.information.bean.StockGodNotification;
import com.fy.information.mvp.contract.NotificationContract;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class NotificationPresenter extends BasePresenter<
        NotificationContract.NotificationErrorView, NotificationContract.NotificationPresenter>
        implements NotificationContract.NotificationView {
    public NotificationPresenter(NotificationContract.NotificationErrorView view) {
        super(view);
    }

    @Override
    public NotificationContract.NotificationPresenter createModel() {
        return createNotificationModel();
    }

    public NotificationContract.NotificationPresenter createNotificationModel() {
        // The fully qualified name is needed because the interactor has the same simple name as
        // this class.
        return new com.fy.information.mvp.interact.NotificationPresenter(this);
    }

    @Override
    public void loadStockGod() {
        model.loadStockGod();
    }

    @Override
    public void showStockGod(StockGodNotification data) {
        if (getView() != null) {
            getView().showStockGodItem(data);
        }
    }

    /**
     * Empty, so a hide request from the model leaves the view unchanged.
     */
    @Override
    public void hideStockGod() {
    }

    @Override
    public void requestServerStopNotification() {
        if (model != null) {
            model.loadNotification();
        }
    }

    @Override
    public void showServerStop(ServerStopNotification data) {
        if (getView() != null) {
            getView().showServerStop(data);
        }
    }
}
