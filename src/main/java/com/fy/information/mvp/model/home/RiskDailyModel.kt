/*
 * Loads a page of daily risk items and gives each reply to the attached view together with the
 * sort value that asked for it. getDailyList builds the signed query, gets the call from
 * apiservice and runs it through ApiRequest.Builder on the shared compositeDisposable.
 */
package com.fy.information.mvp.model.home

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.home.RiskDailyContract
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.UserSettings

/**
 * 每日一险M
 */
class RiskDailyModel constructor(presenter: RiskDailyContract.Presenter) : BaseModel<RiskDailyContract.Presenter>(presenter), RiskDailyContract.Model {

    override fun getDailyList(sort: Long, id: String?) {
        // A null, empty or blank id is left out of the query. sort goes in as a Long rather than a
        // string.
        val map = if (id.isNullOrBlank()) {
            mapOf<String, Any?>("sign" to UserSettings.signature(), "sort" to sort)
        } else {
            mapOf("sign" to UserSettings.signature(), "sort" to sort,"id" to id)
        }
        val call = apiservice.getRiskDailyList(map)
        ApiRequest.Builder<BaseListBean<Information2>>().apply {
            setCall(call)
            setResponseType(BaseListBean<Information2>().javaClass)
            setCompositeDisposable(compositeDisposable)
            // No status check is made, so every reply reaches the view while it is attached.
            setResponseCallback { t -> if (isViewAttached()) view.onDailyListResponse(t, sort) }
            setOnError(errorConsumer)
        }.build().execute()
    }

}
