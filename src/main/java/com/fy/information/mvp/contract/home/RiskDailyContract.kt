/*
 * Declares the model, view and presenter interfaces for a daily list. Each call returns nothing,
 * so results come back through the presenter's response method and then the view's callbacks.
 */
package com.fy.information.mvp.contract.home

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.base.BaseContract

/**
 * 描述: 舆情日报
 */
interface RiskDailyContract {
    interface Model : BaseContract.Model {
        fun getDailyList(sort: Long, id: String? = null)
    }

    interface View : BaseContract.View {
        fun onSetNewDaily(dailies: List<Information2>)
        fun onAddDaily(dailies: List<Information2>, hasNextData: Boolean)
    }

    interface Presenter : BaseContract.Presenter {
        fun getDailyList(id: String? = null)
        fun loadMoreContent(id: String? = null)

        /**
         * Receives the sort value together with the list, the same kind of Long the model request
         * takes.
         */
        fun onDailyListResponse(baseListBean: BaseListBean<Information2>, sort: Long)
    }
}
