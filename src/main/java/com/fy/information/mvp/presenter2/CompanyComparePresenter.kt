/*
 * Forwards the view's list of company ids to a CompanyCompareModel built with this presenter as
 * its callback, and hands the data field of the model's reply to showRiskCompareChart.
 */
package com.fy.information.mvp.presenter2

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.RiskOverview2
import com.fy.information.mvp.contract.detail.CompanyCompareContract
import com.fy.information.mvp.model.freeoption.CompanyCompareModel
import com.fy.information.mvp.presenter.base.BasePresenter

class CompanyComparePresenter(view: CompanyCompareContract.View) : BasePresenter<CompanyCompareContract.View, CompanyCompareContract.Model>(view), CompanyCompareContract.Presenter {


    override fun onGetCompareChartDataResponse(bean: BaseInstanceBean<RiskOverview2>) {
        getView()?.showRiskCompareChart(bean.data)
    }

    override fun getCompareChartData(cids: List<String>) {
        model?.getCompareChartData(cids)
    }

    override fun createModle(): CompanyCompareContract.Model {
        return CompanyCompareModel(this)
    }


    override fun showError(t: Throwable?) {
        // The last argument is always true here, the same value the risk search passes when a
        // first-page request fails.
        getView()?.showErrorWithTag(t, "riskStatistics/company_compare", true)

    }


}
