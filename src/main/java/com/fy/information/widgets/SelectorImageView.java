/*
 * An ImageView that switches between an unchecked drawable (the image set through the normal image
 * attribute) and an optional checked drawable. It can also paint a small dot in its top-right
 * corner. The constructor reads the starting state from styled attributes. toggle is the only path
 * that both flips the state and swaps the image; setChecked only records the flag. activateDot and
 * deactivateDot flip a flag and invalidate, and onDraw paints the dot over the image when the dot
 * was enabled in the layout attributes.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.fy.information.ResourceIds;
import com.fy.information.utils.DisplayUtils;

/**
 * 可选择的图片
 */
public class SelectorImageView extends AppCompatImageView implements Checkable {

    private Drawable uncheckedDrawable;
    private Drawable checkedDrawable;
    private boolean checked;
    private boolean dotEnabled;
    private Paint dotPaint;
    private float dotSize;
    private boolean dotActive;

    public SelectorImageView(Context context) {
        this(context, null);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read before anything else, so the image from the layout attributes becomes the drawable
        // that toggle restores when switching off.
        uncheckedDrawable = getDrawable();
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.LoadingStyleable.SelectorImageView);
        // Attribute indices as read here: 2 is the checked drawable, 0 the starting checked flag,
        // and 1 whether the dot is enabled.
        checkedDrawable = ta.getDrawable(2);
        checked = ta.getBoolean(0, false);
        setChecked(checked);
        dotEnabled = ta.getBoolean(1, false);
        // The paint and size exist only when the dot is enabled; onDraw and the dot methods check
        // dotEnabled before using them.
        if (dotEnabled) {
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            dotPaint.setStyle(Paint.Style.FILL);
            dotSize = DisplayUtils.dpToPx(context, 12.0F);
        }
        // Starts on the checked image only if a checked drawable exists; otherwise the unchecked
        // image stays even when checked is true.
        if (checkedDrawable != null && checked) {
            setImageDrawable(checkedDrawable);
        }
        ta.recycle();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {

        super.setImageDrawable(drawable);
    }

    /**
     * Only records the flag and leaves the shown drawable alone, so callers that need the image to
     * follow use toggle or setCheckedThenToggle.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Shows the drawable for the new state, then stores the state; if no checked drawable was
     * given, toggling on sets a null image.
     */
    @Override
    public void toggle() {
        if (!isChecked()) {
            setImageDrawable(checkedDrawable);
            setChecked(true);
        } else {
            setImageDrawable(uncheckedDrawable);
            setChecked(false);
        }
    }

    /**
     * Ends in the opposite of the given state with the matching image: passing true leaves the
     * view unchecked and showing the unchecked drawable.
     */
    public void setCheckedThenToggle(boolean checked) {
        setChecked(checked);
        toggle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int dotOffset = 3;/*原点相对view原点的偏移*/
        int width = getMeasuredWidth();
        if (dotEnabled) {
            canvas.save();
            // Centres the dot so its circle touches the right edge and sits dotOffset pixels below
            // the top: with dotSize 36px the centre is at (width - 18, 21).
            canvas.translate(width - dotSize / 2, dotSize / 2 + dotOffset);
            if (dotActive) {
                dotPaint.setColor(Color.parseColor("#FE0000"));
                canvas.drawCircle(0, 0, dotSize / 2, dotPaint);
            } else {
                // The inactive dot is drawn in a fully transparent colour, so nothing shows.
                dotPaint.setColor(Color.parseColor("#00000000"));
                canvas.drawCircle(0, 0, dotSize / 2, dotPaint);
            }
            canvas.restore();
        }

    }

    /**
     * Redraws only on a real change, and does nothing when the dot was not enabled.
     */
    public void activateDot() {
        if (dotEnabled && !dotActive) {
            dotActive = true;
            invalidate();
        }
    }

    public void deactivateDot() {
        if (dotEnabled && dotActive) {
            dotActive = false;
            invalidate();
        }
    }

}
