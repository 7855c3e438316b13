/*
 * Fetches one page of data for the company cid through getOverviewResult and hands it to a
 * DividendView, or hands over the server's failure message. The request is network-only and
 * uncached, tracked by the inherited compositeDisposable, with transport errors going to
 * errorConsumer.
 */
package com.fy.information.mvp.model.freeoption;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.F10OverviewResult;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.detail.DividendContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ResearchPresenter extends BasePresenter<DividendContract.DividendView>
        implements DividendContract.DividendPresenter {

    public ResearchPresenter(DividendContract.DividendView dividendView) {
        super(dividendView);
    }


    /**
     * Sends sign, cid and an Integer pageIndex, but only while a view is attached. The response is
     * checked against the view again, then a successful status goes to showDividend and any other
     * status goes to showDividendError.
     */
    @Override
    public void loadDividend(String cid, int pageIndex) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("sign", UserSettings.getSignature());
        options.put("cid", cid);
        options.put("pageIndex", pageIndex);
        Call<F10OverviewResult> call = getApiService().getOverviewResult(options);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(F10OverviewResult.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback(new Consumer<F10OverviewResult>() {
                    @Override
                    public void accept(F10OverviewResult data) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        if (isSuccess(data.getStatus())) {
                            getView().showDividend(data.getData());
                        } else {
                            getView().showDividendError(data.getMessage());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();

    }
}
