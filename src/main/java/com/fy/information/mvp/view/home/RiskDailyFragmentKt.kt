/*
 * Builds a RiskDailyFragment whose arguments carry the id and date timestamp read in
 * initOnCreateView.
 */
package com.fy.information.mvp.view.home

import android.os.Bundle

fun newInstance(id: String, date:Long): RiskDailyFragment {
    val arguments = Bundle()
    arguments.putString("id", id)
    arguments.putLong("date", date)
    val fragment = RiskDailyFragment()
    fragment.arguments = arguments
    return fragment
}
