package com.fy.information.mvp.interact.base;

import com.fy.information.mvp.contract.base.BaseContract;

/**
 * The model shape of {@link com.fy.information.mvp.presenter.base.BasePresenter}: it holds its
 * view (a presenter) and requests data itself through getApiService, compositeDisposable and
 * errorConsumer; it builds no model of its own.
 */
public class BasePresenter<V extends BaseContract.ErrorView>
        extends com.fy.information.mvp.presenter.base.BasePresenter<V, BaseContract.BaseModel> {

    public BasePresenter(V view) {
        super(view);
    }
}
