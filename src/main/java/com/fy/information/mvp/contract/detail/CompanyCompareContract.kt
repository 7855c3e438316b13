/*
 * Declares the model, view and presenter roles for comparing risk chart data across a list of
 * company ids; neither fetch method returns a value.
 */
package com.fy.information.mvp.contract.detail

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.RiskOverview2
import com.fy.information.mvp.contract.base.BaseContract

interface CompanyCompareContract {
    interface Model : BaseContract.Model{
        fun getCompareChartData(cids: List<String>)
    }

    interface View: BaseContract.View, BaseContract.BaseErrorView {
        fun showRiskCompareChart(data: RiskOverview2?)
    }

    interface Presenter: BaseContract.Presenter {
        fun getCompareChartData(cids: List<String>)

        /**
         * Receives the wrapped response, while the view's showRiskCompareChart takes a nullable
         * RiskOverview2 rather than the wrapper.
         */
        fun onGetCompareChartDataResponse(bean: BaseInstanceBean<RiskOverview2>)
    }
}
