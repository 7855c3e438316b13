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
         * Both counts are long, and the view supplies them itself.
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

        void hideCouponLoading();
    }

    interface Presenter extends BaseContract.BaseErrorView {

        void onCoupons(List<RiskNewsBean.CardItem> couponList);

        /**
         * hasNext tells whether another page follows the list passed.
         */
        void onCouponPage(List<RiskNewsBean.CardItem> couponList, boolean hasNext);

        /**
         * Returns the count as long along with the message.
         */
        void onCouponExchange(String couponMsg, long couponCount);

        void onCouponStart();

        void onCouponDone();

        void onCouponReset();
    }

    interface Model extends BaseContract.BasePresenter{

        void loadCouponCount();

        /**
         * Takes a long id, the same width as the counts.
         */
        void useCoupon(long couponId);

        void exchangeCoupon(String couponMsg);
    }

}
