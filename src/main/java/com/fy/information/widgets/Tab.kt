/*
 * A single-line text view used as one toggleable tab. select and unSelect set isSelect together
 * with the matching background and text colour, so the flag always matches the tab's look.
 * RiskClassifyView reads isSelect to decide whether a click selects or clears the tab.
 */
package com.fy.information.widgets

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import com.fy.information.R

class Tab(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

  var isSelect = false


  init {
    gravity = Gravity.CENTER
    setSingleLine(true)
    includeFontPadding = false
    // DIP units keep the 12dp text size from following the user's font scale.
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
  }

  fun select() {
    isSelect = true
    setBackgroundResource(R.drawable.bg_fff_stroke_5d82ff_cornor_2dp)
    setTextColor(context.resources.getColor(R.color.color_5d82ff))
  }

  fun unSelect() {
    isSelect = false
    setBackgroundResource(R.drawable.bg_fff_stroke_e3e3e3_cornor_2dp)

    setTextColor(context.resources.getColor(R.color.color_888888))
  }

}
