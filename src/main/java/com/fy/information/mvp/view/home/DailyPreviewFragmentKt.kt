/*
 * Builds a DailyPreviewFragment whose arguments carry the optional HTML, date and id strings, with
 * nulls stored as given.
 */
@file:JvmName("DailyPreviewFragmentKt")

package com.fy.information.mvp.view.home

import android.os.Bundle

fun newInstance(html: String? = null, date: String? = null, id: String? = null): DailyPreviewFragment {
    val arguments = Bundle()
    arguments.putString("html", html)
    arguments.putString("date", date)
    arguments.putString("id", id)
    val fragment = DailyPreviewFragment()
    fragment.arguments = arguments
    return fragment
}
