/*
 * Builds a PunditDetailPresenter as its model and defines no methods of its own beyond model
 * creation and construction.
 */
package com.fy.information.mvp.presenter3;

import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.info.CommentContract;
import com.fy.information.mvp.presenter.info2.PunditDetailPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class CommentPresenter extends BasePresenter implements CommentContract.Presenter {
    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    public CommentPresenter(CommentContract.View viewCallback) {
        super(viewCallback);
    }

    /**
     * Each call returns a new PunditDetailPresenter wrapping this presenter.
     */
    public BaseContract.BasePresenter buildModel() {
        return new PunditDetailPresenter(this);
    }
}
