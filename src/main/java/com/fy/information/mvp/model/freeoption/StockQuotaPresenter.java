/*
 * Requests related free-option stock data for one stock code and shows it in the RelatedView. The
 * request carries the stored signature as "sign" and the code as "cid" and runs in network-only
 * mode without caching. On success the data goes to addItem; otherwise the server's message goes
 * to showEmptyMessage.
 */
package com.fy.information.mvp.model.freeoption;

import com.fy.information.bean.FreeOptionStockBean;
import com.fy.information.bean.StockQuotaBean;
import com.fy.information.mvp.contract.detail.RelatedContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class StockQuotaPresenter extends BasePresenter<RelatedContract.RelatedView> implements RelatedContract.RelatedPresenter {
    public StockQuotaPresenter(RelatedContract.RelatedView view) {
        super(view);
    }

    @Override
    public void loadRelated(String code) {
        // With no view attached nothing is sent. The callback checks again because the view is
        // looked up afresh when the response arrives, and a missing view there drops the result.
        // Network failures go to the shared errorConsumer rather than showEmptyMessage.
        if (getView() == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", code);
        Call<FreeOptionStockBean> relatedCall = getApiService().getFreeOptionStock(params);
        new ApiRequest.Builder()
                .setCall(relatedCall).setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(StockQuotaBean.class).setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new io.reactivex.functions.Consumer<FreeOptionStockBean>() {
                    @Override
                    public void accept(FreeOptionStockBean result) throws Exception {
                        onRelatedLoaded(result);
                    }

                    private void onRelatedLoaded(FreeOptionStockBean result) throws Exception {
                        if (getView() != null) {
                            if (isSuccess(result.getStatus())) {
                                getView().addItem(result.getData());
                            } else {
                                getView().showEmptyMessage(result.getMessage());
                            }
                        }

                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }
}
