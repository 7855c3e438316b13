/*
 * Sends a list of company ids with the app sign to get risk chart data for comparing those
 * companies, and passes the whole response bean to the view. The callback fires only while a view
 * is attached and the status counts as a success.
 */
package com.fy.information.mvp.model.freeoption

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.RiskOverview2
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.contract.detail.CompanyCompareContract
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.AppInfoUtils
import io.reactivex.functions.Consumer

class CompanyCompareModel(presenter: CompanyCompareContract.Presenter)
    : BaseModel<CompanyCompareContract.Presenter>(presenter), CompanyCompareContract.Model {

    override fun getCompareChartData(cids: List<String>) {
        // The map is read-only and built fresh on each call; an empty cids list is still sent as
        // is.
        val map = mapOf(
                "sign" to AppInfoUtils.getSign(),
                "cids" to cids
        )
        val call = getApiService().getCompareChartData(map)
        ApiRequest.Builder<BaseInstanceBean<RiskOverview2>>()
                .setCall(call)
                .setResponseType(BaseInstanceBean<RiskOverview2>().javaClass)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(Consumer<BaseInstanceBean<RiskOverview2>> {
                    // Responses with a failing status are dropped silently here and never reach
                    // errorConsumer.
                    if (isViewAttached && isSuccess(it.status)) {
                        // The whole bean is passed instead of only its data, so the view gets the
                        // status along with the payload.
                        view!!.onGetCompareChartDataResponse(it)
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }
}
