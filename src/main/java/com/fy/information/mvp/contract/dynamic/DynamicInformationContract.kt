/*
 * Declares the model, view and presenter roles for a paged information list filtered by type
 * strings, with separate view calls for a fresh list, appended items and the end of paging.
 */
package com.fy.information.mvp.contract.dynamic

import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.base.BaseContract

interface DynamicInformationContract {
    interface Model : BaseContract.Model{
        fun loadDayNewsList(sort: Long, types: ArrayList<String>, autoRefresh: Boolean)
    }

    interface View: BaseContract.View, BaseContract.BaseErrorView {
        fun showLoadMoreEnd()
        fun showAddInformationList(data: List<Information2>?)
        fun showNewInformationList(data: List<Information2>?)
    }

    interface Presenter: BaseContract.Presenter {
        fun loadInformationList(types: ArrayList<String>, autoRefresh: Boolean)
        fun loadMoreInformationList()

        /**
         * hasNextPage and miniSort describe the paging state; loadMoreInformationList takes no
         * arguments, so the types and sort value that loadDayNewsList needs must be held by the
         * presenter.
         */
        fun setInformationList(data: List<Information2>?, hasNextPage: Boolean, miniSort: Long)
    }
}
