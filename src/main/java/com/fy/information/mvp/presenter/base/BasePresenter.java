package com.fy.information.mvp.presenter.base;

import android.support.annotation.au;
import android.text.TextUtils;

import c.a.f.g_2;

import com.fy.information.constant.ListenerManager;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.api.InformationApi;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.SoftReference;

/**
 * Base presenter holding the view through a SoftReference, so getView may return null at any time
 * and callers check it.
 */
public class BasePresenter<P extends BaseContract.BaseView> implements BaseContract.BasePresenter {
    public ListenerManager compositeDisposable = new ListenerManager();
    protected g_2<Throwable> errorConsumer;
    protected SoftReference<P> viewRef;

    public BasePresenter(P view) {
        // Shared error path for every request: showError reaches the view if present and always
        // posts to Bugly.
        errorConsumer = e -> showError(e);
        attachView(view);
    }

    public InformationApi getApiService() {
        return ApiClient.getInstance().getApi();
    }

    @au
    public void attachView(P view) {
        viewRef = new SoftReference<>(view);
    }

    @au
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public P getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @Override
    @au
    public void hideLoading() {
        // Listeners are always released; the view reference is dropped only when its view is
        // already gone.
        compositeDisposable.release();
        if (!isViewAttached()) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Only the exact string "1" is success; null or empty is failure.
     */
    protected boolean isSuccess(String status) {
        return !TextUtils.isEmpty(status) && status.equals("1");
    }


    private void showError(Throwable e) throws Exception {
        if (getView() != null)
            getView().showError(e);
        // Bugly崩溃统计
        CrashReport.postCatchedException(e);
    }
}
