/*
 * Declares the presenter, model and view roles for risk demining data on the base contract. The
 * presenter receives a nullable result, the view a non-null one, and showContentEmpty covers the
 * empty case.
 */
package com.fy.information.mvp.contract3

import com.fy.information.bean.RiskDemining
import com.fy.information.mvp.contract.base.BaseContract

/**
 * 风险排雷
 */
interface RiskDeminingContract {
    interface Presenter : BaseContract.Presenter {
        fun onRiskDeminingResponse(InstanceBean: RiskDemining?)
        fun getRiskDemining()
    }

    interface Model : BaseContract.Model {
        fun getRiskDemining()
    }

    interface View : BaseContract.View {
        fun onRiskDeminingResponse(InstanceBean: RiskDemining)
        fun showContentEmpty()
    }
}
