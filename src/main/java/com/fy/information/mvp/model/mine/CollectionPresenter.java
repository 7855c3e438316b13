/*
 * Fetches the user's collected items page by page and removes selected ones. Each public method
 * builds a parameter map holding the stored signature, wraps the resulting Retrofit call in an
 * ApiRequest, and hands the parsed reply to a private handler. Every entry point and every handler
 * first checks getView(), so nothing is sent or shown once the view is gone. Requests run
 * network-only with caching off and are registered with compositeDisposable. A success status
 * sends the data to the view, a non-success status sends the server's message to a failure
 * callback, and a transport error sends a failure callback followed by showError.
 */
package com.fy.information.mvp.model.mine;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.Information;
import com.fy.information.mvp.contract.mine.InformationContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class CollectionPresenter extends InteractPresenter<InformationContract.View2> implements InformationContract.Model {
    public CollectionPresenter(InformationContract.View2 view) {
        super(view);
    }

    /**
     * Asks for the next page: currentTime is sent as collectDate along with a page size of 10.
     * loadFirstCollections sends the same map without collectDate, so that key is the only
     * difference between a follow-up request and the first one.
     */
    @Override
    public void loadCollections(long currentTime) {
        if (getView() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("sign", UserSettings.getSignature());
            map.put("collectDate", currentTime);
            // pageSize goes out as the string "10", while collectDate stays a long in the same
            // Object-valued map.
            map.put("pageSize", String.valueOf(10));
            Call call = getApiService().getCollections(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(new TypeToken<BaseListBean<Information>>() {
                    }.getType())
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setResponseCallback(new Consumer<BaseListBean<Information>>() {
                        @Override
                        public void accept(BaseListBean<Information> bean) throws Exception {
                            handleCollectionPage(bean);
                        }
                    })
                    .setOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            handleCollectionError(e);
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * The view is checked again because the reply can arrive after the view has detached.
     * isSuccess decides from the status field; on a refusal the server's message is passed to
     * showFailure.
     */
    private void handleCollectionPage(BaseListBean<Information> informationBean) throws Exception {
        if (getView() != null) {
            if (isSuccess(informationBean.getStatus())) {
                getView().onInformationsLoaded(informationBean.getData());
            } else {
                getView().showFailure(informationBean.getMessage());
            }
        }
    }

    /**
     * Calls showFailure with no message and then showError with the throwable, so the view
     * receives both a failure signal and the cause, in that order.
     */
    private void handleCollectionError(Throwable e) throws Exception {
        if (getView() != null) {
            getView().showFailure(null);
            getView().showError(e);
        }
    }

    /**
     * Same request as loadCollections, but without collectDate, so the server chooses where the
     * list starts. The reply reaches the same view callbacks as a later page.
     */
    @Override
    public void loadFirstCollections() {
        if (getView() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("sign", UserSettings.getSignature());
            map.put("pageSize", String.valueOf(10));
            Call call = getApiService().getCollections(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(new TypeToken<BaseListBean<Information>>() {
                    }.getType())
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setResponseCallback(new Consumer<BaseListBean<Information>>() {
                        @Override
                        public void accept(BaseListBean<Information> bean) throws Exception {
                            handleFirstPage(bean);
                        }
                    })
                    .setOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            handleFirstError(e);
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * Same outcome as handleCollectionPage: the data on a success status, the server message on
     * any other status.
     */
    private void handleFirstPage(BaseListBean<Information> informationBean) throws Exception {
        if (getView() != null) {
            if (isSuccess(informationBean.getStatus())) {
                getView().onInformationsLoaded(informationBean.getData());
            } else {
                getView().showFailure(informationBean.getMessage());
            }
        }
    }

    /**
     * Same order as the paging error path: showFailure(null) first, then showError with the cause.
     */
    private void handleFirstError(Throwable e) throws Exception {
        if (getView() != null) {
            getView().showFailure(null);
            getView().showError(e);
        }
    }

    /**
     * The whole id list goes under one ids key in a single request, and an empty list is still
     * sent. EmptyResult is the reply type because only its status and message are read.
     */
    @Override
    public void removeCollections(List<String> id) {
        if (getView() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("sign", UserSettings.getSignature());
            map.put("ids", id);
            Call call = getApiService().removeCollections(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(EmptyResult.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setResponseCallback(new Consumer<EmptyResult>() {
                        @Override
                        public void accept(EmptyResult result) throws Exception {
                            handleRemoveResult(result);
                        }
                    })
                    .setOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            handleRemoveError(e);
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * A success status only calls hideLoading. The removed ids are not passed back to the view
     * from here.
     */
    private void handleRemoveResult(EmptyResult result) throws Exception {
        if (getView() != null) {
            if (isSuccess(result.getStatus())) {
                getView().hideLoading();
            } else {
                getView().showRemoveFailure(result.getMessage());
            }
        }
    }

    /**
     * Uses showRemoveFailure rather than showFailure, so the view can tell a failed removal from a
     * failed load. The cause then follows through showError.
     */
    private void handleRemoveError(Throwable e) throws Exception {
        if (getView() != null) {
            getView().showRemoveFailure(null);
            getView().showError(e);
        }
    }
}
