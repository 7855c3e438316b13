/*
 * Shows a paged list of risk items fetched through the presenter, with an optional horizontal
 * strip of selected sub-type tags that act as the search filter. initLazy reads the type, cid,
 * selected sub-types and full classify list from the arguments that newInstance builds. A refresh
 * calls searchRisk with true and load-more calls it with false; the results come back through
 * showNewRisk, showAddRisk and showLoadmoreEnd. Removing a tag or picking sub-types in
 * RiskClassifyFragment updates the selection and starts a new search. initLazy must run before the
 * other members, since it assigns the lateinit fields and the adapters.
 */
package com.fy.information.mvp.view.eyeswind

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.View
import com.fy.information.R
import com.fy.information.bean.Information2
import com.fy.information.bean.RiskClassify
import com.fy.information.events.EventData
import com.fy.information.event.FlaggedText
import com.fy.information.mvp.contract.eyeswind.RiskResultContract
import com.fy.information.mvp.presenter.eyeswind.RiskResultPresenter
import com.fy.information.mvp.view.adapter.InfoListAdapter
import com.fy.information.mvp.view.adapter.RiskScreenAdapter
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseLazyFragment
import com.fy.information.mvp.view.freeoption.FreeOptionStockReviewFragment
import com.fy.information.utils.AdapterStateHelper
import com.fy.information.utils.FragmentUtils
import com.fy.information.widgets.DividerItemDecoration
import kotlinx.android.synthetic.main.fragment_risk_result.*

class RiskResultFragment : BaseLazyFragment<RiskResultContract.Presenter>(), RiskResultContract.View {

    private lateinit var riskScreenAdapter: RiskScreenAdapter
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    override fun initLazy(savedInstanceState: Bundle?) {
        // A value already set by showOrHideFilter wins over the argument. When there are no
        // arguments, the result is false.
        isShowFilter = isShowFilter ?: arguments?.getBoolean("isShowFilter") ?: false
        mType = arguments?.getString("type") ?: ""
        mCid = arguments?.getString("cid")?: ""
        // This also keeps a list set earlier by showOrHideFilter. It reads the argument only when
        // the field is still null, and it throws if the arguments are missing.
        mTotalClassify ?: run {
            mTotalClassify = arguments!!.getParcelableArrayList("total")
        }
        mSelectedSubType = arguments?.getStringArrayList("selected") as ArrayList<String>
        mLinearLayoutManager = LinearLayoutManager(BaseApplication.appContext)
        mListAdapter = InfoListAdapter(
            this,
            null,
            isShowSpecialTittle = parentFragment !is FreeOptionStockReviewFragment,
            context = _mActivity
        )
        // Only the second newInstance overload stores this key. For the first one, getBoolean
        // falls back to false and the refer part stays visible.
        if(arguments?.getBoolean("isHindRefer") ?: false) {
            mListAdapter.setIsHindRefer(true)
        }
        setupRecyclerView(rv_risk, mLinearLayoutManager, mListAdapter, DividerItemDecoration(BaseApplication.appContext), null, null, null)
        setupPtr(ptrframlayout, true)
        setupListAdapterInContainer(_mActivity, rv_risk, mListAdapter, R.id.fl_container, R.layout.layout_content_empty)

        initFilter()

        // The retry button on the error view goes through the pull header, which in turn calls
        // RefreshBegin.
        stateHelper.setRetryListener(object : AdapterStateHelper.RetryListener {
            override fun onClick(view: View) {
                ptrframlayout.autoRefresh()
            }
        })
        // This is the same search as RefreshBegin except that the last argument is false, which
        // separates paging from a first-page search.
        mListAdapter.setOnLoadMoreListener {
            presenter.searchRisk(mSelectedSubType, mType, mCid, false)
        }
    }

    // Besides reloading the first page, this asks the EyesWindRiskFragment found in the stack to
    // run checkDoGetRiskTypes. If no such fragment is found, the safe cast skips the call.
    override fun RefreshBegin() {
        super.RefreshBegin()
        presenter.searchRisk(mSelectedSubType, mType, mCid, true)
        val riskFragment = FragmentUtils.findStackFragment(this, EyesWindRiskFragment::class.java)
        (
                riskFragment as? EyesWindRiskFragment
                )?.apply {
            checkDoGetRiskTypes()
        }

    }

    override fun isCanDoRefresh(): Boolean {
        // A pull is allowed only when the list is at its top and a content, error or empty view is
        // showing, and only while the filter strip is hidden. The !! relies on initLazy having set
        // isShowFilter.
        return if (!rv_risk.canScrollVertically(-1)&&(stateHelper.isContentShown() || stateHelper.isNetworkErrorShown() || stateHelper.isEmptyShown())) !isShowFilter!!
        else false
    }

    override fun recieveEventBus(eventData: EventData?) {
        super.recieveEventBus(eventData)
        when (eventData) {
            is FlaggedText -> mListAdapter.onRefreshEvent(eventData)
        }
    }

    /**
     * 处理筛选剩余标签
     */
    private fun initFilter() {
        rl_filter.visibility = if (isShowFilter!!) View.VISIBLE else View.GONE
        rv_filter.layoutManager = LinearLayoutManager(BaseApplication.appContext, OrientationHelper.HORIZONTAL, false)
        riskScreenAdapter = RiskScreenAdapter(mSelectedSubType)
        rv_filter.adapter = riskScreenAdapter
        // Tapping a tag's child view removes that tag from the adapter's data and redraws the
        // strip. It then starts a search and updates the filter icon.
        riskScreenAdapter.setOnItemChildClickListener { _, _, position ->
            riskScreenAdapter.data.removeAt(position)
            riskScreenAdapter.notifyDataSetChanged()
            // When the header cannot refresh, the search is started directly. Otherwise
            // autoRefresh starts it through the header.
            if (!canRefreshHeader()) RefreshBegin() else ptrframlayout.autoRefresh()
            changeFilterStatus(!mSelectedSubType.isNullOrEmpty())
        }
        //筛选
        cl_do_filter.setOnClickListener {
            // The dialog receives the full classify list and the current selection. Its callback
            // sets the icon state first and then hands the chosen list to insertNewSubType.
            val filterDialog = RiskClassifyFragment.newInstance(mTotalClassify, mSelectedSubType).apply {
                mRiskFilterCallback = {
                    changeFilterStatus(it.isNotEmpty())
                    insertNewSubType(it as ArrayList<String>)
                }
            }
            rootFragment.start(filterDialog)
        }
    }

    // initLazy uses ?: on these fields, so values stored here before it runs are kept instead of
    // the arguments.
    fun showOrHideFilter(isShow: Boolean, riskClassify: ArrayList<RiskClassify>) {
        isShowFilter = isShow
        mTotalClassify = riskClassify
        rl_filter.visibility = if (isShowFilter!!) View.VISIBLE else View.GONE
    }

    private lateinit var mListAdapter: InfoListAdapter
    private var mSelectedSubType: ArrayList<String>? = null
    private lateinit var mType: String
    private var mCid = ""
    private var isShowFilter: Boolean? = null
    private var mTotalClassify: ArrayList<RiskClassify>? = null

    /**
     * 修改筛选过滤状态
     */
    private fun changeFilterStatus(hasSubClass: Boolean) {
        // With at least one sub-type selected, the filled icon shows and the hint text hides. With
        // none, the empty icon shows and the hint returns.
        if (hasSubClass) {
            iv_filter.setImageResource(R.mipmap.ic_has_filter)
            tv_filter.visibility = View.GONE
        } else {
            iv_filter.setImageResource(R.mipmap.ic_no_filter)
            tv_filter.visibility = View.VISIBLE
        }
    }

    // This replaces the selection used by every later search, and the tag strip shows the same
    // list.
    fun insertNewSubType(subTypes: ArrayList<String>) {
        mSelectedSubType = subTypes
        riskScreenAdapter.setNewData(mSelectedSubType)
        // While a refresh is running, RefreshBegin is called directly so the new sub-types are
        // searched at once. Otherwise autoRefresh goes through the pull header.
        if (ptrframlayout.isRefreshing) RefreshBegin()
        else ptrframlayout.autoRefresh()
    }

    override fun showNewRisk(infoEntitys: List<Information2>?) {
        ptrframlayout.refreshComplete()
        // A null or empty first page shows the empty view. Otherwise the list scrolls to the top
        // and its data is replaced.
        if (infoEntitys.isNullOrEmpty()) stateHelper.showEmpty()
        else {
            stateHelper.showContent()
            rv_risk.scrollToPosition(0)
            mListAdapter.setNewData(infoEntitys as MutableList<Information2>)
        }
    }

    override fun showAddRisk(infoEntitys: List<Information2>?) {
        // The load-more state is cleared first, and then the new page is appended after the
        // existing items.
        mListAdapter.loadMoreComplete()
        mListAdapter.addData(infoEntitys as MutableList<Information2>)
    }

    override fun showLoadmoreEnd() {
        mListAdapter.loadMoreEnd()
    }

    companion object {
        /**
         * riskClassify is stored with as?, so a list that is not a java.util.ArrayList ends up as
         * null under "total". The selected list uses a plain cast.
         */
        fun newInstance(riskClassify: List<RiskClassify>? = java.util.ArrayList(), selectedSubType: List<String> = java.util.ArrayList(), type: String? = "", cid: String? = "", isShowFilter: Boolean = false): RiskResultFragment {
            return RiskResultFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("total", riskClassify as? java.util.ArrayList<RiskClassify>)
                    putStringArrayList("selected", selectedSubType as java.util.ArrayList<String>)
                    putString("type", type)
                    putString("cid", cid)
                    putBoolean("isShowFilter", isShowFilter)
                }
            }
        }

        /**
         * This builds the same bundle as the overload above and adds the isHindRefer flag that
         * initLazy reads.
         */
        fun newInstance(riskClassify: List<RiskClassify>? = java.util.ArrayList(), selectedSubType: List<String> = java.util.ArrayList(), type: String? = "", cid: String? = "", isShowFilter: Boolean = false, isHindRefer: Boolean = false): RiskResultFragment {
            return RiskResultFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("total", riskClassify as? java.util.ArrayList<RiskClassify>)
                    putStringArrayList("selected", selectedSubType as java.util.ArrayList<String>)
                    putString("type", type)
                    putString("cid", cid)
                    putBoolean("isShowFilter", isShowFilter)
                    putBoolean("isHindRefer", isHindRefer)
                }
            }
        }
    }

    override fun bindLayout(): Int = R.layout.fragment_risk_result

    // The presenter is created with this fragment as its view, and its results arrive through the
    // show methods above.
    override fun createPresenter(): RiskResultContract.Presenter = RiskResultPresenter(this)

}
