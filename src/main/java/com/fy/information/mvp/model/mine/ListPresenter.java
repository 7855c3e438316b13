/*
 * Fetches a list from the getRiskNews endpoint for a CouponContract.View2 screen and routes each
 * reply to the view. loadCoupons and refreshCoupons build the same signed request and differ only
 * in the "sort" value and in the view callbacks they reach: loadCoupons goes through showList,
 * which also passes the page, while refreshCoupons goes through showDefaultList. queryCoupon asks
 * getItemDetail about one id. Every request is network-only with caching off, is tracked in the
 * inherited compositeDisposable, and checks that the view is still attached both before sending
 * and when the reply arrives.
 */
package com.fy.information.mvp.model.mine;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.RiskNewsBean;
import com.fy.information.mvp.contract.mine.CouponContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

public class ListPresenter extends BasePresenter<CouponContract.View2> implements CouponContract.Model {
    public ListPresenter(CouponContract.View2 view) {
        super(view);
    }

    @Override
    public void loadCoupons(long timeSort) {
        // Returns before building the request when no view is attached, so nothing is sent for a
        // screen that is already gone.
        if (getView() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        // The caller's timeSort is sent as text; for example 1700 becomes "1700".
        params.put("sort", String.valueOf(timeSort));
        Call call = getApiService().getRiskNews(params);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(RiskNewsBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess((Consumer<RiskNewsBean>) riskNewsBean -> showList(riskNewsBean))
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Runs on success of loadCoupons. A reply whose status passes isSuccess hands its data plus
     * page to showCouponList; any other status shows the server message through showCouponHint
     * instead. The view is checked again because it may have detached while the call was in
     * flight.
     */
    private void showList(RiskNewsBean riskNewsBean) throws Exception {
        if (getView() != null) {
            if (isSuccess(riskNewsBean.getStatus())) {
                getView().showCouponList(riskNewsBean.getData(), riskNewsBean.getPage());
            } else {
                getView().showCouponHint(riskNewsBean.getMessage());
            }
        }
    }

    @Override
    public void refreshCoupons() {
        if (getView() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        // Always sends sort 0, so a refresh sends the same request loadCoupons(0) would, but its
        // reply reaches showDefaultList rather than showList.
        params.put("sort", String.valueOf(0));
        Call call = getApiService().getRiskNews(params);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(RiskNewsBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess((Consumer<RiskNewsBean>) riskNewsBean -> showDefaultList(riskNewsBean))
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Same status split as showList, but without the page: success goes to showCoupons, failure to
     * showCouponMessage.
     */
    private void showDefaultList(RiskNewsBean riskNewsBean) throws Exception {
        if (getView() != null) {
            if (isSuccess(riskNewsBean.getStatus())) {
                getView().showCoupons(riskNewsBean.getData());
            } else {
                getView().showCouponMessage(riskNewsBean.getMessage());
            }
        }
    }

    @Override
    public void queryCoupon(String id) {
        if (getView() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("sign", UserSettings.getSignature());
            params.put("id", id);
            Call<BaseBean> call = getApiService().getItemDetail(params);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(BaseBean.class)
                    .setCompositeDisposable(compositeDisposable)
                    .setCacheEnabled(false)
                    .setOnSuccess(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean baseBean) throws Exception {

                        }
                    }).setOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (getView() != null) {
                        getView().showCouponMessage(null);
                    }
                }
            })
                    .build()
                    .execute();
        }
    }

}
