/*
 * Pages a ViewPager between a followed-companies list at position 0 and a followed-topics list at
 * position 1, with tab titles taken from channels. getItem builds a new MineFollowListFragment on
 * each call and stores it in the matching field. The getters therefore return the latest fragment
 * built, or null before that page was requested, and the setters overwrite these references.
 */
package com.fy.information.mvp.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.fy.information.mvp.view.mine.MineFollowListFragment

/**
 * 我的关注适配器
 */
class MineFollowPagerAdapter(fm: FragmentManager, private val channels: List<String>): FragmentPagerAdapter(fm) {
    private var mFollowTopicFragment: MineFollowListFragment? = null

    private var mFollowCompanyFragment: MineFollowListFragment? = null

    fun getMFollowCompanyFragment(): MineFollowListFragment? {
        return mFollowCompanyFragment
    }

    fun setMFollowCompanyFragment(fragment: MineFollowListFragment?) {
        this.mFollowCompanyFragment = fragment
    }
     fun getMFollowTopicFragment(): MineFollowListFragment? {
        return mFollowTopicFragment
    }

    fun setMFollowTopicFragment(fragment: MineFollowListFragment?) {
        this.mFollowTopicFragment = fragment
    }

    /**
     * Only positions 0 and 1 have pages and any other index throws, so channels must hold at most
     * two entries for getCount to stay in range.
     */
    override fun getItem(position: Int): Fragment? {
        return when (position) {
            0 -> {
                mFollowCompanyFragment = MineFollowListFragment(0)
                mFollowCompanyFragment
            }
            1 -> {
                mFollowTopicFragment = MineFollowListFragment(1)
                mFollowTopicFragment
            }
            else -> throw IndexOutOfBoundsException("index must less than " + channels.size)
        }
    }

    override fun getCount(): Int {
       return channels.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return channels[position]
    }

}
