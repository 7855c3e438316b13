package com.fy.information.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

/**
 * Draws an icon in place of the characters it covers (the head of a title), centred on the text
 * line, with a gap after it.
 */
public class TopIconSpan extends ReplacementSpan {

    private final Drawable drawable;
    private int iconPadding;

    public TopIconSpan(Context context, @DrawableRes int resId) {
        drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** Gap between the icon and the text after it, in pixels. */
    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
    }

    /** Same gap as setIconPadding. */
    public void setSpacing(int spacing) {
        setIconPadding(spacing);
    }

    /** Same gap as setIconPadding. */
    public void setTopMargin(int topMargin) {
        setIconPadding(topMargin);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            fm.ascent = textMetrics.ascent;
            fm.descent = textMetrics.descent;
            fm.top = textMetrics.top;
            fm.bottom = textMetrics.bottom;
        }
        return drawable.getBounds().right + iconPadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre the icon on the middle of the text (between ascent and descent around the baseline).
        int textCentre = y + (fm.ascent + fm.descent) / 2;
        int transY = textCentre - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
