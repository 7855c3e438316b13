/*
 * Declares the model, view and presenter interfaces for per-company goodwill and asset statistics.
 * The presenter takes a single cid, while the model request takes a string map, and the response
 * arrives as an instance bean.
 */
package com.fy.information.mvp.contract.home

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.CompanyAssets
import com.fy.information.mvp.contract.base.BaseContract

/**
 * 描述: 股权信誉
 */
interface StockReputationContract{
    interface Model: BaseContract.Model {
        fun getSingleGoodWillStatistics(map: Map<String, String>)
    }

    interface View: BaseContract.View {
        /**
         * Net and total asset lists are shown through separate callbacks.
         */
        fun showNetAssetStatistics(mNetAssets: List<CompanyAssets.AssetItem>)

        fun showTotalAssetStatistics(mTotalAssets: List<CompanyAssets.AssetItem>)

        fun showBaseStatistics(stockGoodWill: CompanyAssets)

        /**
         * Gives the view a separate callback for the case with no content to show.
         */
        fun showContentEmpty()
    }

    interface Presenter: BaseContract.Presenter {
        fun getSingleGoodWillStatistics(cid: String)

        fun onGetSingleGoodWillStatisticsResponse(bean: BaseInstanceBean<CompanyAssets>)
    }
}
