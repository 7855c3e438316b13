/*
 * Fetches one order detail. View2.fetchOrderDetail and Model.loadCategories both take a raw Map,
 * and the BaseInstanceBean<InfoItemBean> result goes to Presenter.showOrderDetail and
 * View2.showCategories.
 */
package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Order detail contract (OrderDetailFrament → ProfileSettingsPresenter → CategoryPresenter).
 * View2 is the presenter, Presenter the screen.
 */
public interface ProductContract {

    interface View2 extends BaseContract.BaseView{

        void fetchOrderDetail(Map params);

        void showCategories(BaseInstanceBean<InfoItemBean> order);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void showOrderDetail(BaseInstanceBean<InfoItemBean> order);

    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * The Map is raw, so nothing checks its keys or value types at compile time.
         */
        void loadCategories(Map params);

    }

}
