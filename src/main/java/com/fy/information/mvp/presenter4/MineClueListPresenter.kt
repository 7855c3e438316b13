/*
 * Pages through the user's clues. getClueList asks the model for the page after mNextSort, and the
 * model answers through onGetClueListSuc or onGetClueListFail, which update mClueList and the
 * view. A refresh resets the cursor to 0, but the stored list is cleared only when the refreshed
 * page arrives, so each success gives the view the whole accumulated list.
 */
package com.fy.information.mvp.presenter4

import com.fy.information.bean.BaseBean
import com.fy.information.bean.MineClueBean
import com.fy.information.mvp.contract.mine.MineClueListContract
import com.fy.information.mvp.model.mine.MineClueListModel
import com.fy.information.mvp.presenter.base.BasePresenter

class MineClueListPresenter(view: MineClueListContract.View) :
    BasePresenter<MineClueListContract.View, MineClueListContract.Model>(view),
    MineClueListContract.Presenter {

    /**
     * Paging cursor: 0 for the first page, then the last page's miniSort.
     */
    private var mNextSort: Long = 0

    private val mClueList:MutableList<MineClueBean> = ArrayList()

    override fun createModle(): MineClueListContract.Model = MineClueListModel(this)

    override fun getClueList(refresh: Boolean) {
        if (refresh) {
            mNextSort = 0
            view.get()?.showErrorView(false)
        }
        model?.getClueList(mNextSort, refresh)
    }

    override fun onGetClueListSuc(bean: List<MineClueBean>, page: BaseBean.Page?, refresh: Boolean) {

        if(refresh && !mClueList.isEmpty()){
            mClueList.clear()
        }
        if(bean.isNotEmpty()){
            mClueList.addAll(bean)
            view.get()?.onGetClueListSuc(mClueList)
            if(page != null && page.isHasNextPage){
                mNextSort = page.miniSort
            }
            else{
                view.get()?.showErrorView(true)
            }
        }
        else {
            // An empty page with nothing loaded goes to loadMoreEnd(true), while an empty page
            // after earlier data goes to showErrorView(true).
            if(mClueList.isEmpty()){

                view.get()?.loadMoreEnd(true)
            }
            else{
                view.get()?.showErrorView(true)
            }
        }
    }

    override fun onGetClueListFail(status: String?, msg: String) {
        view.get()?.showEmptyView(true)
    }
}
