/*
 * Presenter for a base view that adds nothing to BasePresenter beyond passing the view to its
 * constructor.
 */
package com.fy.information.mvp.presenter.info2;

import com.fy.information.mvp.contract2.BaseContract;
import com.fy.information.mvp.model.base.BasePresenter;

public class PunditDetailPresenter extends BasePresenter<BaseContract.BaseView>
        implements BaseContract.BasePresenter {

    public PunditDetailPresenter(BaseContract.BaseView mView) {
        super(mView);
    }



}
