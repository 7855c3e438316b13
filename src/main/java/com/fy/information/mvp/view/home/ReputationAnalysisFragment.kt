/*
 * Shows a goodwill analysis screen: two bar charts of asset statistics and a paged ranking list
 * that can be filtered by asset type (codes N or T) and stock range (codes A or S). The presenter
 * answers requests by calling back the show, set and add methods here, which fill the charts,
 * replace or extend the list, and switch the load-more footer between its states. The selected
 * filters are stored only as the text of the tv_asset_type and tv_stock_type labels; the pairs
 * list turns that text back into codes whenever a dialog choice, a retry or another request needs
 * them. Scrolling near the end of the list asks the presenter for the next page.
 */
package com.fy.information.mvp.view.home

import android.graphics.Color
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fy.information.R
import com.fy.information.bean.CompanyBean
import com.fy.information.bean.GoodwillBean
import com.fy.information.bean.AssetsBean
import com.fy.information.mvp.contract.home.ReputationAnalysisContract
import com.fy.information.mvp.presenter.home.ReputationAnalysisPresenter
import com.fy.information.mvp.view.adapter.GoodWillProportionAdapter
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseFragment
import com.fy.information.mvp.view.search.SearchItemClickListener
import com.fy.information.mvp.view.search.SearchStockFragment
import com.fy.information.utils.FragmentUtils
import com.fy.information.utils.ScreenUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import me.yokeyword.fragmentation.SupportFragment

class ReputationAnalysisFragment : BaseFragment<ReputationAnalysisContract.Presenter>(),
    ReputationAnalysisContract.View {
    private lateinit var loadMoreFootView: View
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var typeDialog: BottomSheetDialog

    private lateinit var rangeDialog: BottomSheetDialog

    private lateinit var adapter: GoodWillProportionAdapter

    /**
     * Codes passed to the presenter's goodWillRanking: the range codes go in the second argument,
     * the type codes in the first.
     */
    val rangeA = "A"
    val rangeS = "S"
    val typeN = "N"
    val typeT = "T"

    /**
     * Each pair links a code to the label text shown for it; the strings are read from the
     * application resources when the fragment is constructed.
     */
    private val rangeAPair = Pair(rangeA, BaseApplication.appContext.resources.getString(R.string.stock_a))
    private val rangeSPair = Pair(rangeS, BaseApplication.appContext.resources.getString(R.string.stock_single))
    private val typeNPair = Pair(typeN, BaseApplication.appContext.resources.getString(R.string.net_asset))
    private val typeTPair = Pair(typeT, BaseApplication.appContext.resources.getString(R.string.total_asset))
    /**
     * Codes are found by matching label text against the second value of each pair, with findLast
     * and then !!; if a label's text matches no pair, the lookup throws a NullPointerException.
     */
    private val pairs = listOf(rangeAPair, rangeSPair, typeNPair, typeTPair)

    override fun createPresenter(): ReputationAnalysisContract.Presenter {
        return ReputationAnalysisPresenter(this)
    }

    /**
     * Adds the status bar height to the root's existing top padding, so content starts below the
     * status bar in immersive mode; each call adds the height again.
     */
    override fun initStatusBarIfNecessary() {
        super.initStatusBarIfNecessary()
        //兼容沉浸式
        val llRoot = view!!.findViewById<LinearLayout>(R.id.ll_root)
        llRoot.setPadding(
            llRoot.paddingLeft,
            ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + llRoot.paddingTop,
            llRoot.paddingRight,
            llRoot.paddingBottom
        )
    }

    override fun initOnCreateView() {
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener { hostActivity.onBackPressed() }
        // The search result handler is a stateless object, so it holds no reference to this
        // fragment instance.
        view!!.findViewById<ImageView>(R.id.iv_search_stock).setOnClickListener {
            val fragment = SearchStockFragment()
            fragment.setItemClickListener(SearchStockItemClick)
            start(fragment)
        }

        // Both charts get the same static setup here; data, x-range and labels are applied later
        // in renderBarChart.
        val chatNetAsset = view!!.findViewById<BarChart>(R.id.bc_net_asset)
        initBarChart(chatNetAsset)

        val chatTotalAsset = view!!.findViewById<BarChart>(R.id.bc_total_asset)
        initBarChart(chatTotalAsset)


        // The dialogs must be built before the label rows below can show them, since both fields
        // are lateinit.
        initTypeDialog()
        initRangeDialog()

        view!!.findViewById<LinearLayout>(R.id.ll_stock_type).setOnClickListener {
            rangeDialog.show()
        }

        view!!.findViewById<LinearLayout>(R.id.ll_asset_type).setOnClickListener {
            typeDialog.show()
        }

        // These initial labels must match the defaults requested in init (typeN, rangeA), because
        // every later request reads its codes back from this text.
        view!!.findViewById<TextView>(R.id.tv_asset_type).text = resources.getString(R.string.net_asset)
        view!!.findViewById<TextView>(R.id.tv_stock_type).text = resources.getString(R.string.stock_a)

        // The footer starts hidden and is attached in initOnCreateView, and attached again when a
        // load-more state is shown after removal. The load-more callbacks switch between its three
        // text views.
        loadMoreFootView = layoutInflater.inflate(R.layout.rv_item_footer_newrisk, null, false)
        loadMoreFootView.visibility = View.GONE
        adapter = GoodWillProportionAdapter(BaseApplication.appContext, null)
        linearLayoutManager = LinearLayoutManager(BaseApplication.appContext)
        setupRecyclerView(
            view!!.findViewById(R.id.rv_reputaion_rank),
            linearLayoutManager,
            adapter,
            null,
            null,
            object : OnItemClickListener() {
                // Reads the item from the fragment's adapter instead of the callback parameter; a
                // null item starts nothing.
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    this@ReputationAnalysisFragment.adapter.getItem(position)?.also { bean ->
                        start(StockReputationFragment.newInstance(bean.cid))
                    }
                }
            },
            object : RecyclerView.OnScrollListener() {
                private var lastVisibleItem: Int = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    // Fires once the last data item comes into view: with 20 items, a last visible
                    // index of 19 gives 21 > 20 and a request, while 18 gives 20 and no request.
                    // The check runs on every onScrolled call, including upward scrolls, and
                    // repeated requests are not filtered here.
                    if (lastVisibleItem + 2 > adapter.data.size) {
                        presenter?.loadmoreGoodWillRanking()
                    }
                }
            }
        )
        adapter.addFooterView(loadMoreFootView)
    }

    override fun init() {
        super.init()

        // Startup requests both statistics and the first ranking page using the default codes
        // shown in the labels.
        presenter.getGoodWillStatistics()
        presenter.goodWillRanking(typeN, rangeA)

        setupListAdapter(null, null, R.id.fl_container)
        // Retry repeats both initial requests, using the type and range currently shown in the
        // labels.
        multiStateView.setRetryListener {
            // Before re-requesting, the empty or error state is switched back to content.
            multiStateView.showContent()
            presenter.getGoodWillStatistics()
            presenter.goodWillRanking(
                pairs.findLast { it.second == view!!.findViewById<TextView>(R.id.tv_asset_type).text.toString() }!!.first,
                pairs.findLast { it.second == view!!.findViewById<TextView>(R.id.tv_stock_type).text.toString() }!!.first
            )
        }
    }

    /**
     * Each choice dismisses the sheet, updates the asset label first, then reloads the ranking
     * with the new type and the range currently shown in the stock label.
     */
    private fun initTypeDialog() {
        typeDialog = BottomSheetDialog(hostActivity)
        val view = layoutInflater.inflate(R.layout.layout_asset_classify, null, false)
        typeDialog.setContentView(view)
        typeDialog.setCancelable(true)
        typeDialog.setCanceledOnTouchOutside(true)

        view.findViewById<TextView>(R.id.tv_net_asset).setOnClickListener {
            typeDialog.dismiss()
            this@ReputationAnalysisFragment.view!!.findViewById<TextView>(R.id.tv_asset_type).text = resources.getString(R.string.net_asset)
            presenter?.goodWillRanking(typeN, pairs.findLast {
                it.second == this@ReputationAnalysisFragment.view!!.findViewById<TextView>(R.id.tv_stock_type).text.toString()
            }!!.first)
        }

        view.findViewById<TextView>(R.id.tv_total_asset).setOnClickListener {
            typeDialog.dismiss()
            this@ReputationAnalysisFragment.view!!.findViewById<TextView>(R.id.tv_asset_type).text = resources.getString(R.string.total_asset)
            presenter?.goodWillRanking(typeT, pairs.findLast {
                it.second == this@ReputationAnalysisFragment.view!!.findViewById<TextView>(R.id.tv_stock_type).text.toString()
            }!!.first)
        }

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            typeDialog.dismiss()
        }
    }

    /**
     * Mirrors initTypeDialog: each choice fixes the range code and keeps the asset type read from
     * its label.
     */
    private fun initRangeDialog() {
        rangeDialog = BottomSheetDialog(hostActivity)
        val view = layoutInflater.inflate(R.layout.layout_stock_type_classify, null, false)
        rangeDialog.setContentView(view)
        rangeDialog.setCancelable(true)
        rangeDialog.setCanceledOnTouchOutside(true)

        view.findViewById<TextView>(R.id.tv_stock_a).setOnClickListener {
            rangeDialog.dismiss()
            this@ReputationAnalysisFragment.view!!.findViewById<TextView>(R.id.tv_stock_type).text = resources.getString(R.string.stock_a)
            presenter?.goodWillRanking(pairs.findLast {
                it.second == this@ReputationAnalysisFragment.view!!.findViewById<TextView>(R.id.tv_asset_type).text.toString()
            }!!.first, rangeA)
        }

        view.findViewById<TextView>(R.id.tv_stock_s).setOnClickListener {
            rangeDialog.dismiss()
            this@ReputationAnalysisFragment.view!!.findViewById<TextView>(R.id.tv_stock_type).text = resources.getString(R.string.stock_single)
            presenter?.goodWillRanking(pairs.findLast {
                it.second == this@ReputationAnalysisFragment.view!!.findViewById<TextView>(R.id.tv_asset_type).text.toString()
            }!!.first, rangeS)
        }

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            rangeDialog.dismiss()
        }
    }

    /**
     * Sets up a chart with no legend or description, both y-axes starting at 0 with hidden labels,
     * and no zoom, scaling or highlighting; the left axis stays enabled because the data set
     * depends on it.
     */
    private fun initBarChart(chatNetAsset: BarChart) {
        chatNetAsset.description.isEnabled = false

        //设置背景颜色
        chatNetAsset.setBackgroundColor(Color.WHITE)
        //绘制网格背景
        chatNetAsset.setDrawGridBackground(false)
        chatNetAsset.setDrawBarShadow(false)

        chatNetAsset.setDrawValueAboveBar(true)
        chatNetAsset.setHighlightFullBarEnabled(false)

        chatNetAsset.description.isEnabled = false

        // An empty no-data text keeps the chart blank until the presenter sends data.
        chatNetAsset.setNoDataText("")
        chatNetAsset.invalidate()

        val l = chatNetAsset.legend
        l.isEnabled = false

        val rightAxis = chatNetAsset.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setAxisMinimum(0f)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawLabels(false)
        rightAxis.isEnabled = false

        val leftAxis = chatNetAsset.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.setAxisMinimum(0f)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawLabels(false)

        val xAxis = chatNetAsset.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        // This minimum only applies until renderBarChart replaces it from the data.
        xAxis.setAxisMinimum(0f)
        xAxis.setGranularity(1f)


        // The animation starts during setup, before any data has arrived.
        chatNetAsset.animateY(1500)

        chatNetAsset.setPinchZoom(false)
        chatNetAsset.setHighlightPerDragEnabled(false)
        chatNetAsset.setHighlightPerTapEnabled(false)
        chatNetAsset.setScaleEnabled(false)
    }

    private fun renderBarChart(chart: BarChart, list: List<AssetsBean.AssetEntry>) {

        val xAxis = chart.xAxis
        // The formatter gets the same list as the bars, so each x index maps to its own entry's
        // label.
        xAxis.setValueFormatter(AssetLabelFormatter(list))

        val data = generateBarData(list)
        data.setBarWidth(0.5f)
        // Pads the x-range by half a bar on each side, so with 3 entries (x from 0 to 2) the axis
        // spans -0.5 to 2.5 and the 0.5-wide bars are not clipped at the edges.
        xAxis.setAxisMaximum(data.xMax + 0.5f)
        xAxis.setAxisMinimum(data.xMin - 0.5f)

        chart.data = data
        chart.invalidate()
    }

    /**
     * Builds one bar per entry, with its list index as x and its value converted to a float as
     * height, in one data set bound to the left axis.
     */
    private fun generateBarData(list: List<AssetsBean.AssetEntry>): BarData {

        val entries1 = ArrayList<BarEntry>()
        val size = list.size

        (0 until size).forEach {
            entries1.add(BarEntry(it.toFloat(), list[it].value.toFloat()))
        }

        val set1: BarDataSet

        set1 = BarDataSet(entries1, "Bar 1")
        set1.setColor(resources.getColor(R.color.color_5D82FF))
        set1.setDrawValues(true)
        set1.setAxisDependency(YAxis.AxisDependency.LEFT)

        val d = BarData(set1)

        return d
    }

    /**
     * Renders the net asset chart and shows the date next to it.
     */
    override fun showNetAssetStatistics(mGoodWillStastistics: List<AssetsBean.AssetEntry>, date: String) {
        renderBarChart(view!!.findViewById(R.id.bc_net_asset), mGoodWillStastistics)

        view!!.findViewById<TextView>(R.id.tv_net_time).text = date
    }

    override fun showTotalAssetStatistics(mGoodWillStastistics: List<AssetsBean.AssetEntry>, date: String) {
        renderBarChart(view!!.findViewById(R.id.bc_total_asset), mGoodWillStastistics)

        view!!.findViewById<TextView>(R.id.tv_total_time).text = date
    }

    /**
     * A fresh ranking replaces the list and reveals cl_root and the content state.
     */
    override fun setNewRankData(mdata: List<GoodwillBean>) {
        multiStateView.showContent()
        view!!.findViewById<CoordinatorLayout>(R.id.cl_root).visibility = View.VISIBLE
        adapter.setNewData(mdata)
    }

    /**
     * Appends a loaded page to the current ranking.
     */
    override fun addRankData(mdata: List<GoodwillBean>) {
        adapter.addData(mdata)
    }

    override fun showError(e: Throwable?) {
        // Removes the footer first, so a failed page load does not leave the loading text visible.
        removeLoadingFoot()
        super.showError(e)
    }

    override fun removeLoadingFoot() {
        adapter.removeFooterView(loadMoreFootView)
    }

    /**
     * For short lists the footer is removed instead of saying there is no more data: 3 items
     * remove it, while 12 show the completion text.
     */
    override fun showLoadingEnd() {
        //加载的item数量小于5,不显示没有更多数据
        val itemCount = adapter.itemCount
        if (itemCount < 5) {
            removeLoadingFoot()
        } else {
            // The parent check re-attaches a footer that was removed earlier and never adds it
            // twice.
            if (loadMoreFootView.parent == null) adapter.addFooterView(loadMoreFootView)
            loadMoreFootView.visibility = View.VISIBLE
            loadMoreFootView.findViewById<View>(R.id.tv_loading_more).visibility = View.GONE
            loadMoreFootView.findViewById<View>(R.id.tv_load_complete).visibility = View.VISIBLE
            loadMoreFootView.findViewById<View>(R.id.tv_load_fail).visibility = View.GONE
        }
    }

    override fun showEmpty() {
        multiStateView.showEmpty()
    }

    /**
     * Shows only the loading-more text and re-attaches the footer if an error or a short list
     * removed it.
     */
    override fun showLoadingFoot() {
        if (loadMoreFootView.parent == null) adapter.addFooterView(loadMoreFootView)
        loadMoreFootView.visibility = View.VISIBLE
        loadMoreFootView.findViewById<View>(R.id.tv_loading_more).visibility = View.VISIBLE
        loadMoreFootView.findViewById<View>(R.id.tv_load_complete).visibility = View.GONE
        loadMoreFootView.findViewById<View>(R.id.tv_load_fail).visibility = View.GONE
    }

    /**
     * Opens the chosen company's page from the search page's root fragment with startWithPop, so
     * the search page is popped off.
     */
    private object SearchStockItemClick : SearchItemClickListener {
        override fun onItemClick(company: CompanyBean, fragment: SupportFragment) {
            FragmentUtils.findRootFragment(fragment).startWithPop(StockReputationFragment.newInstance(company.cid))
        }
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_goodwill_analysis
    }

    /**
     * Maps an x value to a label by truncating it to an index and wrapping with modulo, so with 3
     * entries a value of 4 maps to index 1.
     */
    private class AssetLabelFormatter(private val assets: List<AssetsBean.AssetEntry>) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return assets[value.toInt() % assets.size].label
        }
    }
}
