/*
 * The presenter takes risk subtypes, type, cid and a refresh flag. The model sends the search with
 * a map and a sort cursor. The presenter gets back the list, the sort it asked with, the next
 * miniSort and whether another page exists. It then tells the view to replace the list, append to
 * it, or show the end of loading.
 */
package com.fy.information.mvp.contract.eyeswind

import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.base.BaseContract

/**
 * The risk search results of the EyesWind risk page (riskEye/search_risk), paged by sort.
 */
interface RiskResultContract {
    interface Model : BaseContract.Model {
        fun seachRisk(map: HashMap<String, Any>, sort: Long)
    }

    interface View : BaseContract.View, BaseContract.BaseErrorView {
        fun showNewRisk(infoEntitys: List<Information2>?)

        fun showAddRisk(infoEntitys: List<Information2>?)

        fun showLoadmoreEnd()
    }

    interface Presenter : BaseContract.Presenter {
        fun searchRisk(riskSubTypes: List<String>?, type: String, cid: String, refresh: Boolean)

        fun onSearchRiskResponse(infoEntitys: List<Information2>?, sort: Long, miniSort: Long, hasNextPage: Boolean)
    }
}
