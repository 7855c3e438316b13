/*
 * Base for row renderers that turn quote strings into styled TextViews. Callers pair each view
 * with its value through setPrice, setRate and setChange, and set the status and display type. A
 * subclass's updateView then reads these fields and writes text, colours and backgrounds. All
 * writes go through null-safe helpers, so a row can leave out any of the three views.
 */
package com.fy.information.utils.stock;

import android.content.res.Resources;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.mvp.view.base.BaseApplication;

public abstract class StockDisplayBase {

    public Resources resources;

    public enum DisplayType {
        INDEX, FREESTOCK
    }

    public String price;
    public String rate;
    public String change;
    public String status;
    public DisplayType displayType;

    public TextView priceView;
    public TextView rateView;
    public TextView changeView;

    /**
     * Text shown for missing values. resetEmptyColors compares each view's current text against
     * it.
     */
    protected String placeholder = "--";

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    {
        // This initializer runs before every constructor body, so BaseApplication.appContext must
        // already be set when a display is created. setResources can replace the value afterwards.
        resources = BaseApplication.appContext.getResources();
    }

    public StockDisplayBase() {
    }


    /**
     * Stores the view and the value together. A null view turns every later write to it into a
     * no-op.
     */
    public void setPrice(TextView priceView, String price) {
        this.priceView = priceView;
        this.price = price;
    }

    public void setRate(TextView rateView, String rate) {
        this.rateView = rateView;
        this.rate = rate;
    }

    public void setChange(TextView changeView, String change) {
        this.changeView = changeView;
        this.change = change;
    }

    public void setText(TextView textView, String text) {
        if (null != textView) {
            textView.setText(text);
        }
    }

    public void setTextColor(TextView textView, int textColor) {
        if (null != textView) {
            textView.setTextColor(textColor);
        }
    }

    public void setBackground(TextView textView, int bgResId) {
        if (null != textView) {
            textView.setBackgroundResource(bgResId);
        }
    }

    /**
     * Blackens each view whose current text equals the placeholder. It is meant to run after
     * updateView, so it sees the texts that updateView wrote.
     */
    public void resetEmptyColors(){
        if (priceView != null && priceView.getText().equals(placeholder)){
            setTextColor(priceView, resources.getColor(R.color.material_black));
        }
        if (changeView != null && changeView.getText().equals(placeholder)){
            setTextColor(changeView, resources.getColor(R.color.material_black));
        }
        if (rateView != null && rateView.getText().equals(placeholder)){
            setTextColor(rateView, resources.getColor(R.color.material_black));
        }
    }

    /**
     * Implementations switch on displayType, so a null type throws and an unhandled type writes
     * nothing.
     */
    public abstract void updateView();
}
