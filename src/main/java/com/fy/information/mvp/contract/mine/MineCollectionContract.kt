/*
 * Declares the view, presenter and model roles for a paged list of Information2 items, each
 * extending the matching ThumbContract role. The presenter's loading methods take no arguments,
 * while the model's specialContentList takes a sort value that onContentListResponse also receives
 * alongside the BaseListBean result.
 */
package com.fy.information.mvp.contract.mine

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.ThumbContract

interface MineCollectionContract {
    /**
     * showRefreshContent and showAddContent both take a plain list, so the view decides whether to
     * replace or append items.
     */
    interface View : ThumbContract.View {


        /**
         * 重新加载页面data
         *
         * @param infoEntitys data
         */
        fun showRefreshContent(infoEntitys: List<Information2>)

        /**
         * 加载页面更多数据
         *
         * @param infoEntitys 更多数据
         */
        fun showAddContent(infoEntitys: List<Information2>)

        /**
         * 页面加载完成
         */
        fun showLoadComplete()

        /**
         * 加载页面更多页面加载完成
         */
        fun showLoadEnd(isEndGone: Boolean)
    }

    /**
     * Neither specialContentList nor loadMoreContent receives a sort, so any sort passed to the
     * model has to come from presenter state.
     */
    interface Presenter : ThumbContract.Presenter {

        /**
         * 统一返回结果口
         */
        fun onContentListResponse(baseListBean: BaseListBean<Information2>, sort: Long)

        /**
         * 请求下一页数据
         */
        fun loadMoreContent()

        /**
         * 播放视频
         *
         * @param id 播放视频的id
         */
        fun startPlayVideoById(id: String?)

        /**
         * 订阅内容
         */
        fun specialContentList()
    }

    /**
     * startPlayVideoById keeps the nullable id, so a null id can reach the model.
     */
    interface Model : ThumbContract.Model {
        /**
         * 播放视频
         *
         * @param id 播放视频的id
         */
        fun startPlayVideoById(id: String?)

        /**
         * 订阅内容
         */
        fun specialContentList(sort: Long)
    }
}
