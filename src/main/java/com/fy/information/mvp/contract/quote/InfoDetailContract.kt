/*
 * Builds on ThumbContract, so the detail screen can also collect and thumb up. The presenter asks
 * the model for news or original detail with a string map, and to add or delete a self stock by
 * cid. The model answers through the presenter's on…Response methods. The view declares the same
 * names so that each result can be forwarded unchanged.
 */
package com.fy.information.mvp.contract.quote

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.BaseListBean
import com.fy.information.bean.InfoDetail
import com.fy.information.bean.StockItem
import com.fy.information.mvp.contract.ThumbContract

/**
 * News or original-article detail (news_detail / original_detail), with the mentioned stocks
 * added to or removed from the self-stock list (self/selfStock POST / DELETE).
 */
interface InfoDetailContract {

    interface View : ThumbContract.View {
        fun onGetNewsDetailResponse(baseInstanceBean: BaseInstanceBean<InfoDetail>)

        fun onGetOriginalDetailResponse(baseInstanceBean: BaseInstanceBean<InfoDetail>)

        fun onAddResponse(bean: BaseInstanceBean<StockItem>)

        /**
         * Deleting answers with a list bean of StockItem, while adding answers with a single
         * StockItem.
         */
        fun onDeleteResponse(resultBean: BaseListBean<StockItem>)
    }

    interface Presenter : ThumbContract.Presenter {
        fun getNewsDetail(map: Map<String, String>)

        fun getOriginalDetail(map: Map<String, String>)

        fun addSelfStock(cid: String)

        fun deleteSelfStock(cid: String)

        fun onGetNewsDetailResponse(baseInstanceBean: BaseInstanceBean<InfoDetail>)

        fun onGetOriginalDetailResponse(baseInstanceBean: BaseInstanceBean<InfoDetail>)

        fun onAddResponse(bean: BaseInstanceBean<StockItem>)

        fun onDeleteResponse(resultBean: BaseListBean<StockItem>)
    }

    interface Model : ThumbContract.Model {
        fun getNewsDetail(map: Map<String, String>)

        fun getOriginalDetail(map: Map<String, String>)

        fun addSelfStock(cid: String)

        fun deleteSelfStock(cid: String)
    }
}
