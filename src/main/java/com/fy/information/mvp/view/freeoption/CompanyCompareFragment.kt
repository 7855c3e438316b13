/*
 * Lets the user build a list of companies and then shows their risk comparison charts in one list.
 * newInstance puts the starting company's name, code and cid into the arguments. initOnCreateView
 * reads them and builds two header views on compareRv's CompareComAdapter: a chooser holding its
 * own company list, then a hint line. Companies added from SearchStockFragment or removed with an
 * item's close listener both refresh the compare button and the add icon. The compare button sends
 * the chosen cids to the presenter, whose result reaches showRiskCompareChart.
 */
package com.fy.information.mvp.view.freeoption

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fy.information.R
import com.fy.information.bean.CompanyBean
import com.fy.information.bean.RiskOverview2
import com.fy.information.mvp.contract.detail.CompanyCompareContract
import com.fy.information.mvp.presenter2.CompanyComparePresenter
import com.fy.information.mvp.view.adapter.CompanyCompareAdapter
import com.fy.information.mvp.view.adapter.CompareComAdapter
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseFragment
import com.fy.information.mvp.view.search.SearchStockFragment
import com.fy.information.utils.DisplayUtils
import com.fy.information.utils.FragmentUtils
import com.fy.information.utils.ScreenUtils
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlinx.android.synthetic.main.fragment_company_comparison.*
import kotlinx.android.synthetic.main.layout_com_comparison_header.view.*
import java.util.ArrayList

class CompanyCompareFragment : BaseFragment<CompanyCompareContract.Presenter>()
        , CompanyCompareContract.View, OnChartValueSelectedListener {

    override fun createPresenter(): CompanyCompareContract.Presenter {
        return CompanyComparePresenter(this)
    }

    /**
     * Outer list adapter for compareRv; it carries the two headers and, after a comparison, the
     * single chart item.
     */
    private lateinit var mCompareAdapter: CompareComAdapter
    /**
     * Adapter for the chooser's company list; its companies list is the source of truth for the
     * counts and cids used below.
     */
    private lateinit var mCompanyCompareAdapter: CompanyCompareAdapter
    private lateinit var mLinearLayoutManager: LinearLayoutManager

    private lateinit var mChooseComHeader: View
    private lateinit var mHintHeader: View

    private var mName: String? = ""
    private var mCid: String? = ""
    private var mCode: String? = ""

    override fun bindLayout(): Int {
        return R.layout.fragment_company_comparison
    }

    companion object {

        /**
         * These argument keys must match the ones read in initOnCreateView, or the fields there
         * end up null.
         */
        fun newInstance(name:String,code:String,cid:String):CompanyCompareFragment{
            val args = Bundle()
            args.putString("name",name)
            args.putString("cid",cid)
            args.putString("code", code)
            val fragment = CompanyCompareFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initStatusBarIfNecessary() {
        super.initStatusBarIfNecessary()
        // Only the top padding grows, by the status bar height, so content starts below the status
        // bar while the other paddings stay as set in the layout.
        cl_root.setPadding(cl_root.paddingLeft,ScreenUtils.getStatusBarHeight(BaseApplication.appContext)+cl_root.paddingTop,cl_root.paddingRight,cl_root.paddingBottom)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        iv_back.setOnClickListener { _mActivity.onBackPressed() }

        showEmptyWithHeader = true

        mName = arguments?.getString("name")
        mCid = arguments?.getString("cid")
        mCode = arguments?.getString("code")

        // This must come after the arguments are read, because generateChooseComHeader decides its
        // starting list from mCid.
        mChooseComHeader = generateChooseComHeader(_mActivity)
        mHintHeader = generateHintHeader(_mActivity)

        // The adapter starts with no data, so only the headers show; they appear in the order
        // added, chooser first, then hint.
        mCompareAdapter = CompareComAdapter(null).apply {
            addHeaderView(this@CompanyCompareFragment.mChooseComHeader)
            addHeaderView(this@CompanyCompareFragment.mHintHeader)
        }

        setupRecyclerView(compareRv, LinearLayoutManager(_mActivity), mCompareAdapter, null, null, null, null)
        setupListAdapter(compareRv, mCompareAdapter, R.id.fl_container)
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }

    override fun onNothingSelected() {

    }

    private fun generateChooseComHeader(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_com_comparison_header, null, false)

        view.iv_add.setOnClickListener { jumpToSearchStockFragment() }

        val companies: ArrayList<CompanyBean>
        val isCompany: Boolean

        // An empty or null cid starts the chooser empty, with isCompany false; for example cid
        // "12" seeds one CompanyBean with that cid, name and code, and isCompany true.
        if (TextUtils.isEmpty(mCid)) {
            companies = ArrayList()
            isCompany = false
        } else {
            companies = arrayListOf(CompanyBean().apply {
                cid = mCid
                keyName = mName
                code = mCode
            })
            isCompany = true
        }

        mCompanyCompareAdapter = CompanyCompareAdapter(companies, isCompany)

        mLinearLayoutManager = LinearLayoutManager(BaseApplication.appContext)

        setupRecyclerView(view.rv_companies, mLinearLayoutManager, mCompanyCompareAdapter, null, null, null, null)

        mCompanyCompareAdapter.apply {
            // Example: with three companies, closing one leaves 2, so compare stays enabled (2 >
            // 1) and adding stays enabled (2 < 5).
            mCloseItemListener = {
                removeItem(it)
                // comparing needs at least two companies, at most five can be added
                showCanCompareState(mCompanyCompareAdapter.companies.size > 1)
                showAddIconEnable(mCompanyCompareAdapter.companies.size < 5)
            }
            mSearchCompanyListener = {
                jumpToSearchStockFragment()
            }
        }

        // Whether this click does anything depends on showCanCompareState setting isClickable;
        // nothing here sets that state at startup.
        view.tv_comparison.setOnClickListener {
            presenter.getCompareChartData(mCompanyCompareAdapter.getCompanyCidList())
        }

        return view
    }

    /**
     * Builds the hint line in code: full width, 15dp padding on left, top and right but none at
     * the bottom, 12dp grey text.
     */
    private fun generateHintHeader(context: Context): View {
        val textView = AppCompatTextView(context)

        val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = DisplayUtils.dpToPx(context, 15f)
        textView.setPadding(padding, padding, padding, 0)
        textView.layoutParams = lp
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        textView.setText(com.fy.information.R.string.add_company_hint)
        textView.setTextColor(context.getResources().getColor(com.fy.information.R.color.color_a9a9a9))
        return textView
    }

    /**
     * Dialogs are always dismissed; the list shows the error only when the message contains the
     * given key or "sign_error", so any other error leaves the list as it was.
     */
    override fun showErrorWithTag(e: Throwable?, key: String?, autoRefresh: Boolean) {
        dismissDialogs()
        if (e != null) {
            val message = e.message

            if (!TextUtils.isEmpty(message) && (message!!.contains(key!!) ||
                            message.contains("sign_error"))) {
                showErrorInList(e, autoRefresh, compareRv)
            }
        }
    }

    /**
     * Disabling swaps in the grey icon and makes it unclickable, which is what stops a sixth
     * company from being added.
     */
    private fun showAddIconEnable(enable: Boolean) {
        if (enable) {
            mChooseComHeader.iv_add.setImageResource(R.mipmap.ic_add_comany_white)
        } else {
            mChooseComHeader.iv_add.setImageResource(R.mipmap.ic_add_company_grey)
        }
        mChooseComHeader.iv_add.isClickable = enable
    }

    /**
     * The compare button gets a white or blue-tinted look with a matching background, and its
     * clickability follows the same flag.
     */
    private fun showCanCompareState(isCanCompare: Boolean) {
        if (isCanCompare) {
            mChooseComHeader.tv_comparison.setTextColor(ContextCompat.getColor(_mActivity, R.color.material_white))
            mChooseComHeader.tv_comparison.setBackgroundResource(R.drawable.bg_can_compare)
        } else {
            mChooseComHeader.tv_comparison.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_8DA7FF))
            mChooseComHeader.tv_comparison.setBackgroundResource(R.drawable.bg_cannot_compare)
        }
        mChooseComHeader.tv_comparison.isClickable = isCanCompare
    }

    /**
     * Once a company is picked, the search screen's root fragment is popped before the company is
     * appended. Example: a fifth company makes the size 5, so 5 < 5 is false and the add icon
     * turns off.
     */
    private fun jumpToSearchStockFragment() {
        SearchStockFragment().apply {
            setItemClickListener { company, fragment ->
                FragmentUtils.findRootFragment(fragment).pop()
                mCompanyCompareAdapter.addData(company)
                showCanCompareState(mCompanyCompareAdapter.companies.size > 1)
                showAddIconEnable(mCompanyCompareAdapter.companies.size < 5)
            }
        }.also {
            this@CompanyCompareFragment.start(it)
        }
    }

    /**
     * If the data or either of its two charts is null, the list shows its empty state and keeps
     * the headers.
     */
    override fun showRiskCompareChart(data: RiskOverview2?) {
        if (data == null || data.riskCountChart == null || data.riskTypeChart == null) {
            multiStateView.showEmpty()
            return
        }
        // The current chooser list is attached to the result, the hint header is removed, and the
        // adapter's data is replaced with this single item.
        data.companies = mCompanyCompareAdapter.companies
        mCompareAdapter.removeHeaderView(mHintHeader)
        mCompareAdapter.setNewData(arrayListOf(data))
    }
}
