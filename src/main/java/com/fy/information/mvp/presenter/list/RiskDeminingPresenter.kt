/*
 * Presenter that asks RiskDeminingModel to load data and passes the result to the view, or shows
 * the empty-content state when the model reports null.
 */
package com.fy.information.mvp.presenter.list

import com.fy.information.bean.RiskDemining
import com.fy.information.mvp.contract3.RiskDeminingContract
import com.fy.information.mvp.list.RiskDeminingModel
import com.fy.information.mvp.presenter.base.BasePresenter

class RiskDeminingPresenter(view : RiskDeminingContract.View) : BasePresenter<RiskDeminingContract.View, RiskDeminingContract.Model>(view), RiskDeminingContract.Presenter{
    override fun createModle(): RiskDeminingContract.Model {
        return RiskDeminingModel(this)
    }

    override fun getRiskDemining() {
        model?.getRiskDemining()
    }

    override fun onRiskDeminingResponse(riskDemining: RiskDemining?) {
        // A null result calls showContentEmpty and a non-null one goes to the view's callback, so
        // only one of the two view calls runs per response.
        riskDemining ?: getView()?.showContentEmpty()
        riskDemining?.let { getView()?.onRiskDeminingResponse(riskDemining) }
    }
}
