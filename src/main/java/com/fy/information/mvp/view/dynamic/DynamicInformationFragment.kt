package com.fy.information.mvp.view.dynamic

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.fy.information.R
import com.fy.information.bean.ChannelResponse
import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.dynamic.DynamicInformationContract
import com.fy.information.mvp.presenter.dynamic.DynamicInformationPresenter
import com.fy.information.mvp.view.adapter.DynamicInformationAdapter
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseLazyFragment
import kotlinx.android.synthetic.main.fragment_dynamic_information.*

/**
 * One page of the Dynamic tab's information pager (TabPagerAdapter): the news of the types its
 * attachment names, with pull-to-refresh and load-more.
 */
class DynamicInformationFragment : BaseLazyFragment<DynamicInformationContract.Presenter>(), DynamicInformationContract.View {

    private lateinit var mAdapter: DynamicInformationAdapter
    private val types = ArrayList<String>()
    private var firstLoad = true

    // Each new view of the page (the pager's adapter is set again on every dynamic/types reply)
    // gets its list, pull-to-refresh and first load, and a presenter again (onDestroyView drops it).
    override fun initOnCreateView() {
        if (presenter == null) presenter = createPresenter()
        firstLoad = true
        types.clear()
        (arguments?.getStringArrayList("types"))?.let { types.addAll(it) }
        mAdapter = DynamicInformationAdapter(_mActivity, null, rv_dynamic_information)
        setupRecyclerView(rv_dynamic_information, LinearLayoutManager(BaseApplication.appContext), mAdapter, null, null, null, null)
        setupPtr(ptr_dynamic_information, true)
        setupListAdapterInContainer(_mActivity, rv_dynamic_information, mAdapter, R.id.fl_container, R.layout.layout_content_empty)
        mAdapter.setOnLoadMoreListener { presenter.loadMoreInformationList() }
    }

    override fun RefreshBegin() {
        super.RefreshBegin()
        // the view's first load may come from the cache; a pull asks the server
        presenter.loadInformationList(types, firstLoad)
        firstLoad = false
    }

    // The presenter hands the first page (cursor 0) here and each later page to showNewInformationList.
    override fun showAddInformationList(data: List<Information2>?) {
        ptr_dynamic_information.refreshComplete()
        if (data.isNullOrEmpty()) stateHelper.showEmpty()
        else {
            stateHelper.showContent()
            mAdapter.setNewData(data)
        }
    }

    override fun showNewInformationList(data: List<Information2>?) {
        mAdapter.loadMoreComplete()
        mAdapter.addData(data ?: emptyList<Information2>())
    }

    override fun showLoadMoreEnd() {
        mAdapter.loadMoreEnd()
    }

    override fun bindLayout(): Int = R.layout.fragment_dynamic_information

    override fun createPresenter(): DynamicInformationContract.Presenter = DynamicInformationPresenter(this)

    companion object {
        @JvmStatic
        fun newInstance(attachments: List<ChannelResponse.Attachment>): DynamicInformationFragment {
            return DynamicInformationFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("types", ArrayList(attachments.map { it.id }))
                }
            }
        }
    }
}
