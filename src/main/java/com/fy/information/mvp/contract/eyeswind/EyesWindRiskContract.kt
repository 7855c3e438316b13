/*
 * Declares the model, view and presenter roles for loading a list of risk classifications; this
 * view does not extend BaseErrorView.
 */
package com.fy.information.mvp.contract.eyeswind

import com.fy.information.bean.RiskClassify
import com.fy.information.mvp.contract.base.BaseContract

interface EyesWindRiskContract {
    interface Model : BaseContract.Model{
        fun getRiskTypes()
    }

    interface View: BaseContract.View {
        fun showRiskType(riskClassifys: List<RiskClassify>?)
    }

    interface Presenter: BaseContract.Presenter {
        fun getRiskTypes()

        /**
         * The list may be null here and in showRiskType.
         */
        fun onRiskTypesResponse(riskClassifys: List<RiskClassify>?)
    }
}
