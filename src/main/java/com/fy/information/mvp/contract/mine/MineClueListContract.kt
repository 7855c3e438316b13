package com.fy.information.mvp.contract.mine

import com.fy.information.bean.BaseBean
import com.fy.information.bean.MineClueBean
import com.fy.information.mvp.contract.base.BaseContract

interface MineClueListContract {
    interface View : BaseContract.View {
        /**
         * 获取线索list成功
         *
         * @param bean 返回实体
         */
        fun onGetClueListSuc(bean: List<MineClueBean>)

        /**
         * 加载更多，是否加载完成
         *
         * @param loadMoreEnd true：已经完成加载；false：还有更多
         */
        fun loadMoreEnd(loadMoreEnd: Boolean)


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
     * The success callback takes a page that may be null, plus the refresh flag. The failure
     * callback takes a nullable status but a non-null message.
     */
    interface Presenter : BaseContract.Presenter {
        /**
         *  获取线索list页面
         *  refresh:是否是刷新
         */
        fun getClueList(refresh: Boolean)


        /**
         * 获取线索list成功
         *
         * @param bean 返回的实体
         * @param refresh 是否为刷新
         */
        fun onGetClueListSuc(bean: List<MineClueBean>, page: BaseBean.Page?, refresh: Boolean)

        /**
         * 获取线索list失败
         *
         * @param status 状态
         * @param msg 提示消息
         */
        fun onGetClueListFail(status: String?, msg: String)
    }

    /**
     * Adds a sort value that the Presenter's getClueList lacks. Returns Unit, so results must come
     * back through the Presenter's callbacks.
     */
    interface Model : BaseContract.Model {
        /**
         * sort 查询排序
         * refresh 是否为刷新
         */
        fun getClueList(sort: Long, refresh: Boolean)
    }
}
