/*
 * Requests goodwill statistics for a single company using a query map built by the caller. It
 * hands the reply to the attached view only when the reply's status is successful. The call is
 * registered on the shared compositeDisposable, and failures go to errorConsumer.
 */
package com.fy.information.mvp.model.home

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.CompanyAssets
import com.fy.information.mvp.contract.home.StockReputationContract
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.model.base.BaseModel

/**
 * 股票信誉分析查询Model
 */
class StockReputationModel constructor(presenter: StockReputationContract.Presenter) : BaseModel<StockReputationContract.Presenter>(presenter), StockReputationContract.Model {

    override fun getSingleGoodWillStatistics(map: Map<String, String>) {
        val call = apiservice.getGoodwillSingle(map)
        ApiRequest.Builder<BaseInstanceBean<CompanyAssets>>().apply {
            setCall(call)
            setResponseType(BaseInstanceBean<CompanyAssets>().javaClass)
            setCompositeDisposable(compositeDisposable)
            // An unsuccessful reply, or any reply that arrives after the view detaches, is dropped
            // here.
            setResponseCallback { t ->
                if (isViewAttached() && isSuccess(t.status)) view.onGetSingleGoodWillStatisticsResponse(t)
            }
            setOnError(errorConsumer)
        }.build().execute()
    }

}
