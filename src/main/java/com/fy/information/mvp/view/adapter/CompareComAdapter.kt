/*
 * Binds each RiskOverview2 row to two MPAndroidChart views: a stacked bar chart of each company's
 * related and own risk counts, and a grouped horizontal bar chart of counts per risk type across
 * companies. convert looks up both chart views and applies fixed styling through the two init
 * methods. It then passes the item's lists to the two show methods, which hide a chart and its
 * title when the data is missing. The only shared state is mColors, which the grouped chart reads
 * by company index.
 */
package com.fy.information.mvp.view.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R
import com.fy.information.bean.CompanyBean
import com.fy.information.bean.RiskOverview2
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import kotlin.math.roundToInt

/**
 * 企业风险对比-adapter
 */
class CompareComAdapter(val date: List<RiskOverview2>?) :
    BaseAdapter<RiskOverview2, BaseViewHolder>(R.layout.item_com_comparison, date) {

    /**
     * One ARGB color per company in the grouped chart, picked by the company's position in the
     * companies list.
     */
    private val mColors = arrayListOf("#FF8C54FF", "#FF48CC41", "#FFEF6A6A", "#FF5D82FF", "#FFF7C137")
    override fun convert(helper: BaseViewHolder?, item: RiskOverview2?) {
        val riskOverviewList = item?.riskCountChart
        val riskClassifyCompareList = item?.riskTypeChart
        val riskCountBarChart = helper!!.getView<BarChart>(R.id.bc_risk_total_compare)!!
        val riskTypeHBarChart = helper.getView<HorizontalBarChart>(R.id.hbc_risk_classify_compare)!!
        // Styling runs on every bind before the show methods, because the show methods then
        // replace the xAxis minimum of 0f that the init methods set.
        initStackBarChart(riskCountBarChart)
        initHorizontalBarChart(riskTypeHBarChart)
        val riskCountTitle = helper.getView<View>(R.id.tv_risk_compare)!!
        showRiskTotalCompareChart(riskOverviewList, riskCountBarChart, riskCountTitle)

        val companys = item?.companies
        val riskTYpeTitle = helper.getView<View>(R.id.tv_risk_classify_compare)!!
        showRiskClassifyCompareChart(riskClassifyCompareList, companys, riskTypeHBarChart, riskTYpeTitle)
    }

    /**
     * @desc:  企业风险总量对比
     */
    fun showRiskTotalCompareChart(
        riskCountChartBeans: List<RiskOverview2.RiskCompanyCount>?,
        riskCountBarChart: BarChart, riskCountTitle: View
    ) {
        // Rows are recycled, so the hidden state set here has to be undone explicitly when a later
        // item does have data.
        if (riskCountChartBeans == null || riskCountChartBeans.isEmpty()) {
            riskCountBarChart.visibility = View.GONE
            riskCountTitle.visibility = View.GONE
            return
        }
        riskCountBarChart.visibility = View.VISIBLE
        riskCountTitle.visibility = View.VISIBLE
        val xAxis = riskCountBarChart.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The x value is the company index, so 2.0 labels the third company; the modulo
                // keeps any other value inside the list.
                return riskCountChartBeans[value.toInt() % riskCountChartBeans.size].company ?: ""
            }
        }

        // Each company becomes one stacked entry at x = index, with relate as the lower segment
        // and self as the upper. Each segment gets 0.0001f added, and the same offset is passed to
        // RiskStackedValueFormat.
        val values1 = ArrayList<BarEntry>()
        (0 until riskCountChartBeans.size).forEach {
            //关联风险
            values1.add(BarEntry(
                it.toFloat(), floatArrayOf(
                    riskCountChartBeans[it].relate.toFloat() + 0.0001f,
                    riskCountChartBeans[it].self.toFloat() + 0.0001f
                )
            ))
        }
        val set1 = BarDataSet(values1, "")
        set1.setDrawValues(false)
        // Colors follow stack order: the first goes to the relate segment and the second to the
        // self segment, matching stackLabels.
        set1.colors = arrayOf(
            mContext.resources.getColor(R.color.color_5d82ff),
            mContext.resources.getColor(R.color.color_EF6A6A)
        ).asList()
        set1.stackLabels = arrayOf("关联风险", "自身风险")
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)

        val data = BarData(dataSets)
        //设置UI样式
        data.setValueFormatter(RiskStackedValueFormat(false, "", 0, 0.0001f))
        data.barWidth = 0.5f

        // Padding by half a unit keeps the 0.5-wide end bars fully inside the axis; for 3
        // companies the axis runs from -0.5 to 2.5.
        xAxis.axisMaximum = data.xMax + 0.5f
        xAxis.axisMinimum = data.xMin - 0.5f

        riskCountBarChart.data = data
        riskCountBarChart.invalidate()
    }

    /**
     * @desc: 企业风险分类对比
     */
    fun showRiskClassifyCompareChart(
        riskTypeChartBeans: List<RiskOverview2.RiskTypeChart>?,
        companies: List<CompanyBean>?,
        riskTypeHBarChart: HorizontalBarChart,
        riskTYpeTitle: View
    ) {
        // Like the total chart, this hides the chart and title when there is nothing to show.
        if (riskTypeChartBeans == null || riskTypeChartBeans.isEmpty() ||
            companies == null || companies.isEmpty()
        ) {
            riskTypeHBarChart.visibility = View.GONE
            riskTYpeTitle.visibility = View.GONE
            return
        }
        riskTypeHBarChart.visibility = View.VISIBLE
        riskTYpeTitle.visibility = View.VISIBLE
        val xAxis = riskTypeHBarChart.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Values below 1 fall before the first group, whose axis starts at 0.5, so they
                // get no label. A value v labels risk type v-1, for example 2.0 labels type index
                // 1.
                return if (value < 1) {
                    ""
                } else
                    riskTypeChartBeans[(value.toInt() - 1) % riskTypeChartBeans.size].riskType ?: ""
            }
        }
        val data = BarData()
        (0 until companies.size).forEach { companyIndex ->
            val values = ArrayList<BarEntry>()
            (0 until riskTypeChartBeans.size).forEach { company_count_index ->
                val count =
                    riskTypeChartBeans[company_count_index].company[companyIndex].number.toFloat()
                // These x positions are only provisional, because groupBars later moves every
                // entry into its group slot.
                values.add(BarEntry(company_count_index.toFloat(), count))
            }

            val keyName = companies[companyIndex].keyName
            val dataSet = BarDataSet(values, keyName)
            dataSet.color = Color.parseColor(mColors[companyIndex])
            data.addDataSet(dataSet)
        }
        // Value labels are rounded to whole counts, so 3.6 shows as "4".
        data.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.roundToInt().toString()
            }
        })
        // The data must be attached before the bar width is set and before groupBars, since both
        // act on the chart's current BarData.
        riskTypeHBarChart.data = data

        //图表UI设置
        val groupSize = companies.size
        //计算组内每条bar的宽度
        riskTypeHBarChart.barData.barWidth = (1 - 0.08f - (groupSize - 1) * 0.03f) / groupSize
        // The bar width set above makes each group 1.03 wide whatever the company count. With 2
        // companies the width is (1-0.08-0.03)/2 = 0.445, and getGroupWidth gives
        // 2*(0.445+0.03)+0.08 = 1.03. The axis then spans 0.5 to 1.03*types+0.5, which is 3.59 for
        // 3 types.
        xAxis.axisMinimum = 0.5f
        xAxis.setLabelCount(riskTypeChartBeans.size)
        xAxis.axisMaximum =
            riskTypeHBarChart.barData.getGroupWidth(0.08f, 0.03f) * riskTypeChartBeans.size + 0.5f
        // The first group starts at 0.5 to match axisMinimum. This call must follow the bar width
        // setting because the group layout is computed from it.
        riskTypeHBarChart.groupBars(0.5f, 0.08f, 0.03f)
        riskTypeHBarChart.invalidate()
    }

    /**
     * Applies fixed styling to the stacked chart. The value axes start at 0 so bars rise from
     * zero, and granularity 1 keeps the labels on whole company indices.
     */
    private fun initStackBarChart(chart: BarChart) {
        chart.description.isEnabled = false
        chart.setBackgroundColor(Color.WHITE)
        chart.setDrawBarShadow(false)
        chart.setDrawGridBackground(false)
        chart.setDrawValueAboveBar(true)
        chart.setHighlightFullBarEnabled(false)
        chart.setNoDataText("")
        chart.invalidate()
        // This leaves room below the plot for the legend, which sits outside the chart at the
        // bottom right.
        chart.extraBottomOffset = 20f
        //设置动画效果
        chart.animateY(1500)
        chart.setPinchZoom(false)
        //设置手指拖动时，是否仅在最后一次触摸时突出显示
        chart.setHighlightPerDragEnabled(false)
        chart.setHighlightPerTapEnabled(true)
        chart.setScaleEnabled(false)
        val rightAxis = chart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.axisMinimum = 0f
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawZeroLine(false)
        rightAxis.isEnabled = false

        val leftAxis = chart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.enableGridDashedLine(0.5f, 1f, 0f)
        leftAxis.axisMinimum = 0f
        leftAxis.setDrawAxisLine(true)
        leftAxis.setDrawZeroLine(false)
        leftAxis.granularity = 1f

        val xAxis = chart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0f
        xAxis.granularity = 1f

        val l = chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.form = Legend.LegendForm.CIRCLE
        l.setDrawInside(false)
        l.formSize = 8f
        l.xEntrySpace = 4f
        l.yEntrySpace = 6f
    }

    /**
     * Applies fixed styling to the horizontal chart, where the xAxis carries the risk-type
     * categories. The left value axis is disabled, and the right one shows the counts with a
     * dashed grid.
     */
    private fun initHorizontalBarChart(chart: HorizontalBarChart) {
        chart.description.isEnabled = false
        chart.setPinchZoom(false)//手势上下左右
        chart.setDoubleTapToZoomEnabled(false)
        chart.setDrawBarShadow(false)
        chart.setDrawGridBackground(false)
        chart.extraBottomOffset = 20f
        chart.animateY(1500)
        chart.setNoDataText("")
        chart.invalidate()
        //设置手指拖动时，是否仅在最后一次触摸时突出显示
        chart.setHighlightPerDragEnabled(false)
        chart.setHighlightPerTapEnabled(true)
        chart.setScaleEnabled(false)
        val l = chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.form = Legend.LegendForm.CIRCLE
        l.setDrawInside(false)
        l.yOffset = 8f

        val xAxis = chart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.setDrawAxisLine(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // This 0f is replaced by 0.5f in showRiskClassifyCompareChart once the grouped data is
        // set.
        xAxis.axisMinimum = 0f
        xAxis.granularity = 1f

        val leftAxis = chart.axisLeft
        leftAxis.axisMinimum = 0f
        leftAxis.isEnabled = false

        val rightAxis = chart.axisRight
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawAxisLine(true)
        rightAxis.setDrawZeroLine(false)
        rightAxis.enableGridDashedLine(0.5f, 1f, 0f)
        // Counts are never negative, so the value axis is fixed to start at 0.
        rightAxis.axisMinimum = 0f
        rightAxis.isEnabled = true

    }

}
