/*
 * Each of the four actions builds its parameter map and sends the matching call through one shared
 * request setup. On status "1", it reports the new state to the presenter's onCollectResult or
 * onThumbsUpResult. Errors go to errorConsumer. Requests are registered with compositeDisposable,
 * so BaseModel.hideLoading releases them.
 */
package com.fy.information.mvp.model

import com.fy.information.bean.ActionParam
import com.fy.information.bean.EmptyResult
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.contract.ThumbContract
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.UserSettings
import io.reactivex.functions.Consumer
import retrofit2.Call

/**
 * Base of the Kotlin models whose screens collect and thumb up: me/collect and action/thumbsUp,
 * POST to set and DELETE to clear. Only a successful status reaches the presenter.
 */
open class ThumbModel<P : ThumbContract.Presenter>(presenter: P) : BaseModel<P>(presenter), ThumbContract.Model {

    override fun collect(param: ActionParam) {
        // The result is delivered only while the presenter's soft reference still holds. After
        // hideLoading, nothing is called.
        send(apiService.collect(params(param, true)), Consumer { if (isViewAttached) view.onCollectResult(true) })
    }

    override fun uncollect(param: ActionParam) {
        send(apiService.uncollect(params(param, true)), Consumer { if (isViewAttached) view.onCollectResult(false) })
    }

    override fun thumbsUp(param: ActionParam) {
        // Thumbs-up requests leave cid out of the parameters, while collect requests include it.
        send(apiService.thumbsUp(params(param, false)), Consumer { if (isViewAttached) view.onThumbsUpResult(true) })
    }

    override fun cancelThumbsUp(param: ActionParam) {
        send(apiService.cancelThumbsUp(params(param, false)), Consumer { if (isViewAttached) view.onThumbsUpResult(false) })
    }

    /**
     * With withCid false the map has five keys (sign, id, type, origin, dataType); with true it
     * also has cid. A null field is still put in the map as a null value.
     */
    private fun params(param: ActionParam, withCid: Boolean): Map<String, String?> {
        val map = HashMap<String, String?>()
        map["sign"] = UserSettings.getSignature()
        map["id"] = param.id
        map["type"] = param.type
        if (withCid) map["cid"] = param.cid
        map["origin"] = param.origin
        map["dataType"] = param.dataType
        return map
    }

    /**
     * onDone lets each action supply its own success step while all four share the request setup.
     */
    private fun send(call: Call<EmptyResult>, onDone: Consumer<Unit>) {
        ApiRequest.Builder<EmptyResult>()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(EmptyResult::class.java)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(Consumer<EmptyResult> { if (isSuccess(it.status)) onDone.accept(Unit) })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }
}
