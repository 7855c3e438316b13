package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.RiskNewsBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

/**
 * Coupon contract. Counts are long, lists hold RiskNewsBean.CardItem, and paging carries
 * BaseBean.Page.
 */
public interface CouponContract {

    interface View2 extends BaseContract.BaseView{

        /**
         * Both return the long paging cursor; getCouponCount also requests the next page.
         */
        long getCouponCount();

        long getCouponTotal();

        void showCoupons(List<RiskNewsBean.CardItem> couponList);

        /**
         * pageInfo comes with the list so the view can page without a separate call.
         */
        void showCouponList(List<RiskNewsBean.CardItem> couponList, BaseBean.Page pageInfo);

        void showCouponHint(String couponMsg);

        void showCouponTip(String errorMsg);

        void showCouponMessage(String errorMsg);

        void refresh();
    }

    interface Presenter extends BaseContract.BaseErrorView {

        void onCoupons(List<RiskNewsBean.CardItem> couponList);

        /**
         * hasNext tells whether another page follows the list passed.
         */
        void showNewsList(List<RiskNewsBean.CardItem> couponList, boolean hasNext);

        /**
         * Returns the count as long along with the message.
         */
        void onLoadMoreFailed(String couponMsg, long couponCount);

        void hideRefresh();

        void onCouponDone();

        void onCouponReset();
    }

    interface Model extends BaseContract.BasePresenter{

        void refreshCoupons();

        /**
         * Takes the long paging cursor, the same width as the counts.
         */
        void loadCoupons(long couponId);

        void queryCoupon(String couponMsg);
    }

}
