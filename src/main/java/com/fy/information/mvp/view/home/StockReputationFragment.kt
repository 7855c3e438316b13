/*
 * Shows one company's goodwill figures as a header of text fields plus two line charts, one for
 * net assets and one for total assets. initOnCreateView reads the company id from the arguments
 * and asks the presenter for data, which answers through showBaseStatistics, the two
 * show…AssetStatistics callbacks or showContentEmpty. Each chart is styled once by initLineChart
 * before renderLineChart fills it with two series, goodwill on the left axis and a proportion on
 * the right. The search button opens a stock search whose pick replaces this screen with a new
 * instance for the chosen company.
 */
package com.fy.information.mvp.view.home

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.fy.information.R
import com.fy.information.bean.CompanyAssets
import com.fy.information.mvp.contract.home.StockReputationContract
import com.fy.information.mvp.presenter.home.StockReputationPresenter
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseFragment
import com.fy.information.mvp.view.search.SearchItemClickListener
import com.fy.information.mvp.view.search.SearchStockFragment
import com.fy.information.utils.AdapterStateHelper
import com.fy.information.utils.FragmentUtils
import com.fy.information.utils.ScreenUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.LargeValueFormatter
import kotlinx.android.synthetic.main.fragment_single_stock_goodwill.*
import me.yokeyword.fragmentation.SupportFragment

class StockReputationFragment : BaseFragment<StockReputationContract.Presenter>(), StockReputationContract.View {

    /**
     * Company id from the "cid" argument, or an empty string when it is absent; the retry listener
     * reads it, which is fine only because a click comes after initOnCreateView assigns it.
     */
    private lateinit var mId: String


    override fun showNetAssetStatistics(mNetAssets: List<CompanyAssets.AssetItem>) {
        // Feeds the net asset chart; the first label names the goodwill series and the second the
        // proportion series.
        renderLineChart(
            lc_net_asset,
            mNetAssets,
            resources.getString(R.string.goodwill_unit_wan),
            resources.getString(R.string.goodwill_netasset_proportion_unit)
        )

    }

    override fun showTotalAssetStatistics(mTotalAssets: List<CompanyAssets.AssetItem>) {
        // Same layout as the net asset chart, but the proportion series uses the total asset unit
        // label.
        renderLineChart(
            lc_total_asset,
            mTotalAssets,
            resources.getString(R.string.goodwill_unit_wan),
            resources.getString(R.string.goodwill_totalasset_proportion_unit)
        )

    }

    override fun showContentEmpty() {
        loadingView2.showEmpty()
    }


    override fun showBaseStatistics(stockGoodWill: CompanyAssets) {
        // A full-width space separates the short name from the stock code.
        tv_tittle_single.text = stockGoodWill.shortName + "　" + stockGoodWill.stockCode

        tv_time.text = stockGoodWill.date
        tv_goodwill.text = stockGoodWill.goodwillAmount
        tv_total_proportion.text = stockGoodWill.totalAssetsProp
        tv_net_proportion.text = stockGoodWill.incAttrpProp


        // The badge shows only when the two-argument newInstance passed true; the one-argument
        // overload leaves the key unset, so the default false hides it. The !! throws if the
        // fragment was built without arguments.
        tv_stock_type_kechuang.visibility =
                if (arguments!!.getBoolean("isKeChuang", false)) View.VISIBLE else View.GONE
    }

    override fun initStatusBarIfNecessary() {
        super.initStatusBarIfNecessary()
        // Push the content below the status bar
        ll_root_reputation.setPadding(
                ll_root_reputation.paddingLeft,
                ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + ll_root_reputation.paddingTop,
                ll_root_reputation.paddingRight,
                ll_root_reputation.paddingBottom
        )
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        iv_back.setOnClickListener {
            _mActivity.onBackPressed()
        }
        iv_search.setOnClickListener {
            val searchFragment = SearchStockFragment().apply {
                // On a pick, the root fragment of the reporting fragment is started with pop into
                // a new instance for the chosen cid, so the search and the old screen do not stay
                // stacked beneath it.
                setItemClickListener(SearchItemClickListener { company, fragment ->
                    var iFragment: SupportFragment = FragmentUtils.findRootFragment(fragment)
                    iFragment.startWithPop(newInstance(company.cid))
                })
            }
            this.start(searchFragment)

        }
        // Charts are styled before any request is made, so data from the presenter always lands on
        // a configured chart.
        initLineChart(lc_net_asset)
        initLineChart(lc_total_asset)
        setupListAdapter(null, null, R.id.fl_container)

        // Retry switches the loading view back to content and repeats the request with the stored
        // id.
        loadingView2.setRetryListener(object : AdapterStateHelper.RetryListener {
            override fun onClick(v: View?) {
                loadingView2.showContent()
                presenter.getSingleGoodWillStatistics(mId)
            }
        })
        mId = arguments?.getString("cid") ?: ""
        // With no id there is nothing to request, so the empty state is shown at once.
        if (!TextUtils.isEmpty(mId)) {
            presenter.getSingleGoodWillStatistics(mId)
        } else {
            loadingView2.showEmpty()
        }
    }

    /**
     * Styles a chart as a static display: touch zoom, scaling and highlighting are off, and both Y
     * axes hide labels and lines, so only the two series show, with axis text colors matching
     * their series (blue left, red right).
     */
    private fun initLineChart(chart: LineChart) {
        chart.description.isEnabled = false

        chart.setBackgroundColor(Color.WHITE)

        chart.setDrawGridBackground(false)

        chart.description.isEnabled = false

        chart.setNoDataText("")

        chart.invalidate()

        chart.legend.isEnabled = false
        chart.legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        chart.legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        chart.legend.orientation = Legend.LegendOrientation.HORIZONTAL
        chart.legend.setDrawInside(false)

        // Runs a 1500 ms vertical entry animation.
        chart.animateY(1500)

        chart.setPinchZoom(false)
        chart.setHighlightPerDragEnabled(false)
        chart.setHighlightPerTapEnabled(false)
        chart.setScaleEnabled(false)

        var rightAxis = chart.axisRight
        rightAxis.setTextColor(resources.getColor(R.color.color_EF6A6A))
        rightAxis.setDrawGridLines(false)
        rightAxis.setGranularity(0.01f)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawLabels(false)

        var leftAxis = chart.axisLeft
        leftAxis.setTextColor(resources.getColor(R.color.color_5d82ff))
        leftAxis.setDrawGridLines(false)
        leftAxis.setGranularity(0.01f)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawLabels(false)


        var xAxis = chart.xAxis
        xAxis.setAxisLineColor(resources.getColor(R.color.color_bfbfbf))
        xAxis.setTextColor(resources.getColor(R.color.color_b3b3b3))
        xAxis.setAxisLineWidth(1.0F)
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Placeholder minimum; renderLineChart resets both X bounds from the data.
        xAxis.setAxisMinimum(0f)
        // Granularity 1 keeps X labels on whole indices, which the label formatter maps to report
        // dates.
        xAxis.setGranularity(1f)
    }

    /**
     * Builds two series from the same list with the list index as X: goodwill against the left
     * axis and proportion against the right, then pads the X range and redraws.
     */
    private fun renderLineChart(
        chart: LineChart,
        assets: List<CompanyAssets.AssetItem>, label0: String,
        label1: String
    ) {
        // Makes the scroll content visible once chart data has arrived.
        nslContent.visibility = View.VISIBLE
        var xAxis = chart.xAxis
        // X axis labels show the report date of each point
        xAxis.valueFormatter = object : LargeValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The axis value is truncated to an index and wrapped by the list size; with four
                // items a value of 5 maps to index 1.
                return assets[value.toInt() % assets.size].rptDate
            }
        }
        var axisLeft = chart.axisLeft
        var axisRight = chart.axisRight

        var lineDatas = LineData()

        val entries = ArrayList<Entry>()


        assets.indices.forEach {

            // X is the item's position, so points are evenly spaced whatever the actual dates are.
            entries.add(Entry(it.toFloat(), assets[it].goodwill))
        }

        val set0 = LineDataSet(entries, label0)

        set0.axisDependency = YAxis.AxisDependency.LEFT

        set0.setColor(resources.getColor(R.color.color_5d82ff))
        set0.setCircleColor(resources.getColor(R.color.color_5d82ff))
        set0.setDrawCircles(true)

        set0.setDrawValues(false)
        set0.setLineWidth(1.5f)
        set0.setCircleRadius(3f)

        lineDatas.addDataSet(set0)


        val entries1 = ArrayList<Entry>()
        assets.indices.forEach {

            entries1.add(Entry(it.toFloat(), assets[it].proportion))
        }


        val set1 = LineDataSet(entries1, label1)
        set1.axisDependency = YAxis.AxisDependency.RIGHT
        set1.setColor(resources.getColor(R.color.color_EF6A6A))
        set1.setCircleColor(resources.getColor(R.color.color_EF6A6A))
        set1.setDrawCircles(true)

        set1.setDrawValues(false)
        set1.setLineWidth(1.5f)
        set1.setCircleRadius(3f)

        lineDatas.addDataSet(set1)

        // Half a unit of padding on each side keeps the end points off the chart edge: with four
        // items X runs from -0.5 to 3.5, and -0.5 truncates to label index 0.
        xAxis.setAxisMaximum(lineDatas.xMax + 0.5f)
        xAxis.setAxisMinimum(lineDatas.xMin - 0.5f)


        // Setting the data then invalidating makes the chart redraw with the new series.
        chart.data = lineDatas

        chart.invalidate()
    }

    override fun createPresenter(): StockReputationContract.Presenter {
        // The presenter gets this fragment as its view, to which it sends results through the
        // show… callbacks.
        return StockReputationPresenter(this)
    }

    companion object {
        /**
         * Builds the screen without the KeChuang flag, so the badge stays hidden.
         */
        fun newInstance(cid: String): StockReputationFragment {
            val args = Bundle()
            args.putString("cid", cid)
            val fragment = StockReputationFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds the screen and stores whether the KeChuang badge should show.
         */
        fun newInstance(cid: String, isKeChuang: Boolean): StockReputationFragment {
            val args = Bundle()
            args.putString("cid", cid)
            args.putBoolean("isKeChuang", isKeChuang)
            val fragment = StockReputationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun bindLayout(): Int {
        // Layout that supplies the synthetic view references used throughout, such as the charts
        // and loadingView2.
        return R.layout.fragment_single_stock_goodwill
    }
}
