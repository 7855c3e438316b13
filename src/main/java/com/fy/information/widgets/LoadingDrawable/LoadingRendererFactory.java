/*
 * Supplies a loading renderer. The arc renderer keeps one paint and one oval and reuses them on
 * each frame, sizing the circle from the bounds it is handed.
 */
package com.fy.information.widgets.LoadingDrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

/**
 * Builds the renderer named by the LoadingView's loadingRenderer attribute. Every type draws the
 * same spinning arc.
 */
public final class LoadingRendererFactory {

    private LoadingRendererFactory() {
    }

    public static LoadingRenderer createRenderer(Context context, int type) {
        return new ArcRenderer(context);
    }

    /** An arc that turns once per cycle while it grows and shrinks. */
    static class ArcRenderer extends LoadingRenderer {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        ArcRenderer(Context context) {
            float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, context.getResources().getDisplayMetrics());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.parseColor("#4C71D9"));
        }

        @Override
        protected void draw(Canvas canvas, Rect bounds, float progress) {
            // The oval is inset by one stroke width on each side, so the round-capped stroke stays
            // inside the bounds.
            float inset = paint.getStrokeWidth();
            float size = Math.min(bounds.width(), bounds.height()) - 2 * inset;
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            // The sweep grows from 30° to 270° over the first half-cycle and shrinks back over the
            // second: progress 0 gives 30, 0.25 gives 150, 0.5 gives 270 and 0.75 gives 150.
            float sweep = 30 + 240 * (progress < 0.5f ? progress * 2 : (1 - progress) * 2);
            // The start angle of -90° is the top of the circle, and it turns once per cycle. At
            // progress 0.25 the arc starts at 0°, the right side.
            canvas.drawArc(oval, 360 * progress - 90, sweep, false, paint);
        }
    }
}
