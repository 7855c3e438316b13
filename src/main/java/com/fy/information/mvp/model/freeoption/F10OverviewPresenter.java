/*
 * Requests a company overview by cid and shows either the overview data or the server's message on
 * an OverviewView, using a network-only, uncached ApiRequest tracked by compositeDisposable.
 */
package com.fy.information.mvp.model.freeoption;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.detail.OverviewContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * mvp网络请求
 *
 */
public class F10OverviewPresenter extends BasePresenter<OverviewContract.OverviewView>
        implements OverviewContract.OverviewPresenter {

    public F10OverviewPresenter(OverviewContract.OverviewView infoView) {
        super(infoView);
    }


    /**
     * Skips the request when no view is attached. Otherwise it sends sign and cid and hands the
     * parsed F10OverviewBean to onF10Loaded.
     */
    @Override
    public void loadOverview(String cid) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("sign", UserSettings.getSignature());
        options.put("cid", cid);
        Call<F10OverviewBean> call = getApiService().getF10Overview(options);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(F10OverviewBean.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback((Consumer<F10OverviewBean>) data -> onF10Loaded(data))
                .setOnError(errorConsumer)
                .build().execute();

    }
    /**
     * Runs on the response. It checks the view again because it may be null by now, then routes a
     * successful status to showOverviewItem and any other status to showOverviewError.
     */
    private void onF10Loaded(F10OverviewBean data) throws Exception {
        if (getView() == null) {
            return;
        }
        if (isSuccess(data.getStatus())) {
            getView().showOverviewItem(data.getData());
        } else {
            getView().showOverviewError(data.getMessage());
        }
    }
}
