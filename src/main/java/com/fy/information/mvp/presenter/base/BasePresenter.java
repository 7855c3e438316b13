package com.fy.information.mvp.presenter.base;

import android.support.annotation.UiThread;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.fy.information.constant.ListenerManager;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.api.InformationApi;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.SoftReference;

/**
 * Base presenter holding the view through a SoftReference, so getView may return null at any time
 * and callers check it.
 * <p>
 * One class in two shapes: a presenter with a model built by {@link #createModel()} (V is the
 * screen, M its model), and a model that requests data itself through {@link #getApiService()}
 * and reports to its view (here a presenter) or to {@link #errorConsumer}. A model does not
 * override createModel, so its {@link #model} stays null.
 */
public class BasePresenter<V extends BaseContract.ErrorView, M extends BaseContract.BaseModel>
        implements BaseContract.BaseView, BaseContract.BasePresenter {
    public ListenerManager compositeDisposable = new ListenerManager();
    protected Consumer<Throwable> errorConsumer;
    public M model;
    /**
     * Held softly so the presenter does not keep the view alive; getView can return null at any
     * time, hence the callers' null checks.
     */
    public SoftReference<V> view;

    public BasePresenter(V view) {
        // Shared error path for every request: showError reaches the view if present and always
        // posts to Bugly.
        errorConsumer = e -> showError(e);
        // The view is attached before createModel runs, so it is already reachable while the model
        // is built.
        attachView(view);
        // createModel is overridden and called from this constructor, so it runs before subclass
        // field initializers; subclass fields are still null or zero there.
        model = createModel();
    }

    /**
     * A model has none of its own: the default gives null. Kotlin presenters override
     * {@link #createModle()}.
     */
    public M createModel() {
        return createModle();
    }

    public M createModle() {
        return null;
    }

    public InformationApi getApiService() {
        return ApiClient.getInstance().getApi();
    }

    public V getView() {
        return view == null ? null : view.get();
    }

    @UiThread
    public void attachView(V view) {
        this.view = new SoftReference<>(view);
    }

    @UiThread
    public boolean isViewAttached() {
        return view != null && view.get() != null;
    }

    @Override
    @UiThread
    public void hideLoading() {
        // Listeners are always released; the view reference is dropped only when its view is
        // already gone.
        compositeDisposable.release();
        if (!isViewAttached() && view != null) {
            view.clear();
            view = null;
        }
    }

    @Override
    @UiThread
    public void onComplete() {
        if (getView() != null) {
            view.clear();
            view = null;
        }
        if (model != null) {
            model.hideLoading();

        }
        // Cleared unconditionally, even when the view had already been collected.
        model = null;
    }

    /**
     * Only the exact string "1" is success; null or empty is failure.
     */
    protected boolean isSuccess(String status) {
        return !TextUtils.isEmpty(status) && status.equals("1");
    }

    @Override
    public void showError(Throwable e) {
        if (getView() != null)
            getView().showError(e);
        // Bugly崩溃统计
        CrashReport.postCatchedException(e);
    }
}
