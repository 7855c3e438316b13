/*
 * Only wires a view to its request model: the constructor passes the error view to the base class,
 * and createModel returns a VideoBasePresenter given this presenter as its callback target.
 */
package com.fy.information.mvp.presenter.eyeswind;

import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.eyeswind.HolderContracts;
import com.fy.information.mvp.model.eyeswind.VideoBasePresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class RiskEyeSearchPresenter extends BasePresenter implements HolderContracts.HolderView {

    public RiskEyeSearchPresenter(HolderContracts.HolderErrorView videoUI) {
        super(videoUI);
    }

    public HolderContracts.HolderPresenter buildRequestModel() {
        return new VideoBasePresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
        return buildRequestModel();
    }
}
