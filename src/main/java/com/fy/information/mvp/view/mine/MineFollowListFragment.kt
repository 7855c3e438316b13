/*
 * Shows the user's followed companies (type 0) or followed topics (any other type) in a paged,
 * pull-to-refresh list driven by a presenter. initLazy picks one adapter by type and wires
 * load-more, the refresh header, item clicks and the retry button. Refresh and load-more both go
 * through getFollowList, which calls the presenter method that matches the type. The presenter
 * answers through the View callbacks, which end the refresh, replace the adapter data, or switch
 * to the empty state. Unfollowing a topic reloads the list from the start and posts an event
 * carrying the topic id.
 */
package com.fy.information.mvp.view.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fy.information.R
import com.fy.information.bean.InformationBean
import com.fy.information.bean.Information2
import com.fy.information.event.TitledCode
import com.fy.information.mvp.contract.mine.MineFollowListContract
import com.fy.information.mvp.presenter4.MineFollowListPresenter
import com.fy.information.mvp.view.adapter.MineFollowCompanyListAdapter
import com.fy.information.mvp.view.adapter.MineFollowTopicListAdapter
import com.fy.information.mvp.view.base.BaseLazyFragment
import com.fy.information.mvp.view.detail.SpecialDetailFragment
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment
import com.fy.information.utils.AdapterStateHelper
import com.fy.information.widgets.DividerItemDecoration
import com.fy.information.widgets.loadmore.LoadMoreView2
import android.support.v7.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_mine_follow_list.*
import me.yokeyword.fragmentation.SupportFragment
import org.greenrobot.eventbus.EventBus

/**
 * 用户关注列表
 */
@SuppressLint("ValidFragment")
class MineFollowListFragment(type: Int = 0) : BaseLazyFragment<MineFollowListContract.Presenter>(), MineFollowListContract.View {

    // Kept in the arguments, which a fragment that the system recreates gets back.
    private val type: Int get() = arguments!!.getInt("type")

    init {
        // Inside init the constructor parameter shadows the property, so this stores the
        // constructor argument, not the getter's value; with no argument, 0 is stored.
        arguments = Bundle().apply { putInt("type", type) }
    }


    /**
     * Assigned only in initLazy, so any View callback that arrives before initLazy throws
     * UninitializedPropertyAccessException. Only one of the two typed fields below is ever set.
     */
    private lateinit var mFollowListAdapter: BaseQuickAdapter<Any, BaseViewHolder>

    private var mFollowTopicListAdapter: MineFollowTopicListAdapter? = null

    private var mFollowCompanyListAdapter: MineFollowCompanyListAdapter? = null

    override fun createPresenter(): MineFollowListContract.Presenter {
        return MineFollowListPresenter(this)
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_mine_follow_list
    }

    override fun initLazy(savedInstanceState: Bundle?) {
        rv_item_list.setBackgroundResource(R.color.material_white)

        // For example, type 1 builds the topic adapter and leaves mFollowCompanyListAdapter null.
        mFollowListAdapter = if (type == 0) {
            mFollowCompanyListAdapter = MineFollowCompanyListAdapter(_mActivity)
            mFollowCompanyListAdapter as BaseQuickAdapter<Any, BaseViewHolder>
        } else {
            mFollowTopicListAdapter = MineFollowTopicListAdapter(_mActivity)
            mFollowTopicListAdapter as BaseQuickAdapter<Any, BaseViewHolder>
        }

        mFollowListAdapter.setLoadMoreView(LoadMoreView2())
        mFollowListAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // false asks the presenter for the next page instead of a reload.
                getFollowList(false)
            }

        })

        setupRecyclerView(rv_item_list, LinearLayoutManager(_mActivity), mFollowListAdapter, DividerItemDecoration(_mActivity, 15f, .5f, R.color.color_f0f0f0, true), null, FollowItemClickListener(), null)
        setupPtr(srl_item_refresh, true)
        setupListAdapter(rv_item_list, mFollowListAdapter, R.id.fl_container)

        // Retry acts only when canRefreshHeader allows it; it shows the content state again before
        // starting an automatic refresh.
        multiStateView.setRetryListener(object : AdapterStateHelper.RetryListener {
            override fun onClick(v: View) {
                if (canRefreshHeader()) {
                    multiStateView.showContent()
                    srl_item_refresh.autoRefresh()
                }
            }

        })

    }

    override fun RefreshBegin() {
        super.RefreshBegin()
        // true reloads from the first page.
        getFollowList(true)
    }

    override fun isCanDoRefresh(): Boolean {
        // A pull-to-refresh may start only when the list can no longer scroll up, that is, when it
        // is at its top.
        return !rv_item_list.canScrollVertically(-1)
    }

    override fun onGetFollowCompanyListSuc(bean: List<InformationBean.Company>) {
        showContentList(bean)
    }

    override fun onGetFollowTopicListSuc(bean: List<Information2>) {
        showContentList(bean)
    }

    /**
     * The flag is ignored: the list is hidden and the empty state is shown every time.
     */
    override fun showEmptyView(showEmpty: Boolean) {
        srl_item_refresh.refreshComplete()
        rv_item_list.visibility = View.GONE
        multiStateView.showEmpty()
    }

    /**
     * The flag is ignored and only the refresh indicator stops, so the list and state on screen
     * stay as they were.
     */
    override fun showErrorView(showError: Boolean) {
        srl_item_refresh.refreshComplete()
    }

    override fun loadMoreEnd(loadMoreEnd: Boolean) {
        mFollowListAdapter.loadMoreEnd(loadMoreEnd)
    }

    override fun onFocusOffResponse(isSuc: Boolean, msg: String, id: String) {
        Log.e("onFocusOffResponse", "$isSuc,$msg")
        if (isSuc) {
            getFollowList(true)
            // Posts a TitledCode with the unfollowed id and code 22 to EventBus subscribers, only
            // after the unfollow succeeds.
            EventBus.getDefault().post(TitledCode(id, 22))
        }
    }

    fun getFollowList(refresh: Boolean) {
        if (type == 0) {
            presenter.getFollowCompanyList(refresh)
        } else {
            presenter.getFollowTopicList(refresh)
        }
    }

    /**
     * setNewData replaces the whole dataset rather than appending, so after a load-more the list
     * passed in must already hold the earlier pages.
     */
    private fun showContentList(list: List<Any>) {
        srl_item_refresh.refreshComplete()
        mFollowListAdapter.loadMoreComplete()
        mFollowListAdapter.setNewData(list)
        multiStateView.showContent()
        rv_item_list.visibility = View.VISIBLE
    }


    private inner class FollowItemClickListener : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            this.let {
                // The cast depends on type: companies open FreeOptionStockSwitchFragment with cid
                // and request code 0, topics open SpecialDetailFragment with id and request code
                // 1. Both are started from the parent fragment, which must be a SupportFragment or
                // the cast throws.
                adapter?.getItem(position)?.let {
                    if (type == 0) {
                        (parentFragment as SupportFragment).startForResult(FreeOptionStockSwitchFragment.newInstance((it as InformationBean.Company).cid), 0)
                    } else {
                        (parentFragment as SupportFragment).startForResult(SpecialDetailFragment.newInstance((it as Information2).id), 1)
                    }
                }
            }
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            super.onItemChildClick(adapter, view, position)
            adapter?.getItem(position)?.let {
                when (view?.id) {
                    // Only the tv_btn child reacts. Its item is cast to Information2, which holds
                    // only in the topic list, and an item with a null id is skipped.
                    R.id.tv_btn -> {
                        (it as Information2).id?.let {
                            presenter.focusOff(it)
                        }
                    }
                    else -> {}
                }
            }

        }
    }

}
