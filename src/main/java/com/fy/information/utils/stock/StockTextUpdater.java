/*
 * A fluent builder feeds values into a StockDisplayBase and triggers rendering. Every setter
 * delegates to the held display, so display(...) must be called before price, rate, change, status
 * or displayType. Otherwise those calls throw on the null display.
 */
package com.fy.information.utils.stock;

import android.widget.TextView;

public class StockTextUpdater {

    private StockDisplayBase display;

    private void setPrice(TextView priceView, String price) {
        display.setPrice(priceView, price);
    }

    private void setRate(TextView rateView, String rate) {
        display.setRate(rateView, rate);
    }

    private void setChange(TextView changeView, String change) {
        display.setChange(changeView, change);
    }

    private void setDisplay(StockDisplayBase display) {
        this.display = display;
    }

    private void setStatus(String status) {
        display.setStatus(status);
    }

    private void setDisplayType(StockDisplayBase.DisplayType displayType) {
        display.setDisplayType(displayType);
    }

    /**
     * resetEmptyColors must follow updateView so it sees the placeholders that updateView just
     * wrote.
     */
    public void update() {
        display.updateView();
        display.resetEmptyColors();
    }

    public static final class Builder {

        private StockTextUpdater updater;

        public Builder() {
            updater = new StockTextUpdater();
        }

        public Builder price(TextView priceView, String price) {
            updater.setPrice(priceView, price);
            return this;
        }

        public Builder rate(TextView rateView, String rate) {
            updater.setRate(rateView, rate);
            return this;
        }

        public Builder change(TextView changeView, String change) {
            updater.setChange(changeView, change);
            return this;
        }

        /**
         * This must be the first builder call, because every other setter forwards to this object.
         */
        public Builder display(StockDisplayBase display) {
            updater.setDisplay(display);
            return this;
        }

        public Builder status(String status) {
            updater.setStatus(status);
            return this;
        }

        public Builder displayType(StockDisplayBase.DisplayType displayType) {
            updater.setDisplayType(displayType);
            return this;
        }

        /**
         * Returns the builder so values can be changed and the row rendered again. The same
         * display keeps any values that were not reset.
         */
        public Builder update() {
            updater.update();
            return this;
        }
    }
}
