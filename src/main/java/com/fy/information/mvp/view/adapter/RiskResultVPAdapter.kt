/*
 * Builds one RiskResultFragment page per risk type or subclass group and caches each page after it
 * is first created. The page count comes from the subclass list when it is given, otherwise from
 * the type list, and the constructor throws if both lists are given with different sizes. getItem
 * picks which newInstance form to call from which of the total classes and types are present.
 * getPageTitle reads the first value of the type pair, and getTargetFragment returns the cached
 * page without creating it.
 */
package com.fy.information.mvp.view.adapter

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.fy.information.bean.RiskClassify
import com.fy.information.mvp.view.eyeswind.RiskResultFragment

/**
 * 按类型分页展示 RiskResultFragment 的 adapter
 */
class RiskResultVPAdapter(mSubClassList:List<List<String>>? = null,
                          mTotalClass:List<RiskClassify>? = null,
                          private val mTypes:List<Pair<String,String>>? = null,
                          private val mCid: String = "",
                          fragmentManager:FragmentManager?): FragmentPagerAdapter(fragmentManager) {

    private val mSubClassList: List<List<String>>? =mSubClassList

    private val mTotalClass: List<RiskClassify>? = mTotalClass

    /**
     * Holds one slot per page, filled lazily by getItem; a slot stays null until that page is
     * first requested.
     */
    var mFragments: Array<RiskResultFragment?>

    init {
        if (null != mTypes && mSubClassList != null && mSubClassList?.size != mTypes?.size) {
            throw Exception("count of type list must equal subclass list ")
        }

        // Example: no subclass list and three types gives three slots, while both lists null gives
        // an empty array.
        mFragments = kotlin.arrayOfNulls((mSubClassList ?: mTypes)?.size ?: 0)
    }

    override fun getItem(position: Int): RiskResultFragment? {
        if (mFragments[position] == null) {
            val subClassItem = mSubClassList?.get(position) ?: ArrayList()

            mFragments[position] = when {
                mTotalClass != null -> {
                    if (mTypes != null) {
                        RiskResultFragment.newInstance(mTotalClass,
                                subClassItem,
                                mTypes!![position].second,
                                mCid,true)
                    } else {
                        RiskResultFragment.newInstance(mTotalClass, subClassItem, null, mCid, true)
                    }
                }
                mTypes != null -> RiskResultFragment.newInstance(null, subClassItem, mTypes!![position].second, mCid,false,true)
                else -> RiskResultFragment.newInstance(null, subClassItem, null, mCid,false)
            }
        }
        return mFragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (mTypes != null) { mTypes!![position].first } else { "" }
    }

    override fun getCount(): Int {
        return (mSubClassList ?: mTypes)?.size ?: 0
    }

    fun getTargetFragment(position: Int): RiskResultFragment? {
        return mFragments[position]
    }

}
