/*
 * Fills the price and rate views of a free-option row, setting text, text colour and a rate
 * background drawable. Only the FREESTOCK display type is handled; any other type leaves the views
 * untouched. The rate text first gets its sign, then the status picks the colours. For "normal"
 * status, the sign of change picks the colour and the size of the rate picks one of three shaded
 * backgrounds. Other statuses replace the rate with a label.
 */
package com.fy.information.utils.stock;

import android.text.TextUtils;

import com.fy.information.R;
import com.fy.information.utils.NumberUtils;

public class FreeOptionDisplay extends StockDisplayBase {

    @Override
    public void updateView() {
        switch (displayType) {
            case FREESTOCK:
                // An empty price shows as "0.00". Some status branches below set the raw price
                // again, which replaces this fallback.
                setText(priceView, TextUtils.isEmpty(price) ? "0.00" : price);
                // Without a change value there is nothing to sign or colour by, so the row stays
                // neutral black and the rate is shown as given.
                if (TextUtils.isEmpty(change)) {
                    setTextColor(priceView, resources.getColor(R.color.material_black));
                    setTextColor(rateView, resources.getColor(R.color.material_black));
                    setText(rateView, rate);
                    setBackground(rateView, R.drawable.bg_risk_suspension_and_delisting);
                    break;
                }
                // An empty rate becomes "0.00%". Otherwise a "+" is added unless change starts
                // with "-" or is numerically zero. For example, change "1.2" with rate "2.5%"
                // gives "+2.5%", and change "0.00" leaves "2.5%" as it is. Because the test reads
                // change, not rate, a rate that already starts with "-" keeps its own sign.
                rate = TextUtils.isEmpty(rate) ? "0.00%" : !change.startsWith("-") && (!NumberUtils.isNumeric(change) || Float
                        .parseFloat(change) != 0f) ? "+" + rate : rate;
                setText(rateView, rate);
                // An empty status is checked first, so the status.equals calls further down never
                // see null.
                if (TextUtils.isEmpty(status)) {
                    setTextColor(priceView, resources.getColor(R.color.material_black));
                    setTextColor(rateView, resources.getColor(R.color.material_black));
                    setBackground(rateView, R.drawable.bg_risk_suspension_and_delisting);
                } else if ("normal".equals(status)) {
                    setTextColor(rateView, resources.getColor(R.color.material_white));
                    // Drops the trailing "%" so the rate can be parsed as a float, e.g. "+4.10%"
                    // becomes "+4.10".
                    String changeRate = rate.endsWith("%") ? rate.substring(0, rate.length() - 1) : rate;
                    // If either value can't be parsed, the row falls back to neutral black, which
                    // overrides the white rate text set just above.
                    if (!NumberUtils.isNumeric(change) || !NumberUtils.isNumeric(changeRate)) {
                        setTextColor(priceView, resources.getColor(R.color.material_black));
                        setTextColor(rateView, resources.getColor(R.color.material_black));
                        setBackground(rateView, R.drawable.bg_risk_suspension_and_delisting);
                    } else {
                        // This local float hides the field, which is why the string is read
                        // through this.change.
                        float change = Float.parseFloat(this.change);
                        if (change < 0f) {
                            setTextColor(priceView, resources.getColor(R.color.freeoption_decrease_textcolor));
                            // Falling rows are bucketed by the absolute rate: up to 3, between 3
                            // and 7, and 7 or more. For example, "-4.10" gives 4.1, which takes
                            // the three-to-seven background.
                            float absChange = Math.abs(Float.parseFloat(changeRate));
                            if (absChange <= 3f) {
                                setBackground(rateView, R.drawable.bg_freeoption_decrease_zero_to_three);
                            } else if (absChange < 7f && absChange > 3f) {
                                setBackground(rateView, R.drawable.bg_freeoption_decrease_three_to_seven);
                            } else if (absChange >= 7f) {
                                setBackground(rateView, R.drawable.bg_freeoption_decrease_seven_to_more);
                            }
                        } else if (change > 0f) {
                            setTextColor(priceView, resources.getColor(R.color.freeoption_raising_textcolor));
                            // Rising rows use the signed rate in the same buckets. A rate of
                            // exactly zero falls back to the neutral background and a black price.
                            float realChange = Float.parseFloat(changeRate);
                            if (realChange < 7f && realChange > 3f) {
                                setBackground(rateView, R.drawable.bg_freeoption_raising_three_to_seven);
                            } else if (realChange <= 3f && realChange > 0f) {
                                setBackground(rateView, R.drawable.bg_freeoption_raising_zero_to_three);
                            } else if (realChange == 0f) {
                                setBackground(rateView, R.drawable.bg_risk_suspension_and_delisting);
                                setTextColor(priceView, resources.getColor(R.color.material_black));
                            } else if (realChange >= 7f) {
                                setBackground(rateView, R.drawable.bg_freeoption_raising_seven_to_more);
                            }
                        } else {
                            // A change of exactly zero gives a black price on the neutral
                            // background, with the rate text left white.
                            setTextColor(priceView, resources.getColor(R.color.material_black));
                            setTextColor(rateView, resources.getColor(R.color.material_white));
                            setBackground(rateView, R.drawable.bg_risk_suspension_and_delisting);
                        }
                    }
                } else if (status.equals("suspension")) {
                    setTextColor(priceView, resources.getColor(R.color.material_black));
                    setText(priceView, price);
                    setTextColor(rateView, resources.getColor(R.color.material_white));
                    setText(rateView, resources.getString(R.string.suspension));
                    setBackground(rateView, R.drawable.bg_risk_suspension_and_delisting);
                } else if (status.equals("delisting")) {
                    setTextColor(priceView, resources.getColor(R.color.material_black));
                    setText(priceView, price);
                    setTextColor(rateView, resources.getColor(R.color.material_white));
                    setText(rateView, resources.getString(R.string.delisting));
                    setBackground(rateView, R.drawable.bg_risk_suspension_and_delisting);
                } else if (status.equals("new")) {
                    setTextColor(priceView, resources.getColor(R.color.freeoption_new_stock_text_color));
                    setText(priceView, price);
                    setTextColor(rateView, resources.getColor(R.color.freeoption_new_stock_text_color));
                    setText(rateView, resources.getString(R.string.new_stock));
                    setBackground(rateView, R.drawable.bg_stock_new);
                } else {
                    setTextColor(priceView, resources.getColor(R.color.material_black));
                    setTextColor(rateView, resources.getColor(R.color.material_black));
                    setBackground(rateView, R.drawable.bg_risk_suspension_and_delisting);
                }
                break;
        }
    }
}
