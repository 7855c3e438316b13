/*
 * Loads one column of a special topic's content list in the order given by sort. Successful
 * results go to the attached view together with the sort value that was requested, so the view can
 * tell which request a list answers.
 */
package com.fy.information.mvp.model.detail

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.quote.SpecialContentContract
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.AppInfoUtils
import io.reactivex.functions.Consumer

class SpecialContentModel(presenter: SpecialContentContract.Presenter) : BaseModel<SpecialContentContract.Presenter>(presenter), SpecialContentContract.Model {

    override fun specialContentList(specialId: String, column: String, sort: Long) {
        // Each call first runs release on the shared compositeDisposable and only then registers
        // its own request with it.
        compositeDisposable.release()
        // sort goes in as a Long next to String values, so the map is inferred as Map<String, Any>
        // rather than Map<String, String>.
        val call = apiService.getSpecialContentList(mapOf(
                "sign" to AppInfoUtils.getSign(),
                "specialId" to specialId,
                "column" to column,
                "sort" to sort))
        ApiRequest.Builder<BaseListBean<Information2>>()
                .setCall(call)
                .setResponseType(BaseListBean<Information2>().javaClass)
                .setListener(compositeDisposable)
                .setOnSuccess(Consumer<BaseListBean<Information2>> {
                    handleSpecialContentResult(it, sort)
                })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }

    /**
     * 处理专题内容列表
     */
    private fun handleSpecialContentResult(t: BaseListBean<Information2>, sort: Long) {
        // A response that arrives with no view attached, or with a failed status, is dropped
        // without any callback.
        if (isViewAttached && isSuccess(t.status)) {
            view.onSpecialContentList(t, sort)
        }
    }
}
