/*
 * Fetches the risk demining data using the signature from UserSettings and hands its data field to
 * the view. The request starts from the constructor, so creating the model is enough to trigger
 * it, and the result is delivered only while the view is attached.
 */
package com.fy.information.mvp.list

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.RiskDemining
import com.fy.information.mvp.contract3.RiskDeminingContract
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.UserSettings
import com.google.gson.reflect.TypeToken
import io.reactivex.functions.Consumer

class RiskDeminingModel(presenter: RiskDeminingContract.Presenter) : BaseModel<RiskDeminingContract.Presenter>(presenter),
        RiskDeminingContract.Model {

    init {
        getRiskDemining()
    }

    override fun getRiskDemining() {
        val call = apiService.getRiskDemining(mapOf("sign" to UserSettings.getSignature()))
        // The anonymous TypeToken subclass keeps the RiskDemining type argument available at
        // runtime, which a plain class literal would lose to erasure.
        ApiRequest.Builder<BaseInstanceBean<RiskDemining>>()
                .setCall(call)
                .setResponseType(object : TypeToken<BaseInstanceBean<RiskDemining>>() {}.type)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(Consumer {
                    // A response that arrives after the view has detached is dropped. Its status
                    // is not checked before the data is passed on.
                    if (isViewAttached) {
                        view.onRiskDeminingResponse(it.data)
                    }
                })
                .setOnError(errorConsumer).build().execute()
    }
}
