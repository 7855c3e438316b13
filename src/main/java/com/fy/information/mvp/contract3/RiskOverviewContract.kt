/*
 * Declares the presenter, model and view roles for risk overview data on the base contract. A
 * parameter map goes in through getRiskOverview, and the result comes back as either a list or a
 * failure string.
 */
package com.fy.information.mvp.contract3

import com.fy.information.bean.RiskOverview
import com.fy.information.mvp.contract.base.BaseContract

/**
 * 风险概览
 */
interface RiskOverviewContract {
    interface Presenter : BaseContract.Presenter {
        fun onGetRiskOverviewSuccess(riskoverviews: List<RiskOverview>)
        fun onGetRiskOverviewFailure(failure : String)
        /**
         * The map holds string request parameters, and the contract fixes no particular keys.
         */
        fun getRiskOverview(map: Map<String, String>)
    }

    interface Model : BaseContract.Model {
        fun getRiskOverview(map: Map<String, String>)
    }

    interface View : BaseContract.View {
        fun onGetRiskOverviewSuccess(riskoverviews: List<RiskOverview>)
        fun onGetRiskOverviewFailure(failure : String)
    }
}
