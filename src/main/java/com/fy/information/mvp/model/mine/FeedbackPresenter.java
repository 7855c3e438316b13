/*
 * Drives a feedback screen: it loads the selectable feedback types, uploads one base64-encoded
 * image per call, and submits the feedback itself. Each method checks getView(), builds a map
 * starting with the stored signature, and runs a network-only, uncached ApiRequest tied to
 * compositeDisposable. The type list and the submit request hand failures to the shared
 * errorConsumer, while the upload installs its own error handler. Each reply goes to a private
 * handler that checks the view again before calling it.
 */
package com.fy.information.mvp.model.mine;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.StringDataBean;
import com.fy.information.bean.StringListBean;
import com.fy.information.mvp.contract.mine.SearchContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FeedbackPresenter extends BasePresenter<SearchContract.View2> implements SearchContract.Model {

    public FeedbackPresenter(SearchContract.View2 view) {
        super(view);
    }

    /**
     * Only the signature is sent. The map is typed Map<String, String> because every value here is
     * a string.
     */
    @Override
    public void loadFeedbackTypes() {
        if (getView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("sign", UserSettings.getSignature());
            Call call = getApiService().getFeedbackTypes(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(StringListBean.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setResponseCallback(new Consumer<StringListBean>() {
                        @Override
                        public void accept(StringListBean stringListBean) throws Exception {
                            handleFeedbackTypes(stringListBean);
                        }
                    })
                    .setOnError(errorConsumer)
                    .build()
                    .execute();
        }
    }

    /**
     * A non-success status is reported as onEmpty, so a refused request looks to the view like an
     * empty type list. Transport errors go to errorConsumer instead.
     */
    private void handleFeedbackTypes(StringListBean stringListBean) throws Exception {
        if (getView() != null) {
            if (isSuccess(stringListBean.getStatus())) {
                getView().onTagsLoaded(stringListBean.getData());
            } else {
                getView().onEmpty();
            }
        }
    }

    /**
     * images (a list) and reply (a boolean) are put into an Object-valued map as they are, so not
     * every value in the request is a string.
     */
    @Override
    public void submitFeedback(List<String> images, String content, String type, boolean reply) {
        if (getView() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("sign", UserSettings.getSignature());
            map.put("images", images);
            map.put("content", content);
            map.put("type", type);
            map.put("reply", reply);
            Call call = getApiService().submitFeedback(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(BaseBean.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setResponseCallback(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean baseBean) throws Exception {
                            handleSubmitResult(baseBean);
                        }
                    })
                    .setOnError(errorConsumer)
                    .build()
                    .execute();
        }
    }

    private void handleSubmitResult(BaseBean baseBean) throws Exception {
        if (getView() != null) {
            if (isSuccess(baseBean.getStatus())) {
                getView().showSearchLoading();
            } else {
                getView().onSubmitFinish();
            }
        }
    }

    /**
     * The base64 text is sent as image, with imageType fixed to jpeg, so the caller must pass JPEG
     * data encoded as base64.
     */
    @Override
    public void uploadImage(String base64) {
        if (getView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("sign", UserSettings.getSignature());
            map.put("image", base64);
            map.put("imageType", "jpeg");
            Call call = getApiService().uploadImage(map);

            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(StringDataBean.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setResponseCallback(new Consumer<StringDataBean>() {
                        @Override
                        public void accept(StringDataBean stringDataBean) throws Exception {
                            handleUploadResult(stringDataBean);
                        }
                    })
                    .setOnError(new Consumer<Object>() {
                        @Override
                        public void accept(Object throwable) throws Exception {
                            handleUploadError(throwable);
                        }
                    })
                    .build()
                    .execute();
        }
    }

    private void handleUploadResult(StringDataBean stringDataBean) throws Exception {
        if (getView() != null) {
            if (isSuccess(stringDataBean.getStatus())) {
                getView().onError(stringDataBean.getData());
            } else {
                getView().onComplete2();
            }
        }
    }

    /**
     * The throwable is ignored. The view only learns that the upload ended.
     */
    private void handleUploadError(Object throwable) throws Exception {
        if (getView() != null) {
            getView().onComplete2();
        }
    }
}
