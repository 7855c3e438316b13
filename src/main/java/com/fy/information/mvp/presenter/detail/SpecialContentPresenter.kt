/*
 * Keeps the topic id, column, last cursor, has-next flag and loading flag between calls.
 * loadSpecialContent resets them and asks for sort 0. loadMore continues from mLastSort.
 * onSpecialContentList stores the new cursor and chooses between replace and append and the footer
 * state. showError clears the loading flag so a later loadMore can run.
 */
package com.fy.information.mvp.presenter.detail

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.quote.SpecialContentContract
import com.fy.information.mvp.model.detail.SpecialContentModel
import com.fy.information.mvp.presenter.base.BasePresenter

/**
 * 专题内容列表 Presenter: the first page is asked with sort 0, each next page with the last
 * page's miniSort, until the server says there is no next page.
 */
class SpecialContentPresenter(view: SpecialContentContract.View) : BasePresenter<SpecialContentContract.View, SpecialContentContract.Model>(view), SpecialContentContract.Presenter {

    private var mSpecialId: String = ""
    private var mColumn: String = ""
    private var mLastSort: Long = 0
    private var mHasNextPage: Boolean = true
    /**
     * Blocks overlapping requests while one is running.
     */
    private var mLoading: Boolean = false

    override fun createModle(): SpecialContentContract.Model = SpecialContentModel(this)

    override fun loadSpecialContent(specialId: String, column: String) {
        mSpecialId = specialId
        mColumn = column
        mLastSort = 0
        mHasNextPage = true
        mLoading = true
        model?.specialContentList(specialId, column, 0)
    }

    override fun loadMore() {
        // Does nothing before the first page has set a cursor, while a request is running, or
        // after the last page.
        if (mLoading || !mHasNextPage || mLastSort == 0L) return
        mLoading = true
        getView()?.showLoadingFoot()
        model?.specialContentList(mSpecialId, mColumn, mLastSort)
    }

    override fun onSpecialContentList(bean: BaseListBean<Information2>, sort: Long) {
        mLoading = false
        // A null data list is shown as empty.
        val data = bean.data ?: emptyList<Information2>()
        // A response without page information ends paging.
        bean.page?.let {
            mLastSort = it.miniSort
            mHasNextPage = it.isHasNextPage
        } ?: run { mHasNextPage = false }
        // For example, the first request with sort 0 replaces the list. If its page gives miniSort
        // 120 and hasNextPage true, loadMore then asks with 120 and the result is appended.
        if (sort == 0L) getView()?.showRefreshContent(data) else getView()?.showAddContent(data)
        // The footer is hidden while more pages remain; otherwise the end-of-list footer is shown.
        if (mHasNextPage) getView()?.removeLoadingFoot() else getView()?.showLoadingEnd()
    }

    override fun showError(e: Throwable) {
        // Cleared before the base handling so that a failed page can be requested again.
        mLoading = false
        super.showError(e)
    }
}
