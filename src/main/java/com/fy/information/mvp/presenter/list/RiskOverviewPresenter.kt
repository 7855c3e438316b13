/*
 * Presenter that forwards a query map unchanged to RiskOverviewModel and relays the model's
 * success list or failure message to the view. The view is reached through view?.get(), so
 * callbacks that arrive after the view reference is cleared do nothing.
 */
package com.fy.information.mvp.presenter.list

import com.fy.information.bean.RiskOverview
import com.fy.information.mvp.contract3.RiskOverviewContract
import com.fy.information.mvp.list.RiskOverviewModel
import com.fy.information.mvp.presenter.base.BasePresenter

class RiskOverviewPresenter(view : RiskOverviewContract.View) : BasePresenter<RiskOverviewContract.View, RiskOverviewContract.Model>(view), RiskOverviewContract.Presenter{
    override fun createModle(): RiskOverviewContract.Model {
        return RiskOverviewModel(this)
    }

    /**
     * Nothing is requested if model is null.
     */
    override fun getRiskOverview(map: Map<String, String>) {
        model?.getRiskOverview(map)
    }

    override fun onGetRiskOverviewSuccess(riskoverviews: List<RiskOverview>) {
        view?.get()?.onGetRiskOverviewSuccess(riskoverviews)
    }

    override fun onGetRiskOverviewFailure(failure: String) {
        view?.get()?.onGetRiskOverviewFailure(failure)
    }
}
