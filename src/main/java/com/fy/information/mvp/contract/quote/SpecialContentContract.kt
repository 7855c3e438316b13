/*
 * The presenter starts a column with loadSpecialContent and continues it with loadMore. The model
 * fetches one page per sort cursor and returns it with the sort it was asked with. That lets the
 * presenter tell a first page (showRefreshContent) from a later one (showAddContent).
 */
package com.fy.information.mvp.contract.quote

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.base.BaseContract

/**
 * One column of a topic (specialTopic/special_content_list), paged by the sort cursor.
 */
interface SpecialContentContract {

    interface View : BaseContract.View {
        fun showRefreshContent(infoEntitys: List<Information2>)

        fun showAddContent(infoEntitys: List<Information2>)

        fun removeLoadingFoot()

        fun showLoadingFoot()

        fun showLoadingEnd()
    }

    interface Presenter : BaseContract.Presenter {
        fun loadSpecialContent(specialId: String, column: String)

        fun loadMore()

        fun onSpecialContentList(bean: BaseListBean<Information2>, sort: Long)
    }

    interface Model : BaseContract.Model {
        /**
         * A sort of 0 asks for the first page.
         */
        fun specialContentList(specialId: String, column: String, sort: Long)
    }
}
