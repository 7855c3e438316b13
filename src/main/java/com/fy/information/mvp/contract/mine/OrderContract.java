package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.bean.RedDotResult;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Order contract: paged list with loading, end and empty states, plus user and red-dot data.
 */
public interface OrderContract {
    interface View2 extends BaseContract.BaseView {
        /**
         * Raw Map: entry types are not checked at compile time.
         */
        void showOrderList(Map orderDatas);

        /**
         * position is a plain int. onOrderItem takes the same pair.
         */
        void showOrderItem(BannerBean orderBean, int position);

        /**
         * Paired with hideOrderLoading.
         */
        void showOrderLoading();

        void hideOrderLoading();

        void showOrderEnd();

        void showOrderEmpty();

        void showOrderUser(MineUserInfoBean.MineUserInfo mineUserInfo);

        /**
         * Takes the nested RedDotData, not the whole RedDotResult.
         */
        void showOrderRedDot(RedDotResult.RedDotData data);

        void showOrderError(String errorMsg);
    }

    interface Presenter extends BaseContract.BaseErrorView {
        void onOrderUser(MineUserInfoBean.MineUserInfo headerInfo);

        void onOrderItem(BannerBean listData, int position);

        void onOrderRedDot(RedDotResult.RedDotData redDotData);

        void onOrderError(String errorMsg);
    }

    interface Model extends BaseContract.BasePresenter {
        /**
         * The more and refresh loads take no Map; only loadOrders does.
         */
        void loadOrderStatus();

        void loadOrders(Map orderParams);

        void loadMoreOrders();

        void refreshOrders();
    }
}
