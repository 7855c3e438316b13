package com.fy.information.mvp.contract.dynamic

import com.fy.information.bean.InfoEntity
import com.fy.information.mvp.contract.base.BaseContract

interface DynamicInformationContract {
    interface Model : BaseContract.Model{
        fun loadDayNewsList(sort: Long, types: ArrayList<String>, autoRefresh: Boolean)
    }

    interface View: BaseContract.View {
        fun showLoadMoreEnd()
        fun showAddInformationList(data: List<InfoEntity>?)
        fun showNewInformationList(data: List<InfoEntity>?)
    }

    interface Presenter: BaseContract.Presenter {
        fun loadInformationList(types: ArrayList<String>, autoRefresh: Boolean)
        /**
         * Takes no arguments, so the types and the miniSort passed to setInformationList have to
         * be kept for fetching the next page.
         */
        fun loadMoreInformationList()

        fun setInformationList(data: List<InfoEntity>?, hasNextPage: Boolean, miniSort: Long)
    }
}
