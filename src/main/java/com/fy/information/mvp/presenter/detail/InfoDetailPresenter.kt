/*
 * Presenter for the news detail screen, built on ThumbPresenter. Detail loads and adding or
 * deleting a self stock by cid are passed to InfoDetailModel. That model receives this presenter
 * and calls the matching on…Response method. Each response reaches the view only while
 * isViewAttached() is true, so replies that arrive after the view detaches are discarded.
 */
package com.fy.information.mvp.presenter.detail

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.BaseListBean
import com.fy.information.bean.StockItem
import com.fy.information.bean.InfoDetail
import com.fy.information.mvp.contract.quote.InfoDetailContract
import com.fy.information.mvp.model.detail.InfoDetailModel
import com.fy.information.mvp.presenter.ThumbPresenter

/**
 * 资讯详情 Presenter
 */
class InfoDetailPresenter(view: InfoDetailContract.View) : ThumbPresenter<InfoDetailContract.View, InfoDetailContract.Model>(view), InfoDetailContract.Presenter {
    /**
     * The reply arrives in onDeleteResponse as a BaseListBean, while addSelfStock's reply arrives
     * in onAddResponse as a single-instance bean.
     */
    override fun deleteSelfStock(cid: String) {
        model?.deleteSelfStock(cid)
    }

    override fun onAddResponse(bean: BaseInstanceBean<StockItem>) {
        // This guard keeps late network replies away from a detached view, and getView() is still
        // called null-safely.
        if (isViewAttached()) {
            getView()?.onAddResponse(bean)
        }
    }

    override fun onDeleteResponse(resultBean: BaseListBean<StockItem>) {
        if (isViewAttached()) {
            getView()?.onDeleteResponse(resultBean)
        }
    }

    override fun createModle(): InfoDetailContract.Model {
        return InfoDetailModel(this)
    }

    override fun getNewsDetail(map: Map<String, String>) {
        model?.getNewsDetail(map)
    }

    /**
     * This takes the same map-style request as getNewsDetail, but its reply is routed to
     * onGetOriginalDetailResponse.
     */
    override fun getOriginalDetail(map: Map<String, String>) {
        model?.getOriginalDetail(map)
    }

    override fun addSelfStock(cid: String) {
        model?.addSelfStock(cid)
    }

    override fun onGetNewsDetailResponse(baseInstanceBean: BaseInstanceBean<InfoDetail>) {
        if (isViewAttached()) {
            getView()?.onGetNewsDetailResponse(baseInstanceBean)
        }
    }

    override fun onGetOriginalDetailResponse(baseInstanceBean: BaseInstanceBean<InfoDetail>) {
        if (isViewAttached()) {
            getView()?.onGetOriginalDetailResponse(baseInstanceBean)
        }
    }

}
