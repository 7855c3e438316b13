/*
 * Binds a flow view to a CategoryPresenter model, passing itself to the model, and adds no request
 * or display logic beyond creating that model.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.SpareContract;
import com.fy.information.mvp.model.freeoption.CategoryPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class FlowPresenter extends BasePresenter implements
        SpareContract.CategoryView {

    @Override
    public BaseContract.BaseModel createModel() {

        return newModel();
    }

    public FlowPresenter(SpareContract.FlowView view) {
        super(view);
    }

    public SpareContract.CategoryContract newModel() {
        return new CategoryPresenter(this);
    }

}
