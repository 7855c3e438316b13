/*
 * Pops up a full-width, transparent panel of stock quote figures below an anchor view, and
 * switches an external arrow image between up and down as it opens and closes. The shown flag, not
 * PopupWindow.isShowing, decides what toggle does and guards show and dismiss, so repeated calls
 * do nothing. show sizes the window to the visible space below the anchor, bindQuota fills and
 * colors the text views, and a touch in the window area below a fixed offset closes the window.
 */
package com.fy.information.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.bean.StockQuotaBean;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.NumberUtils;

public class StockReviewWindow extends PopupWindow {

    private Context context;
    /**
     * Set only in show and cleared only in dismiss; it keeps the arrow image and toggle in step.
     */
    private boolean shown;

    private Resources resources;
    private TextView raisingLimit;
    private TextView limitDown;
    private TextView todayOpen;
    private TextView yesterdayClose;
    private TextView amplitude;
    private TextView average;
    private TextView turnover;
    private FrameLayout windowArea;
    private Rect visibleRect;
    /**
     * 124 dp converted to pixels; touches in the window area lower than this close the popup.
     */
    private int dismissOffset;

    private ImageView arrowImage;

    /**
     * Must be called before show, and before any dismiss while shown, because both set the image
     * without a null check.
     */
    public void setArrowImage(ImageView arrowImage) {
        this.arrowImage = arrowImage;
    }

    public StockReviewWindow(Context context) {
        super(context);
        init(context);
    }

    public StockReviewWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StockReviewWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        resources = context.getResources();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_stock_review, null, false);
        raisingLimit = view.findViewById(R.id.tv_raising_limit);
        windowArea = view.findViewById(R.id.fl_window_area);
        limitDown = view.findViewById(R.id.tv_limit_down);
        todayOpen = view.findViewById(R.id.tv_today_open_price);
        yesterdayClose = view.findViewById(R.id.tv_yesterday_close_price);
        amplitude = view.findViewById(R.id.tv_amplitude);
        average = view.findViewById(R.id.tv_average);
        turnover = view.findViewById(R.id.tv_turnover);
        dismissOffset = DisplayUtils.dpToPx(BaseApplication.appContext, 124.0F);
        installTouchListener();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches do not close the window; it closes only through toggle, dismiss or the
        // window-area touch listener.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(resources.getColor(android.R.color.transparent)));
        setContentView(view);
    }

    private void installTouchListener() {
        windowArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // event.getY is relative to windowArea, so only touches more than dismissOffset
                // below its top close the window; returning false elsewhere leaves the touch to
                // the view's normal handling.
                if (event.getY() > dismissOffset) {
                    StockReviewWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void toggle(Activity activity, View parent, int xOffset, int yOffset, StockQuotaBean.StockQuota bean) {
        if (shown)
            dismiss();
        else
            show(activity, parent, xOffset, yOffset, bean);
    }

    public void show(Activity activity, View parent, int xOffset, int yOffset, StockQuotaBean.StockQuota bean) {
        if (bean != null && !shown) {
            // Expects the anchor's parent to be a View; parent.getBottom is in that view's
            // coordinates, so the height is the visible space under the anchor, e.g. a visible
            // bottom of 1800 px and an anchor bottom of 300 px give a 1500 px window.
            View decorView = (View) parent.getParent();
            visibleRect = new Rect();
            decorView.getLocalVisibleRect(visibleRect);
            setHeight(visibleRect.bottom - parent.getBottom());
            bindQuota(bean);
            shown = true;
            arrowImage.setImageResource(R.mipmap.ic_stock_review_up);
            super.showAsDropDown(parent, xOffset, yOffset);
        }
    }

    public void bindQuota(StockQuotaBean.StockQuota bean) {
        raisingLimit.setText(String.valueOf(bean.getRaisingLimit()));
        limitDown.setText(String.valueOf(bean.getLimitDown()));
        todayOpen.setText(String.valueOf(bean.getOpeningPrice()));
        yesterdayClose.setText(String.valueOf(bean.getYestodayClosingPrice()));
        amplitude.setText(String.valueOf(bean.getStockAmplitude()));
        average.setText(String.valueOf(bean.getAverage()));
        turnover.setText(String.valueOf(NumberUtils.abbreviateNumberDefault(bean.getTurnover())));
        //涨跌判断
        String array1 = bean.getOpeningPrice();
        String array2 = bean.getYestodayClosingPrice();
        String array3 = bean.getRegulation();
        // Colors change only when both prices parse as numbers, otherwise the color from an
        // earlier bind stays; an open equal to the previous close is not higher and gets
        // color_26ca00.
        if (NumberUtils.isNumeric(array1) && NumberUtils.isNumeric(array2)) {
            if (Float.parseFloat(array1) > Float.parseFloat(array2)) {
                todayOpen.setTextColor(resources.getColor(R.color.color_ff0000));
            } else {
                todayOpen.setTextColor(resources.getColor(R.color.color_26ca00));
            }
        }
        // The sign of the regulation value colors both the amplitude and the average views, and
        // zero counts with the non-negative case.
        if (NumberUtils.isNumeric(array3)) {
            if (Float.parseFloat(array3) >= 0) {
                amplitude.setTextColor(resources.getColor(R.color.color_ff0000));
                average.setTextColor(resources.getColor(R.color.color_ff0000));
            } else {
                amplitude.setTextColor(resources.getColor(R.color.color_26ca00));
                average.setTextColor(resources.getColor(R.color.color_26ca00));
            }
        }
    }

    @Override
    public void dismiss() {
        // A second call after the window has closed, from the touch listener or from toggle,
        // neither resets the arrow nor dismisses twice.
        if (shown) {
            shown = false;
            arrowImage.setImageResource(R.mipmap.ic_stock_review_down);
            super.dismiss();
        }
    }
}
