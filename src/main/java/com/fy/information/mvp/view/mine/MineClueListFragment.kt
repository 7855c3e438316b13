/*
 * Builds a paged list of the user's clues the first time the lazy fragment is shown.
 * Pull-to-refresh calls getClueList(true) and reaching the list's end calls getClueList(false).
 * The presenter replies through onGetClueListSuc, loadMoreEnd, showEmptyView or showErrorView, and
 * each of these stops the refresh indicator. Tapping a row opens MineClueFragment for that clue's
 * id, started for a result.
 */
package com.fy.information.mvp.view.mine

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fy.information.R
import com.fy.information.bean.MineClueBean
import com.fy.information.mvp.contract.mine.MineClueListContract
import com.fy.information.mvp.presenter4.MineClueListPresenter
import com.fy.information.mvp.view.adapter.MineClueListAdapter
import com.fy.information.mvp.view.base.BaseLazyFragment
import com.fy.information.widgets.DividerItemDecoration
import com.fy.information.widgets.loadmore.LoadMoreView2
import kotlinx.android.synthetic.main.fragment_mine_follow_list.*

/**
 * 我的线索列表（从线索提交页打开），点一项进入该线索的详情。
 */
class MineClueListFragment : BaseLazyFragment<MineClueListContract.Presenter>(), MineClueListContract.View {

    private lateinit var mClueListAdapter: MineClueListAdapter

    override fun createPresenter(): MineClueListContract.Presenter = MineClueListPresenter(this)

    override fun bindLayout(): Int = R.layout.fragment_mine_follow_list

    override fun initLazy(savedInstanceState: android.os.Bundle?) {
        rv_item_list.setBackgroundResource(R.color.material_white)
        mClueListAdapter = MineClueListAdapter(_mActivity)
        mClueListAdapter.setLoadMoreView(LoadMoreView2())
        // The load-more path passes false and the refresh path in RefreshBegin passes true, so the
        // presenter can tell the two requests apart.
        mClueListAdapter.setOnLoadMoreListener { presenter.getClueList(false) }
        setupRecyclerView(rv_item_list, LinearLayoutManager(_mActivity), mClueListAdapter,
            DividerItemDecoration(_mActivity, 15f, .5f, R.color.color_f0f0f0, true), null,
            object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    (adapter?.getItem(position) as? MineClueBean)?.id?.let {
                        startForResult(MineClueFragment.newInstance(false, it), 0)
                    }
                }
            }, null)
        setupPtr(srl_item_refresh, true)
        setupListAdapter(rv_item_list, mClueListAdapter, R.id.fl_container)
    }

    override fun RefreshBegin() {
        super.RefreshBegin()
        presenter.getClueList(true)
    }

    // Pull-to-refresh is only allowed when the list cannot scroll further up, that is when it is
    // at its top.
    override fun isCanDoRefresh(): Boolean = !rv_item_list.canScrollVertically(-1)

    override fun onGetClueListSuc(bean: List<MineClueBean>) {
        srl_item_refresh.refreshComplete()
        mClueListAdapter.loadMoreComplete()
        // The whole list is replaced, not appended to, and it is copied into a new ArrayList so
        // that the adapter does not hold the presenter's list.
        mClueListAdapter.setNewData(ArrayList(bean))
        multiStateView.showContent()
        rv_item_list.visibility = View.VISIBLE
    }

    override fun loadMoreEnd(loadMoreEnd: Boolean) {
        srl_item_refresh.refreshComplete()
        mClueListAdapter.loadMoreEnd(loadMoreEnd)
    }

    override fun showEmptyView(showEmpty: Boolean) {
        srl_item_refresh.refreshComplete()
        // onGetClueListSuc reverses both steps by showing the content state and making the list
        // visible again.
        rv_item_list.visibility = View.GONE
        multiStateView.showEmpty()
    }

    override fun showErrorView(showError: Boolean) {
        srl_item_refresh.refreshComplete()
        // Only a true flag ends load-more, which stops the footer from requesting further pages
        // after a failure.
        if (showError) mClueListAdapter.loadMoreEnd(true)
    }
}
