/*
 * Shows the user's followed companies and topics as two swipeable tabs. The root view is clickable
 * so touches don't reach fragments underneath, and the status bar padding is applied as soon as
 * the view exists. The back button, pager adapter and tab strip are wired only after the enter
 * animation ends. The adapter is kept so that results from child pages can reload the matching
 * list.
 */
package com.fy.information.mvp.view.mine

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fy.information.R
import com.fy.information.mvp.view.adapter.MineFollowPagerAdapter
import com.fy.information.utils.ScreenUtils
import kotlinx.android.synthetic.main.fragment_mine_follow.*
import me.yokeyword.fragmentation.SupportFragment

class MineFollowFragment : SupportFragment() {

    /**
     * Assigned in onEnterAnimationEnd, and it must be set before onFragmentResult reads it.
     */
    private lateinit var mPagerAdapter: MineFollowPagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 拦截事件,防止穿透
        return inflater.inflate(R.layout.fragment_mine_follow, container, false).apply {
            isClickable = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 状态栏占位
        val statusBarHeight = ScreenUtils.getStatusBarHeight(_mActivity)
        top_container.setPadding(0, statusBarHeight, 0, 0)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // 返回
        iv_back.setOnClickListener { _mActivity.onBackPressed() }

        // tab栏
        val mTitleList = listOf(getString(R.string.mine_follow_company), getString(R.string.mine_follow_topic))

        // pager
        vp_follow.run {
            // With two titles the limit is 1, so the other tab's page is kept alive while swiping.
            offscreenPageLimit = mTitleList.size - 1
            mPagerAdapter = MineFollowPagerAdapter(childFragmentManager, mTitleList)
            adapter = mPagerAdapter
        }

        // tab
        tab_follow.run {
            setViewPager(vp_follow)
            // Marks the first tab as selected so the strip matches the pager's starting page.
            onPageSelected(0)
        }

    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 更新列表
            when (requestCode) {
                // Request code 0 reloads the company list and any other code reloads the topic
                // list. If that child fragment is absent, nothing reloads.
                0 -> {
                    mPagerAdapter.getMFollowCompanyFragment()?.getFollowList(true)
                }
                else -> {
                    mPagerAdapter.getMFollowTopicFragment()?.getFollowList(true)
                }
            }
        }
    }

}
