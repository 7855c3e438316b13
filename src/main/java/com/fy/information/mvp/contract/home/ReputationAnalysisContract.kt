/*
 * The presenter asks the model for goodwill statistics and for a paged ranking by type and range.
 * Statistics come back as a BaseInstanceBean that the view shows as net-asset and total-asset
 * entry lists with a date. Ranking pages either replace or extend the list. Both the ranking
 * response and the ranking error carry type, range and sort back, so the presenter knows which
 * request they answer.
 */
package com.fy.information.mvp.contract.home

import com.fy.information.bean.AssetsBean
import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.BaseListBean
import com.fy.information.bean.GoodwillBean
import com.fy.information.mvp.contract.base.BaseContract

/**
 * 描述: 商誉分析 (goodwill statistics and the company ranking)
 */
interface ReputationAnalysisContract {
    interface Model : BaseContract.Model {
        /**
         * A sort of 0 asks for the first page.
         */
        fun goodWillRanking(type: String, range: String, sort: Long)

        /**
         * The presenter's getGoodWillStatistics takes no arguments, so the presenter builds this
         * string map itself.
         */
        fun getGoodWillStatistics(map: Map<String, String>)
    }

    interface View : BaseContract.View {
        fun showNetAssetStatistics(mGoodWillStastistics: List<AssetsBean.AssetEntry>, date: String)

        fun showTotalAssetStatistics(mGoodWillStastistics: List<AssetsBean.AssetEntry>, date: String)

        fun setNewRankData(mdata: List<GoodwillBean>)

        fun addRankData(mdata: List<GoodwillBean>)

        fun removeLoadingFoot()

        fun showLoadingEnd()

        fun showEmpty()

        fun showLoadingFoot()

        fun hideLoading()
    }

    interface Presenter : BaseContract.Presenter {
        fun getGoodWillStatistics()

        fun onGetGoodWillStatisticsResponse(bean: BaseInstanceBean<AssetsBean>)

        fun goodWillRanking(type: String, range: String)

        /**
         * Takes no arguments, so the type, range and cursor must come from the presenter's earlier
         * goodWillRanking call and responses.
         */
        fun loadmoreGoodWillRanking()

        fun onGoodWillRankResponse(baseListBean: BaseListBean<GoodwillBean>, type: String, range: String, sort: Long)

        fun onLoadRankError(throwable: Throwable, type: String, range: String, sort: Long)
    }
}
