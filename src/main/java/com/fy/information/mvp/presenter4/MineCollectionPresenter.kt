/*
 * Loads the user's collection list page by page. The model is asked with a sort cursor and answers
 * through onContentListResponse, which stores the next cursor and whether more pages exist.
 * loadMoreContent restarts from cursor 0, while specialContentList continues from the stored
 * cursor and does nothing once the last page has been reached.
 */
package com.fy.information.mvp.presenter4

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.mine.MineCollectionContract
import com.fy.information.mvp.model.mine.MineCollectionModel
import com.fy.information.mvp.presenter.ThumbPresenter

class MineCollectionPresenter(view:MineCollectionContract.View)
    :ThumbPresenter<MineCollectionContract.View, MineCollectionContract.Model>(view),MineCollectionContract.Presenter{

    private var mLastSort:Long = 0

    private var mHasLastPage:Boolean = true

    override fun createModle(): MineCollectionContract.Model = MineCollectionModel(this)

    override fun loadMoreContent() {
        mLastSort = 0
        mHasLastPage = true
        model?.specialContentList(mLastSort)
    }

    override fun specialContentList() {
        if (mHasLastPage){
            model?.specialContentList(mLastSort)
        }
    }

    override fun onContentListResponse(baseListBean: BaseListBean<Information2>, sort: Long) {
        // Responses that arrive after the view is gone are ignored, and the cursor is left
        // unchanged.
        if(isViewAttached){
            mLastSort = baseListBean.page.miniSort
            mHasLastPage = baseListBean.page.isHasNextPage

            getView()?.showLoadComplete()
            // A request cursor of 0 marks a first-page load, so the view's list is replaced rather
            // than added to.
            if(sort == 0L){
                getView()?.showRefreshContent(baseListBean.data)
            } else {
                getView()?.showAddContent(baseListBean.data)
            }
            if(!mHasLastPage){
                getView()?.showLoadEnd(false)
            }
        }
    }

    override fun startPlayVideoById(id: String?) {
        model?.startPlayVideoById(id)
    }

}
