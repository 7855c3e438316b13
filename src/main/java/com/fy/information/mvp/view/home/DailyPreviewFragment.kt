/*
 * Shows one risk daily as HTML in a WebView under a title bar with a back button. The title starts
 * as the "date" argument. init then picks the content source: an "html" argument is rendered
 * directly, and otherwise an "id" argument asks DailyPreviewPresenter to fetch the daily. The
 * presenter answers through showRiskDailyContent, which replaces the title and renders the fetched
 * HTML, or through showRiskDailyError, which shows a load-failure message.
 */
package com.fy.information.mvp.view.home

import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fy.information.R
import com.fy.information.bean.RiskDailyEntity
import com.fy.information.mvp.contract.home.RiskPreviewContract
import com.fy.information.mvp.presenter.home.DailyPreviewPresenter
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseFragment
import com.fy.information.utils.ScreenUtils

/**
 * 每日一险-预览: shows a risk daily as HTML with a back button. Built by newInstance(html, date, id)
 * in DailyPreviewFragmentKt.kt; a given html is shown as it is, otherwise the daily is fetched by id.
 */
class DailyPreviewFragment : BaseFragment<RiskPreviewContract.Presenter>(), RiskPreviewContract.View {

    override fun createPresenter(): RiskPreviewContract.Presenter = DailyPreviewPresenter(this)

    override fun bindLayout(): Int = R.layout.fragment_daily_preview

    override fun initStatusBarIfNecessary() {
        super.initStatusBarIfNecessary()
        val root = view!!.findViewById<LinearLayout>(R.id.ll_root)
        // Adds the status bar height on top of the layout's own top padding, so the title bar
        // starts below the status bar; each call adds the height again.
        root.setPadding(root.paddingLeft, ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + root.paddingTop,
                root.paddingRight, root.paddingBottom)
    }

    override fun initOnCreateView() {
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener { _mActivity.onBackPressed() }
        view!!.findViewById<TextView>(R.id.tv_title).text = arguments?.getString("date")
    }

    override fun init() {
        val html = arguments?.getString("html")
        val id = arguments?.getString("id")
        // When both arguments are present the html wins and nothing is fetched; with neither, the
        // page stays blank.
        if (html != null) {
            showHtml(html)
        } else if (id != null) {
            presenter?.getHtmlContentById(id)
        }
    }

    override fun showRiskDailyContent(entity: RiskDailyEntity) {
        // The answer can arrive after the fragment has left; without this check view!! would throw
        // once the view is gone.
        if (!isFragmentActive) return
        // The friendly date is preferred, and the title is used only when it is null.
        view!!.findViewById<TextView>(R.id.tv_title).text = entity.friendlyDate ?: entity.title
        // A daily without HTML renders an empty page instead of failing.
        showHtml(entity.html ?: "")
    }

    override fun showRiskDailyError() {
        if (!isFragmentActive) return
        showMessage(getString(R.string.load_fail_tip))
    }

    private fun showHtml(html: String) {
        // With a null base URL, relative links and images in the HTML have no site to resolve
        // against, and "utf-8" makes the Chinese text decode correctly.
        view!!.findViewById<WebView>(R.id.wv_daily_preview)
                .loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}
