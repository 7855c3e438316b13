/*
 * Shows a ViewPager with one page per top-level risk classification and keeps it in step with the
 * parent fragment's filter tabs. insertClassify rebuilds the pages, showTargetTab moves the pager
 * when a tab is picked, and the page listener reports swipes back to the parent. Both methods need
 * the fragment's view to exist.
 */
package com.fy.information.mvp.view.eyeswind

import android.os.Bundle
import android.support.v4.view.ViewPager
import com.fy.information.R
import com.fy.information.ResourceIds
import com.fy.information.bean.RiskClassify
import com.fy.information.mvp.contract.base.BaseContract
import com.fy.information.mvp.view.adapter.RiskResultVPAdapter
import com.fy.information.mvp.view.base.BaseLazyFragment

class RiskResultContainerFragment : BaseLazyFragment<BaseContract.Presenter>(), BaseContract.View {

    /**
     * Holds one list of shifts per top classification, in input order, so page index equals tab
     * index.
     */
    private val mRiskTypeList = ArrayList<ArrayList<String>>()
    private lateinit var mRiskResultVpAdapter: RiskResultVPAdapter
    private var mTotalClassify: List<RiskClassify>? = null
    /**
     * The safe cast means swipes are only reported when the parent is an EyesWindRiskFragment.
     */
    private val mPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            (parentFragment as? EyesWindRiskFragment)?.selectFilterTab(position)
        }
    }

    override fun createPresenter(): BaseContract.Presenter? = null

    override fun bindLayout(): Int = R.layout.fragment_riskresult_container

    override fun initLazy(savedInstanceState: Bundle?) {

    }


    fun insertClassify(totalClassify: List<RiskClassify>?) {
        this.mTotalClassify = totalClassify
        mRiskTypeList.clear()
        // Only isTop entries become pages; for example, 5 classifications with 3 marked top give 3
        // pages.
        this.mTotalClassify!!.map {
            if (it.isTop) {
                mRiskTypeList.add(it.shifts as ArrayList<String>)
            }
        }
        mRiskResultVpAdapter = RiskResultVPAdapter(mRiskTypeList, fragmentManager = childFragmentManager)
        view!!.findViewById<ViewPager>(ResourceIds.Id.viewpager)!!.adapter = mRiskResultVpAdapter
        val viewPager = view!!.findViewById<ViewPager>(ResourceIds.Id.viewpager)!!
        // Removing before adding keeps the listener registered once when insertClassify runs
        // again.
        viewPager.removeOnPageChangeListener(mPageChangeListener)
        viewPager.addOnPageChangeListener(mPageChangeListener)
    }

    fun showTargetTab(position: Int) {
        view!!.findViewById<ViewPager>(ResourceIds.Id.viewpager)!!.currentItem = position
    }
}
