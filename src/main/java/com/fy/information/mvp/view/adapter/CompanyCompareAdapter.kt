/*
 * Backs a comparison list of companies that always shows at least two rows. There is one company
 * row per entry, plus a search row as filler while fewer than two companies are held. getItemCount
 * and getItemViewType work out the row layout from the size of companies, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder forwards taps to the two listener fields. Data
 * changes go through setNewData, addData or removeItem, and each of these ends in
 * notifyDataSetChanged so every row is rebound.
 */
package com.fy.information.mvp.view.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R
import com.fy.information.bean.CompanyBean
import com.fy.information.mvp.view.base.BaseApplication

/**
 * 对比页面添加/删除公司适配器（至少两项，第二项根据添加的公司个数来决定显示公司或搜索入口）
 */
class CompanyCompareAdapter(var companies: ArrayList<CompanyBean>, val isFixedFirst: Boolean) : RecyclerView.Adapter<BaseViewHolder>() {

    private val ITEM_TYPE_COMPANY: Int = 0
    private val ITEM_TYPE_SEARCH: Int = 1

    var mCloseItemListener: ((Int) -> Unit)? = null
    var mSearchCompanyListener: ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder.itemViewType) {
            // The close button stays visible unless isFixedFirst is true and the row is position
            // 0; setGone shows the view when its second argument is true.
            ITEM_TYPE_COMPANY -> {
                //公司
                val keyName = companies[position].keyName
                // 关闭按钮只在固定首项时的第一个位置显示
                holder.setText(R.id.tv_company, keyName + "　" + companies[position].code)
                        .setGone(R.id.iv_close, !isFixedFirst || position != 0)
                        .getView<ImageView>(R.id.iv_close)
                        .setOnClickListener {
                            // The position is captured at bind time, which stays correct because
                            // every data change rebinds all rows through notifyDataSetChanged.
                            mCloseItemListener?.invoke(position)
                        }
            }
            ITEM_TYPE_SEARCH -> {
                //搜索
                holder.getView<ConstraintLayout>(R.id.cl_search_root).setOnClickListener {
                    mSearchCompanyListener?.invoke(position)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            ITEM_TYPE_COMPANY -> {
                return BaseViewHolder(LayoutInflater.from(BaseApplication.appContext).inflate(R.layout.rv_item_company_compare, parent, false))
            }
            ITEM_TYPE_SEARCH -> {
                return BaseViewHolder(LayoutInflater.from(BaseApplication.appContext).inflate(R.layout.rv_item_company_compare_search, parent, false))
            }
            else -> {
                // Any unknown view type falls back to the company row layout.
                return BaseViewHolder(LayoutInflater.from(BaseApplication.appContext).inflate(R.layout.rv_item_company_compare, parent, false))
            }
        }
    }

    /**
     * Empty or single-company lists still give 2 rows; e.g. size 1 gives a company at 0 and search
     * at 1, size 3 gives three company rows and no search row.
     */
    override fun getItemCount(): Int = if (companies.isEmpty() || companies.size == 1) 2 else companies.size

    override fun getItemViewType(position: Int): Int {
        // With no companies, both of the two rows are search entries.
        if (companies.isEmpty()) {
            return ITEM_TYPE_SEARCH
        }
        return when (position) {
            0 -> ITEM_TYPE_COMPANY
            1 -> if (companies.size > 1) ITEM_TYPE_COMPANY else ITEM_TYPE_SEARCH
            else -> ITEM_TYPE_COMPANY
        }
    }

    fun setNewData(companies: List<CompanyBean>) {
        // The argument must really be an ArrayList or the cast throws ClassCastException; the same
        // list object is then held and mutated by addData and removeItem.
        this.companies = companies as ArrayList<CompanyBean>
        notifyDataSetChanged()
    }

    fun addData(companie: CompanyBean) {
        // Companies are matched by cid, so adding one already present is ignored and no refresh
        // happens.
        var isFind = false
        companies.forEach {
            if (it.cid == companie.cid) {
                isFind = true
            }
        }
        if (!isFind) {
            companies.add(companie)
            notifyDataSetChanged()
        }
    }

    fun removeItem(position: Int) {
        // removeAt throws IndexOutOfBoundsException for any position outside companies, such as a
        // search row's position.
        companies.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Returns the cids in list order, or an empty list when no companies are held.
     */
    fun getCompanyCidList(): MutableList<String> {
        val list = mutableListOf<String>()
        companies.forEach {
            list.add(it.cid)
        }
        return list
    }
}
