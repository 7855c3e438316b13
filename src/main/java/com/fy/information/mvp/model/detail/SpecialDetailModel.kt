/*
 * Follows and unfollows a special topic and loads its detail. Each request is signed with the
 * current sign, registered on compositeDisposable, and has its transport failures routed to
 * errorConsumer. Follow and unfollow results reach the view only when it is attached and the
 * status is successful. The detail result has one extra path for a single failure status.
 */
package com.fy.information.mvp.model.detail

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.EmptyInfo
import com.fy.information.bean.InfoDetail
import com.fy.information.mvp.contract.quote.SpecialDetailContract
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.AppInfoUtils
import io.reactivex.functions.Consumer

class SpecialDetailModel(presenter: SpecialDetailContract.Presenter) : BaseModel<SpecialDetailContract.Presenter>(presenter), SpecialDetailContract.Model {


    /**
     * The topic id is sent under the key specialId here and in specialFocusOff, while
     * getSpecialDetail sends it under id.
     */
    override fun specialFocusOn(specialID: String) {
        val call = apiService.specialFocusOn(mapOf(
                "sign" to AppInfoUtils.getSign(),
                "specialId" to specialID))
        ApiRequest.Builder<EmptyInfo>()
                .setCall(call)
                .setResponseType(EmptyInfo::class.java)
                .setListener(compositeDisposable)
                .setOnSuccess(Consumer<EmptyInfo> {
                    handleSpecialFocusOnResult(it)
                })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }

    /**
     * 处理添加专题
     */
    private fun handleSpecialFocusOnResult(t: EmptyInfo) {
        // The if has no braces, so it guards only the single view call. A failed status produces
        // no callback at all.
        if (isViewAttached && isSuccess(t.status))
            view.onSpecialFocusOn(t)
    }

    override fun specialFocusOff(specialID: String) {
        val call = apiService.specialFocusOff(mapOf(
                "sign" to AppInfoUtils.getSign(),
                "specialId" to specialID))
        ApiRequest.Builder<EmptyInfo>()
                .setCall(call)
                .setResponseType(EmptyInfo::class.java)
                .setListener(compositeDisposable)
                .setOnSuccess(Consumer<EmptyInfo> {
                    handleSpecialFocusOffResult(it)
                })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }


    override fun getSpecialDetail(specialID: String) {
        val call = apiService.getSpecialDetail(mapOf(
                "sign" to AppInfoUtils.getSign(),
                "id" to specialID))
        ApiRequest.Builder<BaseInstanceBean<InfoDetail>>()
                .setCall(call)
                .setResponseType(BaseInstanceBean<InfoDetail>().javaClass)
                .setListener(compositeDisposable)
                .setOnSuccess(Consumer<BaseInstanceBean<InfoDetail>> {
                    handleSpecialDetailResult(it)
                })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }


    /**
     * Uses the same guard as the follow handler and reports through onSpecialFocusOff.
     */
    private fun handleSpecialFocusOffResult(t: EmptyInfo) {
        if (isViewAttached && isSuccess(t.status))
            view.onSpecialFocusOff(t)
    }

    /**
     * 处理专题详情，状态为 1004 时单独通知
     */
    private fun handleSpecialDetailResult(t: BaseInstanceBean<InfoDetail>) {
        if (isViewAttached) {
            if (isSuccess(t.status))
                view.onSpecialDetail(t)
            else if (t.status == "1004")
                view.onSpecialDetailError()
        }
    }
}
