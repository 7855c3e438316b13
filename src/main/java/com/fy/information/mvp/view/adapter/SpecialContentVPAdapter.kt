/*
 * Feeds a view pager one SpecialContentFragment per columns entry, built from the shared specialId
 * and that entry, which also titles the tab.
 */
package com.fy.information.mvp.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.fy.information.mvp.view.detail.SpecialContentFragment
import me.yokeyword.fragmentation.SupportFragment

class SpecialContentVPAdapter(val specialId: String, val columns: List<String>, fragmentManager: FragmentManager)
    : FragmentPagerAdapter(fragmentManager) {

    private var mFragments = arrayOfNulls<SupportFragment>(columns.size)

    override fun getPageTitle(position: Int): CharSequence? = columns[position]

    /**
     * Each call builds a new fragment; the pager requests one only when its manager holds none for
     * this position.
     */
    override fun getItem(position: Int): Fragment = SpecialContentFragment.newInstance(specialId, columns[position])

    // Pages are kept; nothing is destroyed
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

    override fun getCount(): Int = columns.size

}
