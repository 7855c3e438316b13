/*
 * Saves or deletes a single Address on the server. Both methods send the stored signature plus
 * either the whole Address object or only its id, run network-only without cache, and tell the
 * view about success only when the reply's status passes isSuccess. Unlike most presenters here,
 * they register their reply callbacks with setOnSuccess rather than setResponseCallback.
 */
package com.fy.information.mvp.presenter.content;

import com.fy.information.bean.Address;
import com.fy.information.bean.BaseBean;
import com.fy.information.mvp.contract.news.AddressEditContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AddressEditPresenter extends BasePresenter<AddressEditContract.View2> implements AddressEditContract.Model {
    public AddressEditPresenter(AddressEditContract.View2 view) {
        super(view);
    }

    @Override
    public void saveAddress(Address address) {
        if (getView() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("sign", UserSettings.getSignature());
            // The Address object itself goes into the map, so its wire form depends on how the API
            // service and its converter serialize it.
            map.put("address", address);
            Call<BaseBean> call = getApiService().saveAddress(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(BaseBean.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setOnSuccess(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean baseBean) throws Exception {
                            // A non-success status produces no callback. Only transport errors go
                            // on to errorConsumer.
                            if (getView() != null && isSuccess(baseBean.getStatus())) {
                                getView().onAddressSaved();
                            }
                        }
                    })
                    .setOnError(errorConsumer)
                    .build()
                    .execute();
        }
    }

    @Override
    public void deleteAddress(Address address) {
        if (getView() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("sign", UserSettings.getSignature());
            // Only the value from get_id() is sent; no other field of the address reaches the
            // request.
            map.put("addressId", address.get_id());
            Call<BaseBean> call = getApiService().deleteAddress(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(BaseBean.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setOnSuccess(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean baseBean) throws Exception {
                            if (getView() != null && isSuccess(baseBean.getStatus())) {
                                getView().onAddressDeleted();
                            }
                        }
                    })
                    .setOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            getView().showFailure(null);
                        }
                    })
                    .build()
                    .execute();
        }
    }
}
