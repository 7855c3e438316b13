/*
 * Only wires a view to its request model: the constructor hands the error view to the base class,
 * and createModel supplies a RelatedNewsPresenter that receives this presenter as its callback
 * target.
 */
package com.fy.information.mvp.presenter.eyeswind;

import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.eyeswind.HolderContractsAlt;
import com.fy.information.mvp.model.eyeswind.RelatedNewsPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class RiskEyeAllPresenter extends BasePresenter implements HolderContractsAlt.HolderAltView {

    public RiskEyeAllPresenter(HolderContractsAlt.HolderAltErrorView newsUI) {
        super(newsUI);
    }

    public HolderContractsAlt.HolderAltPresenter buildRequestModel() {
        return new RelatedNewsPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
        return buildRequestModel();
    }


}
