/*
 * Feeds overview pie items to the pie chart widget, turning each item's colour and percent into a
 * chart slice.
 */
package com.fy.information.mvp.view.adapter;

import com.fy.information.bean.F10OverviewBean;
import com.fy.information.widgets.chart.pie.PieChart;
import com.fy.information.widgets.chart.pie.PieChartAdapter;

public class F10PieAdapter extends PieChartAdapter<F10OverviewBean.OverviewPieItem> {

  public F10PieAdapter() {
    super();
  }


  @Override
  public int getSliceCount() {
    if (slices != null)
      return slices.size();
    else
      return 0;
  }

  @Override
  public F10OverviewBean.OverviewPieItem getSlice(int position) {
    int count = getSliceCount();
    // A missing list or an out-of-range position gives null rather than an exception, and
    // convertSlice then returns null for it as well.
    if (slices != null && position >= 0 && position < count) {
      return slices.get(position);
    }
    return null;
  }

  @Override
  public PieChart.PieSlice convertSlice(F10OverviewBean.OverviewPieItem slice) {
    if (slice != null) {
      PieChart.PieSlice converted = new PieChart.PieSlice();
      converted.setColor(slice.getColor());
      // The percent is read as a fraction of the whole circle and scaled to degrees, so 0.25 gives
      // a slice of 90.
      converted.setValue(360 * slice.getPercent());
      return converted;
    } else {
      return null;
    }
  }
}
