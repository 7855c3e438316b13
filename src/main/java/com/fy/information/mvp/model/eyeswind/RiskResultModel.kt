/*
 * Runs a risk search with criteria supplied by the caller plus a paging sort, and returns the
 * matching items to the view together with the paging details.
 */
package com.fy.information.mvp.model.eyeswind

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.Information2
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.contract.eyeswind.RiskResultContract
import com.fy.information.mvp.model.base.BaseModel
import io.reactivex.functions.Consumer

class RiskResultModel(presenter: RiskResultContract.Presenter) : BaseModel<RiskResultContract.Presenter>(presenter), RiskResultContract.Model {
    override fun seachRisk(map: HashMap<String, Any>, sort: Long) {
        // The caller's own map is changed here: an existing "sort" entry is overwritten, so a map
        // holding sort 5 and called with 0 will then hold 0.
        map["sort"] = sort
        val call = getApiService().searchRisk(map)
        ApiRequest.Builder<BaseListBean<Information2>>()
                .setCall(call)
                .setResponseType(BaseListBean<Information2>().javaClass)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(Consumer<BaseListBean<Information2>> {
                    if (isViewAttached) {
                        val beans = it.data
                        // The requested sort is echoed back alongside the next miniSort and
                        // hasNextPage, so the view can match the response to the page it asked
                        // for.
                        view!!.onSearchRiskResponse(beans, sort, it.page.miniSort, it.page.isHasNextPage)
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }
}
