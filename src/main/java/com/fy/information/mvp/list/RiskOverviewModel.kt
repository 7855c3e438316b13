/*
 * Requests the risk overview with query parameters supplied by the caller and routes the reply to
 * the view. A success status delivers the data list, and any other status delivers the server
 * message. Transport errors go to the inherited errorConsumer, and nothing reaches the view once
 * it has detached.
 */
package com.fy.information.mvp.list

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.RiskOverview
import com.fy.information.mvp.contract3.RiskOverviewContract
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.model.base.BaseModel
import io.reactivex.functions.Consumer

class RiskOverviewModel(presenter: RiskOverviewContract.Presenter) : BaseModel<RiskOverviewContract.Presenter>(presenter),
        RiskOverviewContract.Model {
    /**
     * The map goes to the API unchanged, and no signature is added here, unlike the other models
     * in this package, so it must already hold every parameter the endpoint needs.
     */
    override fun getRiskOverview(map: Map<String, String>) {
        val call = apiService.getRiskOverview(map)
        ApiRequest.Builder<BaseListBean<RiskOverview>>()
                .setCall(call)
                .setResponseType(BaseListBean<RiskOverview>().javaClass)
                .setCompositeDisposable(compositeDisposable)
                .setSuccessConsumer(Consumer {
                    if (isViewAttached) {
                        when {
                            isSuccessStatus(it.status) -> view.onGetRiskOverviewSuccess(it.data)
                            else -> view.onGetRiskOverviewFailure(it.message)
                        }
                    }
                })
                .setErrorConsumer(errorConsumer).build().execute()
    }
}
