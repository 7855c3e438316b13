package com.fy.information.mvp.view.eyeswind

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fy.information.R
import com.fy.information.bean.RiskClassify
import com.fy.information.mvp.contract.base.BaseContract
import com.fy.information.mvp.view.adapter.RiskClassifyAdapter
import com.fy.information.mvp.view.base.BaseLazyFragment

/**
 * Full-screen risk classification filter, started on the root fragment's stack. Confirming pops it
 * and hands the chosen sub types to the listener; back pops it without calling the listener.
 */
class RiskFilterDialog : BaseLazyFragment<BaseContract.Presenter>() {

    private var mConfirmListener: ((List<String>) -> Unit)? = null
    private lateinit var mAdapter: RiskClassifyAdapter

    override fun createPresenter(): BaseContract.Presenter? = null

    override fun bindLayout(): Int = R.layout.fragment_riskclassify

    fun setOnConfirmListener(listener: (List<String>) -> Unit) {
        mConfirmListener = listener
    }

    fun setCallback(callback: (List<String>) -> Unit) {
        mConfirmListener = callback
    }

    override fun initLazy(savedInstanceState: Bundle?) {
        val root: View = view!!
        val total: ArrayList<RiskClassify>? = arguments?.getParcelableArrayList("total")
        val selected: ArrayList<String> = arguments?.getStringArrayList("selected") ?: ArrayList()
        mAdapter = RiskClassifyAdapter(_mActivity, total, selected)
        val list = root.findViewById<RecyclerView>(R.id.rv_risk_classify)!!
        list.layoutManager = LinearLayoutManager(_mActivity)
        list.adapter = mAdapter
        root.findViewById<View>(R.id.tv_ensure)!!.setOnClickListener {
            pop()
            mConfirmListener?.invoke(mAdapter.getSelectedSubTypes())
        }
        root.findViewById<View>(R.id.iv_back)!!.setOnClickListener { pop() }
    }

    companion object {
        fun newInstance(totalClassify: List<RiskClassify>?, selectedSubType: List<String>?) =
                RiskFilterDialog().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("total", ArrayList(totalClassify ?: ArrayList()))
                        putStringArrayList("selected", ArrayList(selectedSubType ?: ArrayList()))
                    }
                }
    }
}
