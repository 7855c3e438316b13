package com.fy.information.widgets.span;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Tappable part of a text (a phone number in a dialog): drawn as a blue link without underline;
 * the caller gives onClick. Needs LinkMovementMethod on the TextView.
 */
public abstract class LinkClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(Color.parseColor("#4C71D9"));
        ds.setUnderlineText(false);
    }
}
