/*
 * Feeds statistic items to the pie chart and sets a fixed ten-colour palette at construction. Each
 * item's percentage text is turned into a slice angle.
 */
package com.fy.information.mvp.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.fy.information.bean.PieStatistics;
import com.fy.information.utils.NumberUtils;
import com.fy.information.widgets.chart.pie.PieChart;
import com.fy.information.widgets.chart.pie.PieChartAdapter;

public class PercentPieAdapter extends PieChartAdapter<PieStatistics.PieChartItem> {

	public PercentPieAdapter() {
		super();
		// Ten colours are handed to the base class as its palette.
		int[] colors = { Color.parseColor("#5D82FF"), Color.parseColor("#F7C137"),
				Color.parseColor("#8C54FF"), Color.parseColor("#00C1D4"),
				Color.parseColor("#F76464"), Color.parseColor("#7585A2"),
				Color.parseColor("#5DDD7C"), Color.parseColor("#CC9784"),
				Color.parseColor("#C9DD5D"), Color.parseColor("#D67BF3") };
		setPalette(colors);
	}

	@Override
	public int getSliceCount() {
		if(slices != null) return slices.size();
		return 0;
	}

	public PieStatistics.PieChartItem getSlice(int position) {
		// Only a missing list is checked here, so callers must keep position below getSliceCount.
		if(slices != null) return slices.get(position);
		return null;
	}

	public PieChart.PieSlice convertSlice(PieStatistics.PieChartItem slice) {
		PieChart.PieSlice converted = new PieChart.PieSlice();
		converted.setColor(slice.getColor());
		String value = slice.getPercentage();
		if (!TextUtils.isEmpty(value)) {
			// A trailing percent sign is removed before the numeric check, so "25%" and "25" both
			// parse.
			if(value.endsWith("%")) value = value.substring(0, value.length() - 1);
			if (NumberUtils.isNumeric(value)) {
				// Degrees are percent / 100 * 360, so "25%" gives 90. Empty or non-numeric text
				// leaves the slice value unset.
				converted.setValue(Float.parseFloat(value) / 100 * 360);
			}
		}
		return converted;
	}
}
