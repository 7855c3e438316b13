/*
 * Each page is a prepared ImagePager. Its root view is added to the container on instantiate and
 * removed on destroy, and the root view itself serves as the page key.
 */
package com.fy.information.mvp.view.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.fy.information.mvp.view.mine.MineClueFragment

/**
 * 我的->线索 大图浏览适配器
 */
class MineImagePagerAdapter(private val mPagers: List<MineClueFragment.ImagePager>) : PagerAdapter() {

    override fun getCount(): Int = mPagers.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pager = mPagers[position]
        container.addView(pager.mRootView)
        // initView runs after the root view has been added to the container.
        pager.initView()
        return pager.mRootView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A plain comparison matches because instantiateItem returns the root view itself.
        return view == `object`
    }
}
