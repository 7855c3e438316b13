/*
 * Maps a numeric information type to a type string, requests that category's Information list from
 * the network without caching, and tells the view either to show the items or to show an empty
 * state. It extends InteractPresenter, which supplies the isSuccess check used on the response
 * status. No request is made at all when no view is attached.
 */
package com.fy.information.mvp.search;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.Information;
import com.fy.information.mvp.listcontract.InformationContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Presenter to load information of a given type.
 */

public class InfoTypePresenter extends InteractPresenter<InformationContract.InformationViewContract>
        implements InformationContract.InformationPresenterContract {
    public InfoTypePresenter(InformationContract.InformationViewContract view) {
        super(view);
    }

    @Override
    public void loadInfoByType(int informationType) {
        // Returning before any request is built means a presenter without a view makes no network
        // call.
        if (getView() == null) return;

        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        // Each of the six numeric codes below maps to one type string. Any other value leaves type
        // null, and HashMap accepts null values, so the request is still sent with a null type
        // entry.
        String type = null;
        if (informationType == 95) {
            type = "news";
        } else if (informationType == 47) {
            type = "research";
        } else if (informationType == 31) {
            type = "announcement";
        } else if (informationType == 79) {
            type = "policy";
        }  else if (informationType == 63) {
            type = "investor";
        } else if (informationType == 127) {
            type = "risk";
        }
        params.put("type", type);

        Call<BaseListBean<Information>> call = getApiService().getInformationByType(params);

        // self holds the presenter for use inside the anonymous Consumer below.
        final InfoTypePresenter self = this;
        new ApiRequest.Builder().setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(BaseListBean.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback(new Consumer() {
                    @Override
                    public void accept(Object whatever) throws Exception {
                        // The cast is unchecked: setResponseType names only the raw BaseListBean
                        // class, so the element type is not verified here.
                        handleResult((BaseListBean<Information>) whatever);
                    }

                    public void handleResult(BaseListBean<Information> result) throws Exception {
                        if (self.getView() != null) {
                            // A status rejected by isSuccess is shown as an empty state rather
                            // than as an error, so no server message reaches the user.
                            if (isSuccess(result.getStatus())) {
                                self.getView().onInformationsLoaded(result.getData());
                            } else {
                                self.getView().showEmpty();
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }
}
