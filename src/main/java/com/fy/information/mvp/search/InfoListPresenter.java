/*
 * Loads an ItemListBean from the top-search endpoint, sending only the signature as a parameter,
 * and shows the result only when the server marks it successful. Caching is always enabled here.
 * The caller's cacheMode chooses how cache and network are combined, and the cache key is the
 * request URL plus the encoded parameter map.
 */
package com.fy.information.mvp.search;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.ItemListBean;
import com.fy.information.mvp.listcontract.ShareContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Presenter to load the item list.
 */

public class InfoListPresenter extends BasePresenter<ShareContract.ShareViewContract>
        implements ShareContract.SharePresenterContract {
    public InfoListPresenter(ShareContract.ShareViewContract view) {
        super(view);
    }

    @Override
    public void loadInfoList(int cacheMode) {
        Map params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());

        Call call = getApiService().getTopSearch(params);
        new ApiRequest.Builder().setMode(cacheMode)
                .setCall(call)
                .setCacheEnabled(true)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(ItemListBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer() {
                        @Override
                        public void accept(Object whatever) throws Exception {
                            handleResult((ItemListBean) whatever);
                        }

                        public void handleResult(ItemListBean result) throws Exception {
                            // Only a status of exactly "1" counts as success; a null result or any
                            // other status leaves the view untouched and shows no error. A null
                            // status throws a NullPointerException here, which propagates out of
                            // accept.
                            if (result != null && result.getStatus().equals("1")) {
                                if (getView() != null) {
                                    getView().showItemList(result);
                                }
                            }
                        }
                    })
                .setOnError(errorConsumer)
                .build().execute();
    }
}
