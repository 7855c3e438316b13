/*
 * Hosts two child fragments in one container and switches between them from the risk
 * classification bar. On lazy init it restores or creates a RiskResultFragment and a
 * RiskResultContainerFragment, loads both with the first shown, and asks the presenter for risk
 * types. When types arrive, showRiskType fills the top tabs, wires the filter button to open
 * RiskClassifyFragment, and hands the list to the container fragment. Tab selection and filter
 * results both reset or replace mRiskSubClassList before the result fragment receives it.
 */
package com.fy.information.mvp.view.eyeswind

import android.os.Bundle
import android.view.View
import com.fy.information.R
import com.fy.information.bean.RiskClassify
import com.fy.information.mvp.contract.eyeswind.EyesWindRiskContract
import com.fy.information.mvp.presenter.eyeswind.EyesWindRiskPresenter
import com.fy.information.mvp.view.base.BaseLazyFragment
import com.fy.information.widgets.RiskClassifyView
import kotlinx.android.synthetic.main.fragment_eyeswind_risk.*
import me.yokeyword.fragmentation.SupportFragment

/**
 * 天眼风险容器fragment
 */
class EyesWindRiskFragment : BaseLazyFragment<EyesWindRiskContract.Presenter>(),
    EyesWindRiskContract.View {
    /**
     * Index 0 holds the plain result list and index 1 the tabbed container; every cast below
     * relies on this order.
     */
    private var mFragments = arrayOfNulls<SupportFragment>(2)
    private var mRiskClassifyList: List<RiskClassify>? = null
    private var mRiskSubClassList: ArrayList<String> = ArrayList()

    override fun createPresenter(): EyesWindRiskContract.Presenter = EyesWindRiskPresenter(this)

    override fun initLazy(savedInstanceState: Bundle?) {
        mFragments[0] = findFragment(RiskResultFragment::class.java)
        // A null lookup means no restored child exists, so both are created; otherwise the
        // container is looked up as well.
        if (mFragments[0] == null) {
            mFragments[0] = RiskResultFragment.newInstance(isHindRefer = false)
            mFragments[1] = RiskResultContainerFragment()
        } else {
            mFragments[1] = findFragment(RiskResultContainerFragment::class.java)
        }

        loadMultipleRootFragment(
            R.id.fl_container, 0, *mFragments
        )

        presenter.getRiskTypes()

        // Either branch clears the filter state first, so a top tab sends an empty sub-type list
        // to the result fragment, while a sub tab shows the container at that position.
        risk_classify_view.tabSelectCallBack = { _, position, isSubTab ->
            risk_classify_view.changeFilterStatus(false)
            mRiskSubClassList.clear()
            if (isSubTab) {
                showHideFragment(mFragments[1], mFragments[0])
                (mFragments[1] as RiskResultContainerFragment).showTargetTab(
                    position
                )
            } else {
                showHideFragment(mFragments[0], mFragments[1])
                (mFragments[0] as RiskResultFragment).insertNewSubType(mRiskSubClassList)
            }
        }
    }

    fun checkDoGetRiskTypes() {
        // Requests types again only when none were received, for example after an empty or failed
        // first load.
        if (mRiskClassifyList == null || mRiskClassifyList!!.isEmpty()) {
            presenter.getRiskTypes()
        }
    }

    override fun showRiskType(riskClassifys: List<RiskClassify>?) {
        riskClassifys?.let { riskClassifyList ->
            mRiskClassifyList = riskClassifyList
            // Only classifications flagged isTop become tabs.
            risk_classify_view.insertTab(riskClassifyList.filter { it.isTop }.map { it.subject })
            risk_classify_view.visibility = View.VISIBLE
            risk_classify_view.mFilter.setOnClickListener {
                RiskClassifyFragment.newInstance(riskClassifyList, mRiskSubClassList)
                    .run {
                        // A chosen filter replaces the sub-type list, deselects every tab, and
                        // shows the result list filtered by it.
                        mRiskFilterCallback = {
                            mRiskSubClassList = it as ArrayList<String>
                            this@EyesWindRiskFragment.risk_classify_view.changeFilterStatus(it.isNotEmpty())
                            this@EyesWindRiskFragment.risk_classify_view.unSelectAll()
                            this@EyesWindRiskFragment.showHideFragment(mFragments[0], mFragments[1])
                            (mFragments[0] as RiskResultFragment).insertNewSubType(
                                mRiskSubClassList
                            )
                        }
                        this@EyesWindRiskFragment.rootFragment.start(this)
                    }
            }
            (mFragments[1] as RiskResultContainerFragment).insertClassify(riskClassifyList)
        }
    }

    fun selectFilterTab(position: Int) {
        risk_classify_view.select(position)
    }

    override fun bindLayout() = R.layout.fragment_eyeswind_risk
}
