package com.fy.information.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;

/**
 * Holder of the icon spans asked for as IconSpans.TopIconSpan; the span itself is
 * widgets.TopIconSpan.
 */
public final class IconSpans {

    private IconSpans() {
    }

    public static class TopIconSpan extends com.fy.information.widgets.TopIconSpan {
        public TopIconSpan(Context context, @DrawableRes int resId) {
            super(context, resId);
        }
    }
}
