/*
 * Loads one page of stock-pledge records for the company cid and passes them, or the server's
 * failure message, to a PledgeView. The request goes through ApiRequest network-only and uncached,
 * is tracked by compositeDisposable, and sends errors to errorConsumer.
 */
package com.fy.information.mvp.model.freeoption;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.StockPledgeList;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.detail.PledgeContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class FinancePresenter extends BasePresenter<PledgeContract.PledgeView>
        implements PledgeContract.PledgePresenter {

    public FinancePresenter(PledgeContract.PledgeView pledgeView) {
        super(pledgeView);
    }


    /**
     * Sends sign, cid and an Integer pageIndex. No request is made while the view is null, and the
     * response is dropped if the view is null when it arrives. A successful status shows the data;
     * any other status shows the message through showPledgeError.
     */
    @Override
    public void loadPledge(String cid, int pageIndex) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("sign", UserSettings.getSignature());
        options.put("cid", cid);
        options.put("pageIndex", pageIndex);
        Call<StockPledgeList> call = getApiService().getStockPledge(options);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(StockPledgeList.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback(new Consumer<StockPledgeList>() {
                    @Override
                    public void accept(StockPledgeList data) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        if (isSuccess(data.getStatus())) {
                            getView().showPledge(data.getData());
                        } else {
                            getView().showPledgeError(data.getMessage());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();

    }
}
