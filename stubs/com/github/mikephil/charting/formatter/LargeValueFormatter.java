/* Stand-in for MPAndroidChart v3.1.0's LargeValueFormatter (com.github.mikephil.charting.formatter):
 * shortens large numbers with a thousands suffix, e.g. 1500 -> "1.5k", 2300000 -> "2.3m". */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int step = 0;
        while (Math.abs(v) >= 1000 && step < SUFFIX.length - 1) {
            v /= 1000;
            step++;
        }
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(v) + SUFFIX[step];
    }
}
