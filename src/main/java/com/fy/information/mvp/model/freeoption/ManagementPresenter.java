/*
 * Loads one page of restricted-sale data for the company cid through getRestrictSale and shows it
 * on a ShareholderView, or shows the server's failure message. The request is network-only and
 * uncached, registered on the inherited compositeDisposable, with transport errors handled by
 * errorConsumer.
 */
package com.fy.information.mvp.model.freeoption;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.FinanceBean;
import com.fy.information.bean.RestrictSaleBean;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.detail.ShareholderContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ManagementPresenter extends BasePresenter<ShareholderContract.ShareholderView>
        implements ShareholderContract.ShareholderPresenter {

    public ManagementPresenter(ShareholderContract.ShareholderView shareholderView) {
        super(shareholderView);
    }

    /**
     * No request is made while no view is attached. The callback checks the view again before use.
     * A successful status passes data.getData() to showShareholders; any other status passes the
     * message to showShareholderError.
     */
    @Override
    public void loadShareholders(String cid, int pageIndex) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("sign", UserSettings.getSignature());
        options.put("cid", cid);
        options.put("pageIndex", pageIndex);
        Call<RestrictSaleBean> call = getApiService().getRestrictSale(options);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(RestrictSaleBean.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback(new Consumer<RestrictSaleBean>() {
                    @Override
                    public void accept(RestrictSaleBean data) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        if (isSuccess(data.getStatus())) {
                            getView().showShareholders(data.getData());
                        } else {
                            getView().showShareholderError(data.getMessage());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();

    }
}
