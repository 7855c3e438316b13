/*
 * Shows the detail screen for one article. The screen loads either a news item or an original
 * article through the presenter, depending on the detail_type argument. It then fills in the
 * title, author, tags, up to five related stocks and the related news, and renders the body in a
 * web view. init wires the views and adapters, reads the arguments, records the id as viewed in
 * the local database and calls RefreshBegin. The presenter answers through onGetNewsDetailResponse
 * or onGetOriginalDetailResponse. Like, collect and watchlist actions also go through the
 * presenter, and their success callbacks update the icons and post NamedCode events on EventBus.
 */
package com.fy.information.mvp.view.detail

import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fy.information.R
import com.fy.information.event.CompanyResult
import com.fy.information.events.EventData
import com.fy.information.event.FlaggedText
import com.fy.information.event.NamedCode
import com.fy.information.event.TypeCodeResult
import com.fy.information.bean.ActionParam
import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.BaseListBean
import com.fy.information.bean.StockItem
import com.fy.information.bean.InfoDetail
import com.fy.information.bean.InformationBean
import com.fy.information.bean.StockFilterBean
import com.fy.information.bean.ViewedMessageEntity
import com.fy.information.glide.GlideImageLoader
import com.fy.information.greendao.DbManager
import com.fy.information.greendao.gen.ViewedMessageEntityDao
import com.fy.information.mvp.contract.quote.InfoDetailContract
import com.fy.information.mvp.presenter.detail.InfoDetailPresenter
import com.fy.information.mvp.view.EnclosureFragment
import com.fy.information.mvp.view.WebEssayFragment
import com.fy.information.mvp.view.adapter.InfoListAdapter
import com.fy.information.mvp.view.adapter.InformationTagAdapter
import com.fy.information.mvp.view.adapter.SearchStockAdapter
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseThumbWebViewFragment
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment
import com.fy.information.mvp.view.information.InformationLableListFragment
import com.fy.information.mvp.view.mine.LoginFragment
import com.fy.information.utils.AdapterStateHelper
import com.fy.information.utils.AnalyticsUtils
import com.fy.information.utils.AssetReader
import com.fy.information.utils.JpushJumpFragmentrecognizer
import com.fy.information.utils.ScreenUtils
import com.fy.information.utils.ShareUtils
import com.fy.information.utils.UserSettings
import com.fy.information.widgets.DividerItemDecoration

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_info_detail.*

import org.greenrobot.eventbus.EventBus

class InfoDetailFragment : BaseThumbWebViewFragment<InfoDetailContract.Presenter>(), InfoDetailContract.View, JpushJumpFragmentrecognizer {


    /**
     * Like count shown beside the like icon. It is overwritten from the server in setThumbsUp and
     * moved by exactly one in the like and unlike success callbacks.
     */
    private var mZanCount: Int = 0
    /**
     * Chooses the request in RefreshBegin: 0 (DETAIL_NEWS) loads a news item, 1 (DETAIL_ORIGINAL)
     * loads an original article, and any other value requests nothing.
     */
    private var detailType: Int = 0
    private lateinit var mTagAdapter: InformationTagAdapter
    private lateinit var mGridLayoutManager: GridLayoutManager

    /**
     * Obtained lazily on the first itemViewed call and reused after that.
     */
    private var mViewedMessageEntityDao: ViewedMessageEntityDao? = null
    private lateinit var mStockAdapter: SearchStockAdapter
    private lateinit var mStockLayoutManager: LinearLayoutManager
    private lateinit var mRelationNewsAdapter: InfoListAdapter
    private lateinit var mRelationNewsLinearLayoutManager: LinearLayoutManager
    /**
     * Filled only by the news response and read by the full-text and attachment click handlers set
     * in init, so a click before the response passes null.
     */
    private var mHead: String? = null
    private var mEnclosureUrl: String? = null
    private var mWebUrl: String? = null
    /**
     * Current collect and like state, passed to the presenter so it can tell add from remove; it
     * also picks which NamedCode is posted.
     */
    private var isCollected: Boolean = false
    private var isThumbsUp: Boolean = false
    /**
     * Article id from the arguments, or empty when missing; an empty id makes like and collect do
     * nothing.
     */
    private var mId: String = ""
    private var mType: String = ""
    private var mCid: String? = ""
    private var mSpecialId: String? = ""
    private var origin: String? = ""

    override fun createPresenter(): InfoDetailContract.Presenter {
        return InfoDetailPresenter(this)
    }

    /**
     * 为状态栏留出顶部内边距
     */
    override fun initStatusBarIfNecessary() {
        super.initStatusBarIfNecessary()
        // Adds the status bar height to the top padding the layout already has, so content starts
        // below the bar.
        cl_information_detail.setPadding(cl_information_detail.paddingLeft, ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + cl_information_detail.paddingTop, cl_information_detail.paddingRight, cl_information_detail.paddingBottom)
    }

    //接收公司关注消息
    override fun recieveEventBus(eventData: EventData?) {
        super.recieveEventBus(eventData)
        // CompanyResult code 4 marks one stock selected by its code and code 5 unselects a list of
        // companies; FlaggedText goes to the related news adapter; TypeCodeResult reloads the
        // whole detail.
        when (eventData) {

            is CompanyResult -> {
                if (eventData.code == 4) {
                    mStockAdapter.selectByCode(eventData.company.code)
                } else if (eventData.code == 5) {
                    mStockAdapter.unselectStocks(eventData.companies)
                }
            }
            is FlaggedText -> {
                mRelationNewsAdapter.onRefreshEvent(eventData)
            }
            is TypeCodeResult -> {
                RefreshBegin()
            }
        }
    }

    /**
     * 加载数据
     */
    override fun init() {
        // The full-text and attachment screens receive whatever mHead, mWebUrl and mEnclosureUrl
        // hold at click time.
        iv_back.setOnClickListener { _mActivity.onBackPressed() }
        ll_web.setOnClickListener { _ -> start(WebEssayFragment.newInstance(mHead, mWebUrl)) }//查看正文
        ll_enclosure.setOnClickListener { _ -> start(EnclosureFragment.newInstance(mEnclosureUrl)) }//查看附件
        mStockAdapter = SearchStockAdapter(_mActivity, 159)
        mStockLayoutManager = LinearLayoutManager(BaseApplication.appContext)
        rv_stock.layoutManager = mStockLayoutManager
        rv_stock.adapter = mStockAdapter ///股票列表数据
        // A row tap opens the stock screen on the root fragment only when the row has a cid. The
        // add button toggles the watchlist for a logged-in user and opens login otherwise.
        rv_stock.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?,
                                           view: View?, position: Int) {
                val stockFilterItem = mStockAdapter.getItem(position) as StockFilterBean.StockFilterItem?
                val cid = stockFilterItem!!.cid
                if (cid != null) {
                    val contract = FreeOptionStockSwitchFragment.newInstance(
                            cid)
                    rootFragment.start(contract)
                }
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                when (view?.id) {
                    R.id.tv_add -> {
                        if (UserSettings.hasToken()) {
                            val item = mStockAdapter.getItem(position) as StockFilterBean.StockFilterItem?
                            item?.let { doCollectOrCancle(it) }
                        } else {
                            start(LoginFragment.newInstance())
                        }
                    }
                    else -> {
                    }
                }

            }
        })
        mRelationNewsAdapter = InfoListAdapter(this, null, context = _mActivity)
        mRelationNewsLinearLayoutManager = LinearLayoutManager(BaseApplication.appContext)

        // Related news list, which the detail responses fill.
        setupRecyclerView(rv_info, mRelationNewsLinearLayoutManager, mRelationNewsAdapter, DividerItemDecoration(BaseApplication.appContext, 15f), null, null, null);
        // The base class's web view is placed into fl_webview here, before showContentInWebview
        // can load anything into it.
        fl_webview.addView(webView)

        mTagAdapter = InformationTagAdapter()
        // 100 spans per row, so each tag's span size is its width as a share of the row.
        mGridLayoutManager = GridLayoutManager(BaseApplication.appContext, 100)
        rv_tag.layoutManager = mGridLayoutManager
        rv_tag.adapter = mTagAdapter
        // Width comes from measuring the label with a default Paint, divided by 12. For textWidth
        // 30, view2Width is 2 and the result is ceil(150/12) = 13 spans. For 120 it is 10 and the
        // result is 4*6+20 = 44. At 300 or more the tag takes all 100 spans. An empty label or a
        // width under 12 returns 0.
        mGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                val bounds = Paint()
                val textWidth = if (TextUtils.isEmpty(mTagAdapter.getItem(position)!!.label)) 0 else bounds.measureText(mTagAdapter.getItem(position)!!.label).toInt()
                val view2Width = textWidth / 12
                var size = 0
                if (view2Width != size) {
                    size = if (view2Width <= 4) {
                        Math.ceil((textWidth * 5).toDouble() / 12).toInt()
                    } else if (view2Width >= 25) {
                        100
                    } else {
                        4 * (view2Width - 4)+20
                    }
                }
                return size
            }

        }

        mTagAdapter.setListener(object : InformationTagAdapter.OnTagClickListener {
            override fun onTagClick(position: Int) {
                start(InformationLableListFragment.newInstance(15, position))
            }
        })

        // Missing string arguments become empty strings; the id must be read before itemViewed and
        // RefreshBegin use it.
        arguments?.let {
            detailType = it.getInt("detail_type")
            mId = it.getString("id") ?: ""
            mType = it.getString("type") ?: ""
            mSpecialId = it.getString("specialId") ?: ""
        }
        itemViewed(mId)
        settingUIhandler()
        RefreshBegin()

    }

    private fun settingUIhandler() {
        // Empty-state layout shown in fl_container. Retry reloads the detail and switches the view
        // back to its content at once.
        setupListAdapterInContainer(_mActivity, null, null, R.id.fl_container, R.layout.layout_content_empty)
        multiStateView.setRetryListener(object : AdapterStateHelper.RetryListener {
            override fun onClick(view: View?) {
                RefreshBegin()
                multiStateView.showContent()
            }
        })
    }

    /**
     * 刷新数据
     */
    override fun RefreshBegin() {
        super.RefreshBegin()
        // Nothing is requested without arguments. Both requests carry the user signature, and only
        // originals also send specialId.
        if (arguments != null) {
            when (detailType) {
                0 -> {
                    var map = mapOf("sign" to UserSettings.getSignature(), "type" to mType, "id" to mId)
                    presenter?.getNewsDetail(map)
                }
                1 -> {
                    var map = mapOf("sign" to UserSettings.getSignature(), "type" to mType, "id" to mId, "specialId" to (mSpecialId ?: ""))
                    presenter?.getOriginalDetail(map)
                }
            }
        }

    }

    /**
     * Copies the article's like, collect and origin state into fields, then reattaches the click
     * listeners; each response replaces the listeners set by the previous one.
     */
    private fun initInfoHandleAction(infoDetail: InfoDetail) {
        mCid = infoDetail.cid
        isThumbsUp = infoDetail.isThumbsUp
        origin = infoDetail.origin
        isCollected = infoDetail.isCollection
        setThumbsUp(isThumbsUp, infoDetail.thumbsUpCnt)
        iv_zan_infodetail.setOnClickListener { thumbUp() }
        tv_zan_infodetail.setOnClickListener {
            thumbUp()
        }
        iv_collect_infodetail.setOnClickListener { collect() }
        // Shares the article URL, name and summary; it passes the first image when there is one
        // and null otherwise.
        val shareAction: () -> Unit = {
            ShareUtils.showWebShareDialog(_mActivity, infoDetail.url, infoDetail.name, infoDetail.summary, infoDetail.images?.firstOrNull(), mType, mId)

        }
        iv_share_infodetail.setOnClickListener { shareAction() }
        iv_share.setOnClickListener { shareAction() }
    }

    /**
     * 获取资讯详情
     */
    override fun onGetNewsDetailResponse(baseInstanceBean: BaseInstanceBean<InfoDetail>) {
        // Status "1" fills the screen. Status "1004" shows the taken-down message and goes back
        // after 1500 ms. Any other status leaves the screen unchanged.
        if (baseInstanceBean.status == "1") {
            iv_share.visibility = View.VISIBLE
            baseInstanceBean.data.let { infoDetail ->
                mHead = infoDetail.head
                mWebUrl = infoDetail.url
                tv_summer.text = infoDetail.name
                iv_author_head.visibility = View.GONE
                tv_author_name.visibility = View.GONE
                tv_time.text = infoDetail.friendlyDate

                // In PDF mode the web view is hidden. If there are attachments, the attachment
                // button opens the first attachment; otherwise the full-text button is shown.
                if (infoDetail.isShowPdf) { ///是否显示pdfv
                    fl_enclosure_or_web.visibility = View.VISIBLE
                    fl_webview.visibility = View.GONE
                    if (infoDetail.attachments.isNotEmpty() && infoDetail.attachments.size > 0) { //显示附件/查看pdf
                        ll_enclosure.visibility = View.VISIBLE
                        mEnclosureUrl = infoDetail.attachments[0]
                    } else {
                        ll_web.visibility = View.VISIBLE
                    }
                }
                // Replaces the literal word "source" in the statement text with the publisher, or
                // with an empty string when there is none.
                tv_statement.text = getString(R.string.statement_content).replace("source", infoDetail.publisher ?: "")
                setThumbsUp(infoDetail.isThumbsUp, infoDetail.thumbsUpCnt)
                setCollected(infoDetail.isCollection)
                if (infoDetail.contents != null) {
                    showContentInWebview(infoDetail.contents, infoDetail.companies) //展示到webview上
                }
                // Only the first five companies become stock rows. The list is shown only when at
                // least one row exists.
                var stocks: List<InformationBean.Company>? = infoDetail.companies?.filterIndexed { index, _ -> index < 5 }
                val items = ArrayList<StockFilterBean.StockFilterItem>()
                stocks?.forEach {
                    items.add(companyToStock(it))
                }
                // Tags are set only when the response has a tag list; originals hide the tag row
                // instead.
                infoDetail.tags?.let { mTagAdapter.setNewData(it)} //标签
                if (items.size > 0) {
                    tv_stock.visibility = View.VISIBLE
                    mStockAdapter.setNewData(items) //关联股票
                }
                if (infoDetail.relationNews != null && infoDetail.relationNews.isNotEmpty() && infoDetail.relationNews.size > 0) {
                    tv_info.visibility = View.VISIBLE
                    mRelationNewsAdapter.setNewData(infoDetail.relationNews) //关联新闻
                }
                //赞，分享，收藏的设置
                initInfoHandleAction(infoDetail)
            }
        } else if (baseInstanceBean.status == "1004") {
            showMessage(getString(R.string.information_put_down))
            // Delay before leaving, so the message is visible first.
            iv_back.postDelayed({
                _mActivity.onBackPressed()
            }, 1500)
        }


    }

    /**
     * 获取原创文章详情
     */
    override fun onGetOriginalDetailResponse(baseInstanceBean: BaseInstanceBean<InfoDetail>) {
        // Original articles never show tags.
        rv_tag.visibility = View.GONE
        if (baseInstanceBean.status == "1") {
            iv_share.visibility = View.VISIBLE
            baseInstanceBean.data.let { infoDetail ->
                mCid = infoDetail.cid
                isThumbsUp = infoDetail.isThumbsUp
                origin = infoDetail.origin
                isCollected = infoDetail.isCollection
                setThumbsUp(isThumbsUp, infoDetail.thumbsUpCnt)
                tv_summer.text = infoDetail.name
                // Uses the first author only. A missing name or icon hides just that view, and
                // having no authors hides both.
                if (infoDetail.authors != null && infoDetail.authors.size > 0 && infoDetail.authors.get(0) != null) {
                    val authorName = infoDetail.authors.get(0).getName()
                    if (authorName.isNullOrEmpty()) {
                        tv_author_name.visibility = View.GONE
                    } else {
                        tv_author_name.text = authorName
                    }
                    val icon = infoDetail.authors.get(0).getIcon()
                    if (icon.isNullOrEmpty()) {
                        iv_author_head.visibility = View.GONE
                    } else {
                        GlideImageLoader.loadCircleImage(BaseApplication.appContext,
                                icon, iv_author_head,
                                R.mipmap.ic_dynamic_company_logo, R.mipmap.ic_dynamic_company_logo,
                                R.mipmap.ic_dynamic_company_logo)
                    }
                } else {
                    tv_author_name.visibility = View.GONE
                    iv_author_head.visibility = View.GONE
                }
                tv_time.text = infoDetail.friendlyDate
                // Originals use a fixed statement with no publisher.
                tv_statement.text = getString(R.string.statement_content_original)
                setThumbsUp(infoDetail.isThumbsUp, infoDetail.thumbsUpCnt)
                setCollected(infoDetail.isCollection)
                if (infoDetail.contents != null) {
                    showContentInWebview(infoDetail.contents, infoDetail.companies)
                }
                var stocks: List<InformationBean.Company>? = infoDetail.companies?.filterIndexed { index, _ -> index < 5 }
                val items = ArrayList<StockFilterBean.StockFilterItem>()
                stocks?.forEach {
                    items.add(companyToStock(it))
                }
                if (items.size > 0) {
                    tv_stock.visibility = View.VISIBLE
                    mStockAdapter.setNewData(items)
                }
                if (infoDetail.relationNews != null && infoDetail.relationNews.isNotEmpty() && infoDetail.relationNews.size > 0) {
                    tv_info.visibility = View.VISIBLE
                    mRelationNewsAdapter.setNewData(infoDetail.relationNews)
                }
                initInfoHandleAction(infoDetail)
            }
        } else if (baseInstanceBean.status == "1004") {
            showMessage(getString(R.string.information_put_down))
            iv_back.postDelayed({
                _mActivity.onBackPressed()
            }, 1500)
        }


    }

    /**
     * Copies the selection flag too, so each row's add button reflects whether the stock is
     * already on the watchlist.
     */
    private fun companyToStock(company: InformationBean.Company): StockFilterBean.StockFilterItem {
        val item = StockFilterBean.StockFilterItem()
        item.cid = company.cid
        item.shortName = company.shortName
        item.code = company.code
        item.prefix = company.prefix
        item.isSelected = company.isSelected
        return item
    }

    override fun onWebloadFinished() {

    }

    override fun onWebloadStart() {
    }

    /**
     * Requires a login and a non-empty id. It passes the current isThumbsUp so the presenter knows
     * whether to cancel. It also posts a sticky NamedCode before the result arrives: 16 when
     * cancelling and 9 when liking, the same codes the success callbacks post.
     */
    private fun thumbUp() {
        if (UserSettings.hasToken()) {
            if (!mId.isEmpty()) {
                val actionParam = ActionParam()
                actionParam.id = mId
                actionParam.type = mType
                actionParam.origin = origin
                presenter?.showLikeState(isThumbsUp, actionParam)
                onReset()
                EventBus.getDefault().postSticky(NamedCode(mId, if (isThumbsUp) 16 else 9))
            }
        } else {
            start(LoginFragment.newInstance())
        }

    }

    /**
     * Without a token, login opens with request code 1025. Otherwise the presenter adds or removes
     * the article by isCollected, a loading dialog is shown, and a sticky 8 (remove) or 7 (add) is
     * posted.
     */
    private fun collect() {
        if (!mId.isEmpty()) {
            if (!UserSettings.hasToken()) {
                startForResult(LoginFragment.newInstance(), 1025)

            } else {
                val actionParam = ActionParam()
                actionParam.id = mId
                actionParam.type = mType
                actionParam.origin = origin
                presenter?.showArticleState(isCollected, actionParam)
                showShortLoading()
                EventBus.getDefault().postSticky(NamedCode(mId, if (isCollected) 8 else 7))
            }
        }
    }

    /**
     * Builds the page on an io thread and loads it on the main thread; errors are only printed.
     * The body parts are joined and written over every "insertcontent" in the asset template. Each
     * company's names are then turned into links. Broken-image hiding is added only inside
     * prominentCompany, so a page with no companies gets none.
     */
    private fun showContentInWebview(content: List<String>, companies: List<InformationBean.Company>?) {
        Flowable.create(FlowableOnSubscribe<String> { emitter ->
            val buffer = StringBuffer()
            for (s in content) {
                buffer.append(s)
            }
            var formatContent = buffer.toString()

            var htmlContent = AssetReader.readAsset("infoDetail.html", BaseApplication.appContext)
            htmlContent = htmlContent.replace("insertcontent", formatContent, false)
            if (companies != null && companies.size > 0) {
                // With more than 50 companies the unlinked page is emitted first, so text appears
                // before the slower linking finishes and is then reloaded with links.
                if (companies.size > 50) {
                    emitter.onNext(htmlContent)
                }
                for (company in companies) {
                    if (company != null) {
                        htmlContent = prominentCompany(htmlContent, company)
                    }
                }
            }


            emitter.onNext(htmlContent)

        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<String> { s ->
            webView?.loadDataWithBaseURL("file:///android_asset/", s, "text/html", "UTF-8", null)
        }, Consumer<Throwable> { it.printStackTrace() })

    }

    /**
     * Collect succeeded: updates the icon, posts code 7 and sets fragment result 257 for the
     * caller; uncollect below mirrors this with code 8 and result 258.
     */
    override fun showCollectionMessage() {
        dismissAllDialogs()
        super.showCollectionMessage()
        setCollected(true)
        EventBus.getDefault().post(NamedCode(mId, 7))
        setFragmentResult(257, null)
    }

    override fun showUnCollectionMessage() {
        dismissAllDialogs()
        super.showUnCollectionMessage()
        setCollected(false)
        EventBus.getDefault().post(NamedCode(mId, 8))
        setFragmentResult(258, null)
    }

    /**
     * The count is adjusted locally by one rather than fetched again from the server.
     */
    override fun showThumbUpSuccessMessage() {
        dismissAllDialogs()
        EventBus.getDefault().post(NamedCode(mId, 9))
        mZanCount++
        setThumbsUp(true, mZanCount)
    }

    override fun showCancelThumbUpSuccessMessage() {
        dismissAllDialogs()
        EventBus.getDefault().post(NamedCode(mId, 16))
        mZanCount--
        setThumbsUp(false, mZanCount)
    }

    /**
     * Stores both the state and the count, so later success callbacks adjust from the count shown
     * here.
     */
    private fun setThumbsUp(thumbsUp: Boolean, count: Int) {
        this.isThumbsUp = thumbsUp
        this.mZanCount = count
        if (thumbsUp) {
            iv_zan_infodetail.setImageResource(R.mipmap.ic_zan_blue)
        } else {
            iv_zan_infodetail.setImageResource(R.mipmap.ic_zan_grey)
        }
        tv_zan_infodetail.setText(mZanCount.toString());
    }

    private fun setCollected(collected: Boolean) {
        this.isCollected = collected
        if (collected) {
            iv_collect_infodetail.setImageResource(R.mipmap.ic_collected)
        } else {
            iv_collect_infodetail.setImageResource(R.mipmap.ic_collection)
        }
    }


    /**
     * For each non-empty field among code, name, codeB, stockName, stockNameB and shortName, wraps
     * every match outside tags in a link carrying the company cid. The passes run in sequence, so
     * later patterns also see anchors added by earlier ones. The result then goes through
     * insertImgLoadError.
     */
    private fun prominentCompany(content: String, company: InformationBean.Company): String {
        var result = content
        if (!TextUtils.isEmpty(company.code)) {
            result = Regex(makeRegex(company.code)).replace(result, replaceStr(company.code, company.cid))
        }

        if (!TextUtils.isEmpty(company.name)) {
            result = Regex(makeRegex(company.name)).replace(result, replaceStr(company.name, company.cid))
        }

        if (!TextUtils.isEmpty(company.codeB)) {
            result = Regex(makeRegex(company.codeB)).replace(result, replaceStr(company.codeB, company.cid))
        }

        if (!TextUtils.isEmpty(company.stockName)) {
            result = Regex(makeRegex(company.stockName)).replace(result, replaceStr(company.stockName, company.cid))
        }

        if (!TextUtils.isEmpty(company.stockNameB)) {
            result = Regex(makeRegex(company.stockNameB)).replace(result, replaceStr(company.stockNameB, company.cid))
        }

        if (!TextUtils.isEmpty(company.shortName)) {
            result = Regex(makeRegex(company.shortName)).replace(result, replaceStr(company.shortName, company.cid))
        }

        return insertImgLoadError(result)
    }

    private fun replaceStr(text: String, cid: String): String {
        // Escaped as a replacement, so a "$" or "\" in the name or cid is inserted literally. The
        // link calls sentCompanyId with the cid.
        return Regex.escapeReplacement("<a href=\"javascript:void(0)\" onclick=\"sentCompanyId('" + cid + "')\">" + text + "</a>")
    }


    // 转义 *，并跳过标签内部的匹配
    private fun makeRegex(word: String): String {
        var word = word
        // The lookahead skips a match followed by ">" before the next "<", which is a match inside
        // a tag. For example, "ABC" in an img tag's alt="ABC" is left alone, while "ABC" in a
        // <p>ABC</p> is linked, because the "</" there is followed by "p" and not ">".
        word = Regex.escape(word)
        return "(" + word + ")(?![^<]*[<\\/]*[img]*>)"
    }

    private fun insertImgLoadError(html: String): String {
        // Case-insensitive. It inserts an onerror handler after "<img", so <img src="a.png">
        // becomes <img onerror="this.style.display='none'" src="a.png"> and broken images are
        // hidden.
        return Regex("(?i)(\\<img)([^\\>]+\\>)").replace(html, "$1 onerror=\"this.style.display='none'\"$2")
    }

    override fun onJSParamsPrompt(uri: Uri) {
        // A missing or empty cid parameter does nothing; otherwise the stock screen opens for that
        // cid.
        val code = uri.getQueryParameter("cid")
        if (!TextUtils.isEmpty(code)) {
            start(FreeOptionStockSwitchFragment.newInstance(code))
        }
    }


    /**
     * 加股票相关***********************************************************************************
     */
    private fun doCollectOrCancle(item: StockFilterBean.StockFilterItem) {
        onReset()
        if (item.isSelected) {
            presenter.deleteSelfStock(item.cid)
        } else {
            presenter.addSelfStock(item.cid)
            AnalyticsUtils.onEvent("action_stock_add", "source", "股票搜索结果列表加自选")
        }
    }

    /**
     * The row's selected state is not changed here; it changes through the CompanyResult events
     * handled in recieveEventBus.
     */
    override fun onAddResponse(bean: BaseInstanceBean<StockItem>) {
        dismissAllDialogs()
        showTipDialog(getString(R.string.add_complete))
    }

    override fun onDeleteResponse(resultBean: BaseListBean<StockItem>) {
        dismissAllDialogs()
        showTipDialog(getString(R.string.delete_success))
    }

    /**
     * Identifies this screen by the article id.
     */
    override fun getRecognizeId(): String {
        return mId
    }

    companion object {

        const val DETAIL_NEWS = 0
        const val DETAIL_ORIGINAL = 1

        /**
         * Stores the arguments that init reads back; null strings become empty ids and types
         * there.
         */
        fun newInstance(specialId: String?, id: String?, type: String?, detail_type: Int): InfoDetailFragment {
            val args = Bundle()
            args.putString("specialId", specialId)
            args.putString("id", id)
            args.putString("type", type)
            args.putInt("detail_type", detail_type)
            val fragment = InfoDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    object DetailFactoryHolder {
        @JvmStatic
        fun newInstance(specialId: String?, id: String?, type: String?, detail_type: Int) = Companion.newInstance(specialId, id, type, detail_type)
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_info_detail
    }

    /**
     * The web view's height follows its content instead of filling the container.
     */
    override fun initWebViewLayoutParams(): ViewGroup.LayoutParams {
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Reloads only when resultCode is 1025, the same number collect uses when it opens login, so
     * the like and collect state are fetched again.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (resultCode == 1025) {
            RefreshBegin()
        }
    }


    /**
     * Looks up the id by _id. If it is not stored yet, it is saved and the table is trimmed to 100
     * rows by deleting the lowest Ids; with 101 rows, one row is deleted. A sticky FlaggedText(id,
     * true) is posted whether or not the id was already stored.
     */
    fun itemViewed(id: String?) {
        if (mViewedMessageEntityDao == null) {
            val daoSession = DbManager.getInstance().daoSession
            mViewedMessageEntityDao = daoSession.viewedMessageEntityDao
        }
        val viewedEntity = mViewedMessageEntityDao!!.queryBuilder().where(ViewedMessageEntityDao.Properties._id.eq(id)).unique()
        if (viewedEntity == null) {
            mViewedMessageEntityDao!!.save(ViewedMessageEntity(null, id))
            val viewedMessageEntities = mViewedMessageEntityDao!!.loadAll()
            val eSize = viewedMessageEntities.size
            if (eSize > 100) {
                mViewedMessageEntityDao!!.deleteInTx(mViewedMessageEntityDao!!.queryBuilder().orderAsc(ViewedMessageEntityDao.Properties.Id).limit(eSize - 100).list())

            }
        }
        EventBus.getDefault().postSticky(FlaggedText(id, true))

    }

}
