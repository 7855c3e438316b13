package com.fy.information.mvp.view.adapter

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat

/**
 * 我们来定义一种格式化器为ValueFormatter的子类
 * Custom ValueFormatter class called "RiskStackedValueFormat"
 *
 * @param drawWholeStack Indicates if the formatter should draw labels for each stack value
 *        or just for the sum
 * @param suffix         A suffix to append after each value displayed
 * @param decimals       Specifies how many decimals to display
 * @param salt           A small offset subtracted from the values before they are formatted
 *
 */
class RiskStackedValueFormat(drawWholeStack: Boolean,
                             suffix: String?,
                             decimals: Int,
                             salt: Float) : ValueFormatter() {

    /**
     * Always replaced by the constructor argument in init. Single values show minus one salt; the
     * stack-top label subtracts it twice.
     */
    private var salt: Float = 0.0001f

    private var mDrawWholeStack: Boolean = drawWholeStack

    private var mSuffix: String? = suffix

    private var mFormat: DecimalFormat? = null

    init {
        this.salt = salt
        val buffer = StringBuffer()
        // With decimals = 2 the pattern is "###,###,###,##0.00", so 1234.5 shows as "1,234.50";
        // zero or negative adds no decimal point.
        for (i in 0 until decimals) {
            if (i == 0) buffer.append(".")
            buffer.append("0")
        }
        mFormat = DecimalFormat("###,###,###,##0" + buffer)
    }

    override fun getBarStackedLabel(value: Float, entry: BarEntry): String? {
        if (!mDrawWholeStack) {
            val stackValues = entry.yVals
            if (stackValues != null) {
                // Only a value equal to the last stack entry is labelled; other segments get "",
                // leaving one label per bar.
                return if (stackValues[stackValues.lastIndex] == value) {
                    // Format and return the sum value
                    "${mFormat!!.format((entry.y - 2 * salt).toDouble())}$mSuffix"
                } else ""
            }
        }
        // Format and return each stack's value
        return "${mFormat!!.format((value - salt).toDouble())}$mSuffix"
    }
}
