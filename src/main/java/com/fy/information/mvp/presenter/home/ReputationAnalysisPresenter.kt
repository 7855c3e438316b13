/*
 * Fetches overall goodwill asset statistics and a paged goodwill ranking, and updates the view
 * from the model's callbacks. goodWillRanking starts a new query from cursor 0 and remembers its
 * type and range. loadmoreGoodWillRanking continues that query from the stored cursor.
 * onGoodWillRankResponse moves the cursor forward and sets the next-page flag, and ignores replies
 * whose type or range no longer match the current selection. isLoading blocks a second load-more
 * request until a reply or error arrives.
 */
package com.fy.information.mvp.presenter.home

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.BaseListBean
import com.fy.information.bean.GoodwillBean
import com.fy.information.bean.AssetsBean
import com.fy.information.mvp.contract.home.ReputationAnalysisContract
import com.fy.information.mvp.model.home.ReputationAnalysisModel
import com.fy.information.mvp.presenter.base.BasePresenter
import com.fy.information.utils.UserSettings

class ReputationAnalysisPresenter(view : ReputationAnalysisContract.View) : BasePresenter<ReputationAnalysisContract.View, ReputationAnalysisContract.Model>(view), ReputationAnalysisContract.Presenter {

    /**
     * Paging cursor: 0 asks for the first page, otherwise it holds page.miniSort from the last
     * accepted reply.
     */
    private var mLastSort: Long = 0
    private var mType: String = ""
    private var mRange: String = ""
    private var isLoading: Boolean = false
    private var hasNextPage: Boolean = true

    override fun getGoodWillStatistics() {
        if (model != null) {
            val map = mapOf("sign" to UserSettings.getSignature())
            (model as ReputationAnalysisContract.Model).getGoodWillStatistics(map)
        }
    }

    /**
     * Both statistics are shown with the same date, and only when data is present and the view is
     * attached.
     */
    override fun onGetGoodWillStatisticsResponse(bean: BaseInstanceBean<AssetsBean>) {
        val data = bean.data
        data?.let {
            if (isViewAttached) {
                (getView() as ReputationAnalysisContract.View).showNetAssetStatistics(data.netAssets, data.date)
                (getView() as ReputationAnalysisContract.View).showTotalAssetStatistics(data.totalAssets, data.date)
            }
        }
    }

    override fun goodWillRanking(type: String, range: String) {
        // Resetting to 0 makes the reply replace the list rather than append to it.
        mLastSort = 0
        (model as ReputationAnalysisContract.Model?)?.goodWillRanking(type, range, mLastSort)
        // Stored so that load-more repeats the same query and replies for an earlier selection can
        // be recognised.
        mType = type
        mRange = range
        isLoading = true
    }

    override fun loadmoreGoodWillRanking() {
        // Skips the request while one is pending or after the server has reported no further page.
        if (hasNextPage && !isLoading) {
            isLoading = true
            if (isViewAttached)
                (getView() as ReputationAnalysisContract.View).showLoadingFoot()
            (model as ReputationAnalysisContract.Model?)?.goodWillRanking(mType, mRange, mLastSort)
        }

    }

    override fun onGoodWillRankResponse(baseListBean: BaseListBean<GoodwillBean>, type: String, range: String, sort: Long) {
        if (isViewAttached) {
            (getView() as ReputationAnalysisContract.View).hideLoading()
            // Responses for an outdated type/range selection are ignored
            if (type == mType && range == mRange) {
                isLoading = false
                // Sort 0 marks a reply to a fresh query, which replaces the list or shows the
                // empty state; any other cursor appends. For example, if the first page returns
                // miniSort 120, the next load-more sends 120.
                if (sort == 0L) {
                    if (baseListBean.data != null && baseListBean.data.size > 0) {
                        (getView() as ReputationAnalysisContract.View).setNewRankData(baseListBean.data)
                        mLastSort = baseListBean.page.miniSort
                    } else {
                        (getView() as ReputationAnalysisContract.View).showEmpty()
                        mLastSort = baseListBean.page.miniSort
                    }
                } else {
                    (getView() as ReputationAnalysisContract.View).addRankData(baseListBean.data)
                    mLastSort = baseListBean.page.miniSort
                }
                hasNextPage = baseListBean.page.isHasNextPage
                // Shows the end footer once the last page has been reached.
                if (!hasNextPage) {
                    if (isViewAttached)
                        (getView() as ReputationAnalysisContract.View).showLoadingEnd()
                }
            }
        }
    }

    /**
     * Clearing isLoading lets load-more be tried again. Only a first-page failure shows the empty
     * state, so a failed load-more keeps the rows already shown.
     */
    override fun onLoadRankError(throwable: Throwable, type: String, range: String, sort: Long) {
        isLoading = false
        if (isViewAttached) {
            (getView() as ReputationAnalysisContract.View).hideLoading()
            if (sort == 0L) (getView() as ReputationAnalysisContract.View).showEmpty()
        }

    }

    override fun createModle(): ReputationAnalysisContract.Model {return ReputationAnalysisModel(this)}
}
