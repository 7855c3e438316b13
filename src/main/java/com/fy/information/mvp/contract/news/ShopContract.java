package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * My orders contract (MyOrderFragment → ProfileUserInfoPresenter → PagedInfoPresenter). View2 is
 * the presenter, Presenter the screen. The int of a page is the page index it was asked for.
 */
public interface ShopContract {

    interface View2 extends BaseContract.BaseView{

        void getOrders(Map params);

        void showPagedInfo(BaseListBean<InfoItemBean> orders, int pageIndex);

        /**
         * A failure of the first page (the model also calls showError).
         */
        void showFirstPageError(Throwable throwable);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onOrdersLoaded(BaseListBean<InfoItemBean> orders, int pageIndex);

        void onLoadError(Throwable throwable);

    }

    interface Model extends BaseContract.BasePresenter{

        void loadPagedInfo(Map params);
    }

}
