/*
 * Presenter for a paged news list filtered by type strings. loadInformationList resets paging and
 * stores the types, and loadMoreInformationList reuses them with the last mMiniSort cursor. The
 * model replies through setInformationList or showError. While mMiniSort is 0, a reply counts as
 * the first page.
 */
package com.fy.information.mvp.presenter.dynamic

import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.dynamic.DynamicInformationContract
import com.fy.information.mvp.model.dynamic.DynamicInformationModel
import com.fy.information.mvp.presenter.base.BasePresenter

class DynamicInformationPresenter(view: DynamicInformationContract.View) : BasePresenter<DynamicInformationContract.View, DynamicInformationContract.Model>(view), DynamicInformationContract.Presenter {

    override fun createModle(): DynamicInformationContract.Model {
        return DynamicInformationModel(this)
    }

    //是否有更多分页
    private var mHasNextPage = true
    /**
     * This holds the sort cursor of the last page received, and 0 means no page has arrived since
     * the last reset.
     */
    private var mMiniSort:Long = 0
    /**
     * Only loadInformationList sets this, so calling loadMoreInformationList first throws on the
     * lateinit access.
     */
    private lateinit var mTypes :ArrayList<String>
    override fun setInformationList(data: List<Information2>?, hasNextPage: Boolean, miniSort: Long) {
        // This is checked before the cursor is overwritten, so the first reply after a reset goes
        // to showAddInformationList and later ones go to showNewInformationList.
        if (this.mMiniSort == 0L) {
            getView()?.showAddInformationList(data)
        } else {
            getView()?.showNewInformationList(data)
        }
        mHasNextPage = hasNextPage
        this.mMiniSort = miniSort
        if (!mHasNextPage) {
            getView()?.showLoadMoreEnd()
        }
    }

    override fun loadMoreInformationList() {
        model?.loadDayNewsList(sort = mMiniSort, types = mTypes, autoRefresh = false)
    }

    override fun loadInformationList(types:ArrayList<String>, autoRefresh: Boolean) {
        mHasNextPage = true
        mMiniSort = 0
        this.mTypes = types
        model?.loadDayNewsList(sort = mMiniSort, types = mTypes, autoRefresh = autoRefresh)

    }

    override fun showError(t: Throwable?) {
        // The last argument is true when no page has arrived since the reset.
        getView()?.showErrorWithTag(t, "dynamic/newsList", mMiniSort == 0L)
    }

}
