/*
 * Fetches the address list using only the stored signature. It shows the list on a success status,
 * the server's message on a non-success status, or a failure plus the throwable on a transport
 * error. The request is network-only, uncached, and tied to compositeDisposable. The view is
 * checked before sending and again when the reply or error arrives.
 */
package com.fy.information.mvp.presenter.content;

import com.fy.information.bean.Address;
import com.fy.information.bean.BaseListBean;
import com.fy.information.mvp.contract.news.AddressListContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AddressLoadPresenter extends BasePresenter<AddressListContract.View2> implements AddressListContract.Model {
    public AddressLoadPresenter(AddressListContract.View2 view) {
        super(view);
    }

    @Override
    public void loadDefaultAddress() {
        if (getView() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("sign", UserSettings.getSignature());
            Call<BaseListBean<Address>> call = getApiService().getAddressList(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(BaseListBean.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setOnSuccess(new Consumer<BaseListBean<Address>>() {
                        @Override
                        public void accept(BaseListBean<Address> baseListBean) throws Exception {
                            if (getView() != null) {
                                if (isSuccess(baseListBean.getStatus())) {
                                    // getData is passed on as it is, so an empty list reaches
                                    // showAddressList rather than a separate empty-state call.
                                    getView().showAddressList(baseListBean.getData());
                                } else {
                                    getView().showFailure(baseListBean.getMessage());
                                }
                            }
                        }
                    })
                    .setOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (getView() != null) {
                                // showFailure(null) comes first and the cause follows through
                                // showError, matching the collection presenter's error order.
                                getView().showFailure(null);
                                getView().showError(throwable);
                            }
                        }
                    })
                    .build()
                    .execute();
        }
    }
}
