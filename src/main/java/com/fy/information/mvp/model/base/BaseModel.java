package com.fy.information.mvp.model.base;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.fy.information.constant.ListenerManager;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.api.InformationApi;
import com.fy.information.mvp.contract.base.BaseContract;

import java.lang.ref.SoftReference;

/**
 * Base of the Kotlin screens' models: holds its presenter (getView) softly, requests data through
 * getApiService with compositeDisposable, and sends failures to the presenter's showError through
 * errorConsumer.
 */
public class BaseModel<P extends BaseContract.Presenter> implements BaseContract.Model {
    public ListenerManager compositeDisposable = new ListenerManager();
    protected Consumer<Throwable> errorConsumer;
    protected SoftReference<P> viewRef;

    public BaseModel(P presenter) {
        viewRef = new SoftReference<>(presenter);
        errorConsumer = e -> {
            if (getView() != null) {
                getView().showError(e);
            }
        };
    }

    public P getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    public InformationApi getApiService() {
        return ApiClient.getInstance().getApi();
    }

    public InformationApi getApiservice() {
        return getApiService();
    }

    /**
     * Only the exact string "1" is success; null or empty is failure.
     */
    protected boolean isSuccess(String status) {
        return !TextUtils.isEmpty(status) && status.equals("1");
    }

    protected boolean isSuccessStatus(String status) {
        return isSuccess(status);
    }

    @Override
    public void hideLoading() {
        // Called from the presenter's onComplete: requests end and the presenter is let go.
        compositeDisposable.release();
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
