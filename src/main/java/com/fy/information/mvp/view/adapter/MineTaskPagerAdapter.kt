/*
 * Adapts a fixed list of already built TaskPage views to a ViewPager, with tab titles from mTabs
 * at the same index, so mTabs needs at least as many entries as mPagers.
 */
package com.fy.information.mvp.view.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.fy.information.mvp.view.mine.MineTaskCenterFragment

/**
 * 我的->任务中心 适配器
 */
class MineTaskPagerAdapter(private val mPagers: List<MineTaskCenterFragment.TaskPage>, private val mTabs: Array<String>) : PagerAdapter() {

    override fun getCount(): Int = mPagers.size

    override fun getPageTitle(position: Int): CharSequence? {//Tab 标题
        return mTabs[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {//创建  Pager
        val pager = mPagers[position]
        container.addView(pager.pageView)
        // The page view itself is the key object, which isViewFromObject compares against and
        // destroyItem removes from the container.
        return pager.pageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
