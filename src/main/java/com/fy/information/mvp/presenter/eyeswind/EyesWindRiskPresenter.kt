/*
 * Relays the view's request for risk categories to an EyesWindRiskModel built with this presenter
 * as its callback, and passes the model's reply, which may be null, straight to the view's
 * showRiskType.
 */
package com.fy.information.mvp.presenter.eyeswind

import com.fy.information.bean.RiskClassify
import com.fy.information.mvp.contract.eyeswind.EyesWindRiskContract
import com.fy.information.mvp.model.eyeswind.EyesWindRiskModel
import com.fy.information.mvp.presenter.base.BasePresenter

class EyesWindRiskPresenter(view: EyesWindRiskContract.View) : BasePresenter<EyesWindRiskContract.View,
        EyesWindRiskContract.Model>(view), EyesWindRiskContract.Presenter {
    override fun onRiskTypesResponse(riskClassifys: List<RiskClassify>?) {
        getView()?.showRiskType(riskClassifys)
    }

    override fun getRiskTypes() {
        // Does nothing while model is null.
        model?.getRiskTypes()
    }

    override fun createModle(): EyesWindRiskContract.Model {
        return EyesWindRiskModel(this)
    }
}
