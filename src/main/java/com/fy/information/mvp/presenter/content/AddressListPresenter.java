/*
 * Passes caller-built parameter maps directly to three endpoints and forwards each parsed reply to
 * the view without checking it. No signature is added and getView() is not checked before sending.
 * Mode and caching are left to the builder's defaults. The only view check happens when a reply
 * arrives, and all three requests send failures to errorConsumer.
 */
package com.fy.information.mvp.presenter.content;

import com.fy.information.bean.AddressPageBean;
import com.fy.information.bean.Address;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.mvp.contract.news.AddressContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.Map;

import retrofit2.Call;

public class AddressListPresenter extends BasePresenter<AddressContract.View2> implements AddressContract.Model {
    public AddressListPresenter(AddressContract.View2 view) {
        super(view);
    }

    @Override
    public void loadPagedList(Map options) {
        // The options map is passed through untouched. The caller supplies every key, including
        // any signature the endpoint needs.
        Call<BaseInstanceBean<InfoItemBean>> call = getApiService().submitOrder(options);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(new TypeToken<BaseInstanceBean<InfoItemBean>>() {
                }.getType())
                .setListener(compositeDisposable)
                .setOnSuccess(new Consumer<BaseInstanceBean<InfoItemBean>>() {
                    @Override
                    public void accept(final BaseInstanceBean<InfoItemBean> bean) throws Exception {
                        if (getView() != null) {
                            // No status check is done here. The view receives the whole bean,
                            // including its status.
                            getView().showInfoItems(bean);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadAddresses(Map map) {
        // Same pattern with a list reply. The raw Map type lets any key and value types through
        // the compiler.
        Call<BaseListBean<Address>> call = getApiService().getAddressList(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(new TypeToken<BaseListBean<Address>>() {
                }.getType())
                .setListener(compositeDisposable)
                .setOnSuccess(new Consumer<BaseListBean<Address>>() {
                    @Override
                    public void accept(BaseListBean<Address> baseListBean) throws Exception {
                        if (getView() != null) {
                            getView().showAddress(baseListBean);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadAddressPage(Map map) {
        Call<BaseInstanceBean<AddressPageBean>> call = getApiService().getUserPoints(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(new TypeToken<BaseInstanceBean<AddressPageBean>>() {
                }.getType())
                .setListener(compositeDisposable)
                .setOnSuccess(new Consumer<BaseInstanceBean<AddressPageBean>>() {
                    @Override
                    public void accept(BaseInstanceBean<AddressPageBean> instanceBean) throws Exception {
                        if (getView() != null) {
                            // The page bean goes to showAddressPage unfiltered, status included.
                            getView().showAddressPage(instanceBean);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
