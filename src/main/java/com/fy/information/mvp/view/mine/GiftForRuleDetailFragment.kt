/*
 * Shows a static page with the gift activity rules. The fragment supplies its layout, moves the
 * header below the status bar, sets the title, and makes the back arrow go back.
 */
package com.fy.information.mvp.view.mine

import com.fy.information.R
import com.fy.information.mvp.contract.mine.GiftForRuleDeailContract
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseFragment
import com.fy.information.utils.ScreenUtils
import kotlinx.android.synthetic.main.fragment_gift_for_fule_detail.*

/**
 *
 * 礼物活动规则页

 */
class GiftForRuleDetailFragment : BaseFragment<GiftForRuleDeailContract.Presenter>(), GiftForRuleDeailContract.View {

    // Returns null, so this page runs without a presenter.
    override fun createPresenter(): GiftForRuleDeailContract.Presenter? {
        return null
    }

    override fun initStatusBarIfNecessary() {
        // The status bar height is added to the header's existing top padding rather than
        // replacing it.
        val statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext)
        // 为状态栏留出顶部空间
        fl_header_container
            .setPadding(
                fl_header_container.paddingLeft,
                fl_header_container.paddingTop + statusBarHeight,
                fl_header_container.paddingRight,
                fl_header_container.paddingBottom
            )
        tv_title.setText(getString(R.string.gift_for_acitvity_rule_detail))
    }

    override fun init() {
        // The back arrow uses the host activity's back handling to leave the page.
        iv_left_arrow.setOnClickListener { _mActivity.onBackPressed() }
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_gift_for_fule_detail
    }
}
