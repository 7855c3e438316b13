/*
 * Loads a paged risk daily list for an optional id. getDailyList starts from cursor 0 and
 * loadMoreContent continues from the last cursor. A reply with status "1" moves the cursor to
 * page.miniSort and records whether more pages exist. A first-page reply replaces the view's list
 * and later replies append to it. isLoading stops load-more from overlapping a pending request.
 */
package com.fy.information.mvp.presenter.home

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.home.RiskDailyContract
import com.fy.information.mvp.model.home.RiskDailyModel
import com.fy.information.mvp.presenter.base.BasePresenter

class RiskDailyPresenter(view : RiskDailyContract.View): BasePresenter<RiskDailyContract.View, RiskDailyContract.Model>(view),RiskDailyContract.Presenter {

    private var mHasLastPage=true
    private var mSort:Long = 0L
    private var isLoading: Boolean = false

    /**
     * After a failure the cursor is unchanged, so a later load-more asks for the same page again.
     */
    override fun showError(t: Throwable?) {
        super.showError(t)
        isLoading = false
        mHasLastPage = true
    }

    override fun getDailyList(id: String?) {
        mSort=0L
        mHasLastPage=true
        isLoading = true
        (model as RiskDailyContract.Model?)?.getDailyList(mSort,id)
    }

    override fun loadMoreContent(id: String?) {
        if (mHasLastPage && !isLoading) {
            isLoading = true
            (model as RiskDailyContract.Model?)?.getDailyList(mSort,id)
        }
    }

    override fun onDailyListResponse(baseListBean: BaseListBean<Information2>, sort:Long) {
        isLoading = false
        if (baseListBean.status == "1") {
            mSort=baseListBean.page.miniSort
            mHasLastPage = baseListBean.page.isHasNextPage
            if (sort == 0L) {
                (getView() as RiskDailyContract.View?)?.onSetNewDaily(baseListBean.data)
            } else {
                (getView() as RiskDailyContract.View?)?.onAddDaily(baseListBean.data,mHasLastPage)
            }

        } else {
            // A status other than "1" keeps the cursor and enables paging again, so the same page
            // can be requested again.
            mHasLastPage = true
        }
    }

    override fun createModle(): RiskDailyContract.Model { return RiskDailyModel(this)}
}
