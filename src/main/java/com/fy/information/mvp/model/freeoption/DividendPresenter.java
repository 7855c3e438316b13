/*
 * Fetches one page of finance data for the company cid and delivers it to a FinanceView, or
 * delivers the server's message on a failed status. The request is network-only and uncached,
 * registered on the inherited compositeDisposable, with transport failures going to errorConsumer.
 */
package com.fy.information.mvp.model.freeoption;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.FinanceBean;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.detail.FinanceContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class DividendPresenter extends BasePresenter<FinanceContract.FinanceView>
        implements FinanceContract.FinancePresenter {

    public DividendPresenter(FinanceContract.FinanceView financeView) {
        super(financeView);
    }


    /**
     * pageIndex is sent as an Integer in the options map alongside sign and cid. The view is
     * checked both before sending and when the response returns, and nothing happens if it is
     * absent either time.
     */
    @Override
    public void loadFinance(String cid, int pageIndex) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("sign", UserSettings.getSignature());
        options.put("cid", cid);
        options.put("pageIndex", pageIndex);
        Call<FinanceBean> call = getApiService().getFinance(options);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(FinanceBean.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback(new Consumer<FinanceBean>() {
                    @Override
                    public void accept(FinanceBean data) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        if (isSuccess(data.getStatus())) {
                            getView().showFinance(data.getData());
                        } else {
                            getView().showFinanceError(data.getMessage());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();

    }
}
