/*
 * Shows a paged list of Information2 items for one special id and column. newInstance stores both
 * strings as arguments, and init reads them back, wires the adapter, footer and scroll listener,
 * then asks the presenter for the first page. The presenter answers through showRefreshContent to
 * replace the list, showAddContent to append a page, and the footer methods to switch the footer's
 * state. FlaggedText events from the event bus go straight to the adapter.
 */
package com.fy.information.mvp.view.detail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fy.information.R
import com.fy.information.bean.Information2
import com.fy.information.events.EventData
import com.fy.information.event.FlaggedText
import com.fy.information.mvp.contract.quote.SpecialContentContract
import com.fy.information.mvp.presenter.detail.SpecialContentPresenter
import com.fy.information.mvp.view.adapter.InfoListAdapter
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseFragment
import com.fy.information.widgets.DividerItemDecoration
import kotlinx.android.synthetic.main.fragment_special_content.rv_content

/**
 * 专题列表
 */
class SpecialContentFragment : BaseFragment<SpecialContentContract.Presenter>(), SpecialContentContract.View {
    companion object {
        /**
         * The keys "specialId" and "column" must match the ones read in init; if either key is
         * missing there, no load is started.
         */
        fun newInstance(specialId: String,column:String): SpecialContentFragment {
            val bundle = Bundle()
            bundle.putString("specialId", specialId)
            bundle.putString("column", column)
            val fragment = SpecialContentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mSpecialContentAdapter: InfoListAdapter
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    /**
     * Added to the adapter once in init; after that only its visibility and its child text views
     * change.
     */
    private lateinit var mloadMoreFootView: View

    override fun createPresenter(): SpecialContentContract.Presenter {
        return SpecialContentPresenter(this)
    }

    override fun recieveEventBus(eventData: EventData?) {
        super.recieveEventBus(eventData)
        when (eventData) {
            is FlaggedText -> {
                mSpecialContentAdapter.onRefreshEvent(eventData)
            }
        }
    }

    override fun init() {
        mloadMoreFootView = layoutInflater.inflate(R.layout.rv_item_footer_newrisk, null, false)
        // Starts hidden so an empty or first-loading list shows no footer until the presenter
        // calls a footer method.
        mloadMoreFootView.visibility = View.GONE

        mSpecialContentAdapter = InfoListAdapter(this, null, context = _mActivity)
        mLinearLayoutManager = LinearLayoutManager(BaseApplication.appContext)
        setupRecyclerView(
            rv_content, mLinearLayoutManager, mSpecialContentAdapter,
            DividerItemDecoration(BaseApplication.appContext, 15f), null, null,
            object : RecyclerView.OnScrollListener() {
                private var lastVisiblePosition: Int = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Runs on every scroll callback, so loadMore is sent each time while the
                    // condition holds. The footer row is counted in positions but not in
                    // data.size: with 20 items, seeing position 19 already triggers it, because 19
                    // + 1 >= 20.
                    lastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition()
                    // near the end of the list: request the next page
                    if (lastVisiblePosition + 1 >= mSpecialContentAdapter.data.size) {
                        presenter?.loadMore()
                    }
                }
            })

        mSpecialContentAdapter.addFooterView(mloadMoreFootView)
        arguments?.apply {
            // Loading starts only when both arguments are non-null.
            getString("specialId")?.let { it1 ->
                getString("column")?.let { it2 ->
                    presenter?.loadSpecialContent(it1, it2)
                }
            }
        }
    }

    override fun showRefreshContent(infoEntitys: List<Information2>) {
        // toMutableList hands the adapter its own mutable copy instead of the presenter's list.
        mSpecialContentAdapter.setNewData(infoEntitys.toMutableList())
    }

    override fun showAddContent(infoEntitys: List<Information2>) {
        mSpecialContentAdapter.addData(infoEntitys.toMutableList())
    }

    override fun removeLoadingFoot() {
        mloadMoreFootView.visibility = View.GONE
    }

    override fun showLoadingFoot() {
        mloadMoreFootView.visibility = View.VISIBLE
        // Each footer state shows exactly one of the three text views and hides the other two.
        mloadMoreFootView.findViewById<View>(R.id.tv_loading_more).visibility = View.VISIBLE
        mloadMoreFootView.findViewById<View>(R.id.tv_load_complete).visibility = View.GONE
        mloadMoreFootView.findViewById<View>(R.id.tv_load_fail).visibility = View.GONE
    }

    override fun showLoadingEnd() {
        // Short lists hide the footer instead of showing the completion text: itemCount 4 hides
        // it, and itemCount 5 shows tv_load_complete.
        if (mSpecialContentAdapter.itemCount < 5) {
            removeLoadingFoot()
        } else {
            mloadMoreFootView.visibility = View.VISIBLE
            mloadMoreFootView.findViewById<View>(R.id.tv_loading_more).visibility = View.GONE
            mloadMoreFootView.findViewById<View>(R.id.tv_load_complete).visibility = View.VISIBLE
            mloadMoreFootView.findViewById<View>(R.id.tv_load_fail).visibility = View.GONE
        }
    }

    override fun bindLayout(): Int = R.layout.fragment_special_content
}
