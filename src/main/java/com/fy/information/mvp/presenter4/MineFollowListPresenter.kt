/*
 * Presenter for two paged lists of followed items, companies and topics, plus unfollow requests.
 * Each get call sends the nextSort cursor to the model, whose Suc callbacks append pages to a
 * presenter-held list and hand the whole list to the view. Both lists share one cursor.
 */
package com.fy.information.mvp.presenter4

import com.fy.information.bean.BaseBean
import com.fy.information.bean.Information2
import com.fy.information.bean.InformationBean
import com.fy.information.mvp.contract.mine.MineFollowListContract
import com.fy.information.mvp.model.mine.MineFollowListModel
import com.fy.information.mvp.presenter.base.BasePresenter

class MineFollowListPresenter(view: MineFollowListContract.View) : BasePresenter<MineFollowListContract.View, MineFollowListContract.Model>(view), MineFollowListContract.Presenter {

    override fun createModle(): MineFollowListContract.Model = MineFollowListModel(this)

    private lateinit var followCompanyList: MutableList<InformationBean.Company>
    private lateinit var followTopicList: MutableList<Information2>

    /**
     * Paging cursor sent to the model: 0 for the first page, then the page's miniSort after each
     * page that reports a next page.
     */
    private var nextSort = 0L

    override fun getFollowCompanyList(refresh: Boolean) {
        // A refresh restarts at cursor 0 and hides the error view before requesting.
        if (refresh) {
            nextSort = 0L
            view.get()?.showErrorView(false)
        }
        model?.getFollowCompanyList(nextSort, refresh)
    }

    override fun getFollowTopicList(refresh: Boolean) {
        if (refresh) {
            nextSort = 0L
            view.get()?.showErrorView(false)
        }
        model?.getFollowTopicList(nextSort, refresh)
    }

    override fun onGetFollowCompanyListSuc(bean: List<InformationBean.Company>, page: BaseBean.Page?, refresh: Boolean) {
        // The list is created on the first response; later responses append to it unless refresh
        // clears it first.
        if (!this::followCompanyList.isInitialized)
            followCompanyList = mutableListOf()
        else
            if (refresh) followCompanyList.clear()

        if (bean.isNotEmpty()) {
            followCompanyList.addAll(bean)
            view.get()?.onGetFollowCompanyListSuc(followCompanyList)
            // With no next page the cursor stays where it is and showErrorView(true) is called.
            if (page != null && page.isHasNextPage) nextSort = page.miniSort
            else view.get()?.showErrorView(true)
        } else {
            // An empty page on an empty list calls loadMoreEnd(true); on a list that already holds
            // items it calls showErrorView(true).
            if (followCompanyList.isEmpty()) view.get()?.loadMoreEnd(true)
            else view.get()?.showErrorView(true)
        }
    }

    override fun onGetFollowTopicListSuc(bean: List<Information2>, page: BaseBean.Page?, refresh: Boolean) {

        if (!this::followTopicList.isInitialized)
            followTopicList = mutableListOf()
        else
            if (refresh) followTopicList.clear()

        if (bean.isNotEmpty()) {
            followTopicList.addAll(bean)
            view.get()?.onGetFollowTopicListSuc(followTopicList)
            if (page != null && page.isHasNextPage) nextSort = page.miniSort
            else view.get()?.showErrorView(true)
        } else {
            if (followTopicList.isEmpty()) view.get()?.loadMoreEnd(true)
            else view.get()?.showErrorView(true)
        }
    }

    /**
     * Both failure callbacks ignore status and msg and only show the empty view.
     */
    override fun onGetFollowCompanyListFail(status: String?, msg: String) {
        view.get()?.showEmptyView(true)
    }

    override fun onGetFollowTopicListFail(status: String?, msg: String) {
        view.get()?.showEmptyView(true)
    }

     override fun focusOff(id: String) {
        model?.focusOff(id)
    }

     override fun onFocusOffResponse(isSuc: Boolean, msg: String, id: String) {
        view.get()?.onFocusOffResponse(isSuc,msg,id)
     }


    override fun showError(t: Throwable?) {
        super.showError(t)
    }

}
