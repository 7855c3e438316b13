/*
 * Loads a company's detail record by cid for an InfoView and reports either the data or the
 * server's message back to it. The request is network-only with caching off, is tracked by the
 * inherited compositeDisposable, and sends transport errors to the inherited errorConsumer.
 */
package com.fy.information.mvp.model.freeoption;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.CompanyDetailResponse;
import com.fy.information.bean.FinanceBean;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.detail.InfoContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * mvp网络请求
 *
 */
public class CompanyPresenter extends BasePresenter<InfoContract.InfoView>
        implements InfoContract.InfoPresenter {

    public CompanyPresenter(InfoContract.InfoView infoView) {
        super(infoView);
    }


    /**
     * Returns at once if no view is attached, so no request is made. The callback checks again
     * because the view can be gone when the response arrives. A successful status passes
     * data.getData() to showInfoItem; any other status passes the message to showInfoError.
     */
    @Override
    public void loadInfo(String cid) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("sign", UserSettings.getSignature());
        options.put("cid", cid);
        Call<CompanyDetailResponse> call = getApiService().getCompanyDetail(options);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(FinanceBean.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback(new Consumer<CompanyDetailResponse>() {
                    @Override
                    public void accept(CompanyDetailResponse data) throws Exception {
                        if (getView() != null) {
                            if (isSuccess(data.getStatus())) {
                                getView().showInfoItem(data.getData());
                            } else {
                                getView().showInfoError(data.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();

    }
}
