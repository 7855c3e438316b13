/*
 * Fetches the text content for a given type with one network-only, uncached request. When the
 * reply's status passes isSuccess, it shows that content through the view's showPhoneError method.
 */
package com.fy.information.mvp.model.mine;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.PhoneResponse;
import com.fy.information.mvp.contract.mine.PhoneContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ArticleContentPresenter extends BasePresenter<PhoneContract.View2> implements PhoneContract.Model {

    public ArticleContentPresenter(PhoneContract.View2 view) {
        super(view);
    }

    /**
     * type is sent with the signature. A failed status produces no view call, and call errors go
     * to the inherited errorConsumer.
     */
    @Override
    public void loadPhone(String type) {

        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("type", type);

        Call<PhoneResponse> apiCall = getApiService().getTypeContent(params);
        new ApiRequest.Builder()
                .setCall(apiCall)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(PhoneResponse.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback(new Consumer<PhoneResponse>() {
                    @Override
                    public void accept(PhoneResponse o) throws Exception {
                        handleResponse(o);
                    }

                    public void handleResponse(PhoneResponse response) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        // The content is read from response.getData(), so a successful reply must
                        // carry data. With a detached view the reply is dropped before this point.
                        if (isSuccess(response.getStatus())) {
                            getView().showPhoneError(response.getData().getContent());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
