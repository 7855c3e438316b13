package com.fy.information.mvp.presenter.base;

import android.support.annotation.au;

import com.fy.information.mvp.contract.base.BaseContract;

import java.lang.ref.SoftReference;

/**
 * @desc 基类presenter
 */
public abstract class BasePresenter<V extends BaseContract.BaseErrorView, M extends BaseContract.BasePresenter> implements BaseContract.BaseView {
    public M model;
    /**
     * Held softly so the presenter does not keep the view alive; getView can return null at any
     * time, hence the callers' null checks.
     */
    public SoftReference<V> view;

    public BasePresenter(V view) {
        // The view is attached before createModel runs, so it is already reachable while the model
        // is built.
        attachView(view);
        // createModel is overridden and called from this constructor, so it runs before subclass
        // field initializers; subclass fields are still null or zero there.
        model = createModel();
    }



    @Override
    public void showError(Throwable errorException) {
        if (getView() != null) {
            getView().showError(errorException);
        }
    }



    public abstract M createModel();


    public V getView() {
        return view == null ? null : view.get();
    }

    public void attachView(V view) {
        this.view = new SoftReference<>(view);
    }


    @au
    public boolean isViewAttached() {
        return view != null && view.get() != null;
    }



    @Override
    @au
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
}
