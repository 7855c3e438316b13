/* Stand-in for MPAndroidChart v3.1.0's Description (com.github.mikephil.charting.components): the
 * chart's description label. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
