/*
 * Fetches one daily risk item's detail by id and routes it to either the view's content callback
 * or its error callback. The request uses ApiRequest.Builder in network-only mode with caching off
 * and is registered on the shared compositeDisposable. Transport errors go to errorConsumer, not
 * to either view callback.
 */
package com.fy.information.mvp.model.home

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.RiskDailyEntity
import com.fy.information.mvp.contract.home.RiskPreviewContract
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.UserSettings

/**
 * 每日一险-预览 M
 */
class RiskPreviewModel constructor(presenter: RiskPreviewContract.Presenter) : BaseModel<RiskPreviewContract.Presenter>(presenter), RiskPreviewContract.Model {

    override fun loadHtmlContentById(id: String) {
        // The id is sent exactly as given, with no blank check like the one the list request
        // makes.
        val map = mapOf("id" to id, "sign" to UserSettings.signature())
        val call = apiservice.getDailyDetail(map)
        ApiRequest.Builder<BaseInstanceBean<RiskDailyEntity>>().apply {
            setCall(call)
            setMode(ApiRequest.MODE_NETWORK_ONLY)
            setResponseType(BaseInstanceBean<RiskDailyEntity>().javaClass)
            setCompositeDisposable(compositeDisposable)
            setCacheEnabled(false)
            setResponseCallback { response ->
                val data = response.data
                // While the view is attached, a failed status or null data goes to riskDailyHtmlContentError,
                // passing whatever data came back, which may be null.
                if (isSuccess(response.status) && isViewAttached() && data != null)
                    // Reached only when the status succeeds, the view is attached and data is
                    // non-null. The null test also lets data be passed as a non-null value.
                    view.riskDailyHtmlContentResponse(data)
                else if (isViewAttached()) view.riskDailyHtmlContentError(data)
            }
            setOnError(errorConsumer)
        }.build().execute()
    }

}
