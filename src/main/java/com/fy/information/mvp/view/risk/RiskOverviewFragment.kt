/*
 * Shows a risk overview screen with a combined bar and line chart of RiskOverview values and a
 * list of category details for one chosen entry. The presenter loads the data. On success the
 * whole list is kept in riskOverviews, and a slice of its last three, six or all entries is drawn.
 * The slice is picked from a bottom sheet and stored in currentRiskOverviews. Tapping a bar
 * indexes that slice to change the shown label and details. initOnCreateView must build the
 * dialog, chart and adapter before init asks for data, and the scroll content stays hidden until
 * the first render.
 */
package com.fy.information.mvp.view.risk

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetDialog
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fy.information.R
import com.fy.information.bean.RiskOverview
import com.fy.information.mvp.contract3.RiskOverviewContract
import com.fy.information.mvp.presenter.list.RiskOverviewPresenter
import com.fy.information.mvp.view.adapter.RiskClassifyPercentAdapter
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseFragment
import com.fy.information.utils.AdapterStateHelper
import com.fy.information.utils.ScreenUtils
import com.fy.information.utils.UserSettings
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.util.ArrayList

class RiskOverviewFragment : BaseFragment<RiskOverviewContract.Presenter>(), RiskOverviewContract.View, OnChartValueSelectedListener {
    private lateinit var riskPercentAdapter :RiskClassifyPercentAdapter
    /**
     * Full list from the last non-empty successful load. It stays null until then, so the time
     * options in the dialog do nothing before data arrives.
     */
    private var riskOverviews: List<RiskOverview>? = null
    private lateinit var  classifyDialog : BottomSheetDialog
    /**
     * The slice currently drawn. Chart entries are numbered 0 to size-1 within this slice, so
     * onValueSelected indexes it with the entry's x value.
     */
    private var currentRiskOverviews: List<RiskOverview>? = null

    override fun createPresenter(): RiskOverviewContract.Presenter {
        return RiskOverviewPresenter(this)
    }

    // The support Fragment (28) has no requireView(): the fragment's view, once created.
    private fun requireView(): View = view!!

    override fun initStatusBarIfNecessary() {
        super.initStatusBarIfNecessary()

        // Adds the status bar height to the root's existing top padding and keeps the other three
        // paddings as they were, so the content starts below the status bar.
        requireView().findViewById<ConstraintLayout>(R.id.cl_root).setPadding(requireView().findViewById<ConstraintLayout>(R.id.cl_root).paddingLeft,
                ScreenUtils.getStatusBarHeight(BaseApplication.appContext)+ requireView().findViewById<ConstraintLayout>(R.id.cl_root).paddingTop,
                requireView().findViewById<ConstraintLayout>(R.id.cl_root).paddingRight,
                requireView().findViewById<ConstraintLayout>(R.id.cl_root).paddingBottom)
    }

    override fun initOnCreateView() {
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            _mActivity.onBackPressed()
        }

        // This starting label matches the three-entry slice that onGetRiskOverviewSuccess draws
        // first.
        requireView().findViewById<TextView>(R.id.tv_select_time).text = resources.getString(R.string.near_three_month)

        // The click listener refers to classifyDialog, which is only assigned on the next line.
        // This works because the lambda runs only when the view is clicked, after
        // initClassifyDialog has finished.
        requireView().findViewById<LinearLayout>(R.id.ll_select_time).setOnClickListener { classifyDialog.show() }
        initClassifyDialog()
        initCombinedChart()
        riskPercentAdapter = RiskClassifyPercentAdapter(_mActivity,null)
        requireView().findViewById<RecyclerView>(R.id.rv_risk_classify).layoutManager = LinearLayoutManager(_mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_risk_classify).adapter = riskPercentAdapter

        setupListAdapter(null,null, R.id.fl_container)

        // Retry switches the state view back to content and sends the same signed request as init.
        multiStateView.setRetryListener(object : AdapterStateHelper.RetryListener {
            override fun onClick(view: View) {
                multiStateView.showContent()
                presenter.getRiskOverview(mapOf("sign" to UserSettings.getSignature()))
            }
        })
        // Hidden until renderCombinedChart makes it visible, so an empty chart and list are never
        // shown before data loads.
        requireView().findViewById<NestedScrollView>(R.id.nsv_content).visibility = View.GONE
    }

    override fun init() {
        super.init()
        // The result comes back through onGetRiskOverviewSuccess or onGetRiskOverviewFailure.
        presenter.getRiskOverview(mapOf("sign" to UserSettings.getSignature()))
    }

    private fun initClassifyDialog() {
        classifyDialog = BottomSheetDialog(_mActivity)
        val dialogView = layoutInflater.inflate(R.layout.layout_statistic_time_classify, null, false)
        classifyDialog.setContentView(dialogView)
        classifyDialog.setCancelable(true)
        classifyDialog.setCanceledOnTouchOutside(true)
        // The one-year option draws the whole stored list. Each option also dismisses the sheet
        // and updates the time label.
        dialogView.findViewById<TextView>(R.id.tv_near_one_year).setOnClickListener {
            riskOverviews?.let {
                renderCombinedChart(it)
            }
            classifyDialog.dismiss()
            requireView().findViewById<TextView>(R.id.tv_select_time).text = resources.getString(R.string.near_one_year)
        }


        dialogView.findViewById<TextView>(R.id.tv_near_six_month).setOnClickListener {
            riskOverviews?.let {
                // Takes the last six entries, and maxOf clamps the start at 0 for shorter lists.
                // For example, with 4 entries this is subList(0, 4), the whole list.
                renderCombinedChart(it.subList(maxOf(0, it.size-6),it.size))
            }
            classifyDialog.dismiss()
            requireView().findViewById<TextView>(R.id.tv_select_time).text = resources.getString(R.string.near_six_month)
        }

        dialogView.findViewById<TextView>(R.id.tv_near_three_month).setOnClickListener {
            riskOverviews?.let {
                // Same as above with three entries. With 10 entries this is subList(7, 10).
                renderCombinedChart(it.subList(maxOf(0, it.size-3),it.size))
            }
            classifyDialog.dismiss()
            requireView().findViewById<TextView>(R.id.tv_select_time).text = resources.getString(R.string.near_three_month)
        }

        dialogView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            classifyDialog.dismiss()
        }
    }

    private fun initCombinedChart() {

        requireView().findViewById<CombinedChart>(R.id.cb_chart).description.isEnabled = false
        requireView().findViewById<CombinedChart>(R.id.cb_chart).setBackgroundColor(Color.WHITE)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).setDrawGridBackground(false)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).setDrawBarShadow(false)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).setDrawValueAboveBar(false)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).setHighlightFullBarEnabled(false)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).description.isEnabled = false
        requireView().findViewById<CombinedChart>(R.id.cb_chart).setNoDataText("")
        requireView().findViewById<CombinedChart>(R.id.cb_chart).invalidate()

        // draw bars behind lines
        requireView().findViewById<CombinedChart>(R.id.cb_chart).setDrawOrder(arrayOf(
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE)
        )

        val l = requireView().findViewById<CombinedChart>(R.id.cb_chart).legend
        l.isEnabled = false

        // The bars and line grow upward over 1.5 seconds the first time data is drawn.
        requireView().findViewById<CombinedChart>(R.id.cb_chart).animateY(1500)

        // scaling can now only be done on x- and y-axis separately
        requireView().findViewById<CombinedChart>(R.id.cb_chart).setPinchZoom(false)

        // Only taps select a value, and each tap calls onValueSelected through the listener set
        // below.
        requireView().findViewById<CombinedChart>(R.id.cb_chart).setHighlightPerDragEnabled(false)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).setHighlightPerTapEnabled(true)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).setScaleEnabled(false)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).setOnChartValueSelectedListener(this)

        requireView().findViewById<CombinedChart>(R.id.cb_chart).axisRight.setDrawGridLines(false)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).axisRight.setAxisMinimum(0f)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).axisRight.setDrawAxisLine(false)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).axisRight.setDrawLabels(false)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).axisRight.isEnabled = false

        requireView().findViewById<CombinedChart>(R.id.cb_chart).axisLeft.setDrawGridLines(false)
        // Bars start from a zero baseline. Labels and the axis line are hidden, so values are read
        // only from the detail list.
        requireView().findViewById<CombinedChart>(R.id.cb_chart).axisLeft.setAxisMinimum(0f)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).axisLeft.setDrawAxisLine(false)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).axisLeft.setDrawLabels(false)
        // Granularity 1 keeps x labels at whole numbers, which are the indexes the label formatter
        // turns into entry labels.
        requireView().findViewById<CombinedChart>(R.id.cb_chart).axisLeft.setGranularity(1f)

        requireView().findViewById<CombinedChart>(R.id.cb_chart).xAxis.setDrawGridLines(false)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).xAxis.position = XAxis.XAxisPosition.BOTTOM
        // This minimum is replaced in renderCombinedChart once the data range is known.
        requireView().findViewById<CombinedChart>(R.id.cb_chart).xAxis.setAxisMinimum(0f)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).xAxis.setGranularity(1f)
    }

    private fun renderCombinedChart(overviews : List<RiskOverview>) {
        requireView().findViewById<NestedScrollView>(R.id.nsv_content).visibility = View.VISIBLE
        // Clears the old data so a shorter slice does not keep points from a longer one.
        requireView().findViewById<CombinedChart>(R.id.cb_chart).clear()
        currentRiskOverviews = overviews
        val xAxis = requireView().findViewById<CombinedChart>(R.id.cb_chart).xAxis
        // The formatter is bound to this exact slice, so an x index of 0 labels the slice's first
        // entry, not the full list's first entry.
        xAxis.valueFormatter = RiskOverviewLabelFormatter(overviews)

        val data = CombinedData()
        data.setData(generateBarData(overviews))
        data.setData(generateLineData(overviews))

        data.barData.setBarWidth(0.5f)

        // Pads half a unit on each side. For example, with 3 entries the x range 0 to 2 becomes
        // -0.5 to 2.5, so the outer bars of width 0.5 are not cut off at the edges.
        xAxis.setAxisMaximum(data.xMax + 0.5f)
        xAxis.setAxisMinimum(data.xMin-0.5f)

        requireView().findViewById<CombinedChart>(R.id.cb_chart).setData(data)
        requireView().findViewById<CombinedChart>(R.id.cb_chart).invalidate()
        // Shows the slice's first (oldest) entry by default. Every caller passes a non-empty list,
        // because riskOverviews is only set from a non-empty result.
        requireView().findViewById<TextView>(R.id.tv_time).text = overviews[0].label
        riskPercentAdapter.setNewData(overviews[0].detail)
    }

    private fun generateBarData(list :  List<RiskOverview>):  BarData {
        val entries1 = ArrayList<BarEntry>()
        for (index in list.indices) {
            // Bar x is the entry's position in the slice and its height is the entry's value.
            entries1.add(BarEntry(index.toFloat(),list[index].value))
        }

        val set1 = BarDataSet(entries1, "Bar 1")
        set1.setColor(resources.getColor(R.color.color_5D82FF))
        set1.setDrawValues(false)
        // The bars are plotted against the left axis, whose zero minimum is set in
        // initCombinedChart.
        set1.axisDependency = YAxis.AxisDependency.LEFT

        return BarData(set1)
    }

    private fun generateLineData(list :  List<RiskOverview>): LineData {

        val d = LineData()

        val entries = ArrayList<Entry>()
        for (index in list.indices) {
          // Uses the same points as the bars, so the line connects the tops of the bars.
          entries.add(Entry(index.toFloat(),list[index].value))
        }

        val set = LineDataSet(entries, "Line DataSet")
        set.setColor(resources.getColor(R.color.color_EF6A6A))
        set.setCircleColor(resources.getColor(R.color.color_EF6A6A))
        set.setDrawCircles(true)
        set.setDrawValues(false)
        // Highlighting is turned off for the line, so taps pick bar entries and not line points.
        set.setHighlightEnabled(false)
        set.setLineWidth(2f)

        d.addDataSet(set)

        return d
    }

    override fun onGetRiskOverviewSuccess(riskoverviews: List<RiskOverview>) {
        // An empty result is ignored, which leaves any earlier chart, list and stored data
        // unchanged.
        if(riskoverviews.isNotEmpty()) {
            riskOverviews = riskoverviews
            val size = riskOverviews!!.size
            // The first render shows the last three entries, which matches the "near three month"
            // label set in initOnCreateView. With fewer than three entries the whole list is shown.
            renderCombinedChart(riskOverviews!!.subList(maxOf(0, size - 3), size))
        }
    }

    /**
     * A failure leaves the screen as it was, with the content still hidden if nothing has loaded
     * yet.
     */
    override fun onGetRiskOverviewFailure(failure: String) {}

    override fun bindLayout() = R.layout.fragment_risk_overview

    class RiskOverviewLabelFormatter(val riskOverviews : List<RiskOverview>) : ValueFormatter() {
        override fun getFormattedValue(value: Float) : String {
            // The float x value is truncated and then wrapped by the list size. For example, with
            // 3 entries the value 4.0 gives index 1, and 2.0 gives index 2.
            return riskOverviews[value.toInt()%riskOverviews.size].label
        }
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        e?.let {
            currentRiskOverviews?.let { riskOverviews ->
                if(riskOverviews.isNotEmpty()){
                   // The entry's x value is its index in currentRiskOverviews, so the tapped bar
                   // picks the matching overview, whose label and details replace what is shown.
                   riskOverviews[it.x.toInt()]?.let {overview ->
                       requireView().findViewById<TextView>(R.id.tv_time).text = overview.label
                       riskPercentAdapter.setNewData(overview.detail)}
                }
            }
        }
    }

    /**
     * Deselecting keeps the last selected entry's label and details on screen.
     */
    override fun onNothingSelected() {

    }
}
