/*
 * Issues the goodwill ranking and goodwill statistics requests for the reputation analysis screen
 * and hands successful replies to the attached view. Each method builds or takes a query map, gets
 * a call from apiservice and runs it through ApiRequest.Builder, with errorConsumer handling
 * failures. Ranking requests register with their own RxManager, while statistics use the shared
 * compositeDisposable. This lets ranking requests be released on their own when sort is 0.
 */
package com.fy.information.mvp.model.home

import com.fy.information.bean.AssetsBean
import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.BaseListBean
import com.fy.information.bean.GoodwillBean
import com.fy.information.commons.RxManager
import com.fy.information.mvp.contract.home.ReputationAnalysisContract
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.UserSettings

/**
 * 信誉分析查询Model
 */
class ReputationAnalysisModel constructor(presenter: ReputationAnalysisContract.Presenter) : BaseModel<ReputationAnalysisContract.Presenter>(presenter), ReputationAnalysisContract.Model {

    // Separate manager for ranking requests so they can be reset when paging restarts
    private val mRankDisposeManager = RxManager()

    override fun goodWillRanking(type: String, range: String, sort: Long) {
        if (sort == 0L) mRankDisposeManager.release()
        // Only a first-page request carries pageSize 20. With sort 0 the map sends sign, type,
        // range, sort "0" and pageSize 20. With sort 20 it sends only sign, type, range and "20",
        // and sort always goes as a string.
        var map = if (sort == 0L) mapOf<String, Any?>(
                "sign" to UserSettings.signature(),
                "type" to type,
                "range" to range,
                "sort" to sort.toString(), "pageSize" to 20
        ) else mapOf<String, Any?>(
                "sign" to UserSettings.signature(),
                "type" to type,
                "range" to range,
                "sort" to sort.toString()
        )
        val call = apiservice.getGoodwillRanking(map)
        ApiRequest.Builder<BaseListBean<GoodwillBean>>().apply {
            setCall(call)
            setResponseType(BaseListBean<GoodwillBean>().javaClass)
            setCompositeDisposable(mRankDisposeManager)
            // type, range and sort are passed back with the list so the view can tell which query
            // the page answers. Replies with a failing status reach no view callback.
            setResponseCallback { t ->
                if (isViewAttached() && isSuccess(t.status)) view.onGoodWillRankResponse(t, type, range, sort)
            }
            setOnError(errorConsumer)
        }.build().execute()
    }

    /**
     * The caller supplies the whole query map and nothing is added here, not even the signature
     * that the ranking request sets itself.
     */
    override fun getGoodWillStatistics(map: Map<String, String>) {
        val call = apiservice.getGoodwillStatistics(map)
        ApiRequest.Builder<BaseInstanceBean<AssetsBean>>().apply {
            setCall(call)
            setResponseType(BaseInstanceBean<AssetsBean>().javaClass)
            setCompositeDisposable(compositeDisposable)
            setResponseCallback { t ->
                if (isViewAttached() && isSuccess(t.status)) view.onGetGoodWillStatisticsResponse(t)
            }
            setOnError(errorConsumer)
        }.build().execute()
    }

}
