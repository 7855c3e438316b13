/*
 * Shows a list of risk classifications with the earlier chosen sub types pre-checked, and returns
 * the chosen sub types when the user confirms. newInstance packs the full list and the current
 * selection into the arguments Bundle. initLazy reads them back, builds the adapter and wires the
 * RecyclerView and the confirm and back buttons. The caller sets mRiskFilterCallback before
 * confirm is tapped; back closes the fragment without calling it.
 */
package com.fy.information.mvp.view.eyeswind

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fy.information.R
import com.fy.information.ResourceIds
import com.fy.information.bean.RiskClassify
import com.fy.information.mvp.contract.base.BaseContract
import com.fy.information.mvp.view.adapter.RiskClassifyAdapter
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseLazyFragment
import com.fy.information.utils.ScreenUtils

class RiskClassifyFragment : BaseLazyFragment<BaseContract.Presenter>() {

    private lateinit var mRiskClassifyAdapter: RiskClassifyAdapter
    /**
     * Nullable because getParcelableArrayList returns null when the "total" entry is missing; the
     * cache size below then falls back to 0.
     */
    private var mTotalClassify: ArrayList<RiskClassify>? = null
    /**
     * Filled once from the arguments in initLazy and handed to the adapter; stays empty when no
     * selection was passed.
     */
    private val mSelectedSubType: ArrayList<String> = ArrayList()
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    // Receives the selected sub types when the user confirms
    var mRiskFilterCallback :  ((List<String>) -> Unit)? = null

    override fun createPresenter(): BaseContract.Presenter? = null

    override fun bindLayout(): Int = R.layout.fragment_riskclassify

    override fun initStatusBarIfNecessary() {
        super.initStatusBarIfNecessary()
        // Push the title bar content below the status bar
        view!!.findViewById<RelativeLayout>(ResourceIds.Id.rl_tittlebar)!!
                .setPadding(
                        view!!.findViewById<RelativeLayout>(ResourceIds.Id.rl_tittlebar)!!.paddingLeft,
                        ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + view!!.findViewById<RelativeLayout>(ResourceIds.Id.rl_tittlebar)!!.paddingTop,
                        view!!.findViewById<RelativeLayout>(ResourceIds.Id.rl_tittlebar)!!.paddingRight,
                        view!!.findViewById<RelativeLayout>(ResourceIds.Id.rl_tittlebar)!!.paddingBottom
                )
    }

    override fun initLazy(savedInstanceState: Bundle?) {
        mTotalClassify = arguments!!.getParcelableArrayList("total")
        // A missing "selected" entry adds nothing, so no sub type starts checked.
        mSelectedSubType.addAll(arguments!!.getStringArrayList("selected") ?: ArrayList<String>() )
        mLinearLayoutManager = LinearLayoutManager(BaseApplication.appContext)
        mRiskClassifyAdapter = if (mSelectedSubType != null){
            RiskClassifyAdapter(_mActivity, mTotalClassify, mSelectedSubType)
        }else{
            RiskClassifyAdapter(_mActivity, mTotalClassify)
        }
        // The cache holds as many row views as there are classifications, so every row keeps its
        // view instead of being rebound on scroll; for example, 8 classifications keep 8 cached
        // views.
        view!!.findViewById<RecyclerView>(ResourceIds.Id.rv_risk_classify)!!.setItemViewCacheSize(mTotalClassify?.size ?: 0)
        view!!.findViewById<RecyclerView>(ResourceIds.Id.rv_risk_classify)!!.layoutManager = mLinearLayoutManager
        view!!.findViewById<RecyclerView>(ResourceIds.Id.rv_risk_classify)!!.adapter = mRiskClassifyAdapter
        // The fragment is popped first, then the callback gets the adapter's current selection,
        // not the list read from the arguments.
        view!!.findViewById<TextView>(ResourceIds.Id.tv_ensure)!!.setOnClickListener {
            pop()
            mRiskFilterCallback?.invoke(mRiskClassifyAdapter.getSelectedSubTypes())
        }
        view!!.findViewById<ImageView>(ResourceIds.Id.iv_back)!!.setOnClickListener {
            pop()
        }
    }

    companion object {
        /**
         * The list is cast to ArrayList for the Bundle, so callers must pass an ArrayList instance
         * or the cast throws; selectedSubType defaults to an empty list.
         */
        fun newInstance(totalClassify: List<RiskClassify>?, selectedSubType: ArrayList<String>? = ArrayList()) =
                RiskClassifyFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("total", totalClassify as ArrayList<RiskClassify>)
                        putStringArrayList("selected", selectedSubType)
                    }
                }
    }
}
