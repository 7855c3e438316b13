package com.fy.information.mvp.contract.mine

import com.fy.information.bean.BaseBean
import com.fy.information.bean.Information2
import com.fy.information.bean.InformationBean
import com.fy.information.mvp.contract.base.BaseContract

/**
 * 我的-关注
 *
 */
interface MineFollowListContract {
    /**
     * The company and topic lists share one loadMoreEnd, showEmptyView and showErrorView. These
     * flags do not say which list they refer to.
     */
    interface View : BaseContract.View {

        /**
         * 获取关注企业list成功
         *
         * @param bean 返回实体
         */
        fun onGetFollowCompanyListSuc(bean: List<InformationBean.Company>)

        /**
         * 获取关注话题list成功
         *
         * @param bean 返回实体
         */
        fun onGetFollowTopicListSuc(bean: List<Information2>)

        /**
         * 加载更多，是否加载完成
         *
         * @param loadMoreEnd true：已经完成加载；false：还有更多
         */
        fun loadMoreEnd(loadMoreEnd: Boolean)

        /**
         * 取消关注response返回
         *
         * @param isSuc 是否成功
         * @param msg  提示消息
         */
        fun onFocusOffResponse(isSuc: Boolean, msg: String, id: String)

        /**
         * 显示空数据 展示页面
         *
         * @param showEmpty true：显示；false：隐藏
         */
        fun showEmptyView(showEmpty: Boolean)

        /**
         * 显示网络异常，展示页面
         *
         * @param showError true:显示；false：隐藏
         */
        fun showErrorView(showError: Boolean)
    }
    /**
     * onFocusOffResponse has the same signature here as on the View. It carries the id back so the
     * result can be matched to the id given to focusOff. Each fail callback may get a null status.
     */
    interface Presenter : BaseContract.Presenter {
        /**
         * 取消关注
         *
         */
        fun focusOff(id: String)

        /**
         *  获取关注企业list页面
         *  refresh:是否是刷新
         */
        fun getFollowCompanyList(refresh: Boolean)


        /**
         * 获取关注企业list成功
         *
         * @param bean 返回的实体
         * @param refresh 是否为刷新
         */
        fun onGetFollowCompanyListSuc(bean: List<InformationBean.Company>, page: BaseBean.Page?, refresh: Boolean)

        /**
         * 获取关注企业list失败
         *
         * @param status 状态
         * @param msg 提示消息
         */
        fun onGetFollowCompanyListFail(status: String?, msg: String)

        /**
         * 获取关注话题list
         *
         */
        fun getFollowTopicList(refresh: Boolean)

        /**
         * 获取关注话题list成功
         *
         * @param bean 返回的实体
         * refresh 是否为刷新
         */
        fun onGetFollowTopicListSuc(bean: List<Information2>, page: BaseBean.Page?, refresh: Boolean)

        /**
         * 获取关注话题list失败
         *
         * @param status 状态
         * @param msg 提示消息
         */
        fun onGetFollowTopicListFail(status: String?, msg: String)

        /**
         * 取消关注response返回
         *
         * @param isSuc 是否成功
         * @param msg  提示消息
         */
        fun onFocusOffResponse(isSuc: Boolean, msg: String, id: String)
    }

    /**
     * Both list fetches add a sort value the Presenter does not take. All three methods return
     * Unit, so outcomes must arrive through callbacks.
     */
    interface Model : BaseContract.Model {
        /**
         * sort 查询排序
         * refresh 是否为刷新
         */
        fun getFollowCompanyList(sort: Long, refresh: Boolean)

        /**
         * 取消关注
         *
         */
        fun focusOff(id: String)

        /**
         * sort 查询排序
         * refresh 是否为刷新
         */
        fun getFollowTopicList(sort: Long, refresh: Boolean)
    }
}
