package com.fy.information.mvp.contract.home

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.InfoEntity
import com.fy.information.mvp.contract.base.BaseContract

/**
 * 描述: 舆情日报
 */
interface RiskDailyContract {
    interface Model : BaseContract.Model {
        /**
         * Returns Unit; the Presenter's onDailyListResponse takes the matching sort with each
         * loaded list.
         */
        fun getDailyList(sort: Long, id: String? = null)
    }

    interface View : BaseContract.View {
        fun onSetNewDaily(dailies: List<InfoEntity>)
        fun onAddDaily(dailies: List<InfoEntity>, hasNextData: Boolean)
    }

    interface Presenter : BaseContract.Presenter {
        /**
         * Overrides inherit the null default for id.
         */
        fun getDailyList(id: String? = null)
        fun loadMoreContent(id: String? = null)

        fun onDailyListResponse(baseListBean: BaseListBean<InfoEntity>, sort: Long)
    }
}
