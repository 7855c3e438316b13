/*
 * Writes the rate, price and change views of an index or free-stock row. Both branches colour all
 * three views alike. A negative change gives the decrease colour, a positive change gives the
 * raising colour with a "+" on rate and change, and zero or unparsable values give black. The
 * INDEX branch looks only at change. The FREESTOCK branch first looks at status and shows zeros,
 * "--" placeholders or a status label in the price view when the status is not "normal". Any other
 * display type leaves the views as they are.
 */
package com.fy.information.utils.stock;

import android.text.TextUtils;

import com.fy.information.R;
import com.fy.information.utils.NumberUtils;

public class IndexDisplay extends StockDisplayBase {

    @Override
    public void updateView() {
        switch (displayType) {
            // INDEX ignores status entirely, so a suspended index is still coloured by its change.
            case INDEX:
                // An empty change and a non-numeric change get the same treatment: the raw texts
                // are shown in black.
                if (TextUtils.isEmpty(change)) {
                    setText(rateView, this.rate);
                    setTextColor(rateView, resources.getColor(R.color.material_black));
                    setText(priceView, this.price);
                    setTextColor(priceView, resources.getColor(R.color.material_black));
                    setText(changeView, this.change);
                    setTextColor(changeView, resources.getColor(R.color.material_black));
                } else if (!NumberUtils.isNumeric(change)) {
                    setText(rateView, this.rate);
                    setTextColor(rateView, resources.getColor(R.color.material_black));
                    setText(priceView, this.price);
                    setTextColor(priceView, resources.getColor(R.color.material_black));
                    setText(changeView, this.change);
                    setTextColor(changeView, resources.getColor(R.color.material_black));
                } else {
                    // Parsing only happens after the isNumeric check. The local float hides the
                    // field, so the string is read through this.change.
                    float change = Float.parseFloat(this.change);
                    if (change < 0) {
                        setText(rateView, this.rate);
                        setTextColor(rateView, resources.getColor(R.color.index_decrease_color));
                        setText(priceView, this.price);
                        setTextColor(priceView, resources.getColor(R.color.index_decrease_color));
                        setText(changeView, this.change);
                        setTextColor(changeView, resources.getColor(R.color.index_decrease_color));
                    } else if (change > 0) {
                        setText(rateView, "+" + this.rate);
                        setTextColor(rateView, resources.getColor(R.color.index_raising_color));
                        setText(priceView, this.price);
                        setTextColor(priceView, resources.getColor(R.color.index_raising_color));
                        setText(changeView, "+" + this.change);
                        setTextColor(changeView, resources.getColor(R.color.index_raising_color));
                    } else {
                        setText(rateView, this.rate);
                        setTextColor(rateView, resources.getColor(R.color.material_black));
                        setText(priceView, this.price);
                        setTextColor(priceView, resources.getColor(R.color.material_black));
                        setText(changeView, this.change);
                        setTextColor(changeView, resources.getColor(R.color.material_black));
                    }
                }
                break;

            case FREESTOCK:
                // Status is checked before change, so a free stock with no status always shows
                // "0.00%", "0.00" and "0.00", whatever price or change were set.
                if (TextUtils.isEmpty(status)) {
                    setText(rateView, "0.00%");
                    setTextColor(rateView, resources.getColor(R.color.material_black));
                    setText(priceView, "0.00");
                    setTextColor(priceView, resources.getColor(R.color.material_black));
                    setText(changeView, "0.00");
                    setTextColor(changeView, resources.getColor(R.color.material_black));
                    break;
                }
                // Without a change value, rate and change show the "--" placeholder and only the
                // price is shown as given.
                if (TextUtils.isEmpty(change)) {
                    setText(rateView, placeholder);
                    setTextColor(rateView, resources.getColor(R.color.material_black));
                    setText(priceView, this.price);
                    setTextColor(priceView, resources.getColor(R.color.material_black));
                    setText(changeView, placeholder);
                    setTextColor(changeView, resources.getColor(R.color.material_black));
                } else {
                    // A "normal" free stock is coloured exactly like an index, using the same
                    // decrease and raising colours.
                    if ("normal".equals(status)) {
                        if (!NumberUtils.isNumeric(change)) {
                            setText(rateView, this.rate);
                            setTextColor(rateView, resources.getColor(R.color.material_black));
                            setText(priceView, this.price);
                            setTextColor(priceView, resources.getColor(R.color.material_black));
                            setText(changeView, this.change);
                            setTextColor(changeView, resources.getColor(R.color.material_black));
                        } else {
                            float change = Float.parseFloat(this.change);
                            if (change < 0) {
                                setText(rateView, this.rate);
                                setTextColor(rateView, resources.getColor(R.color.index_decrease_color));
                                setText(priceView, this.price);
                                setTextColor(priceView, resources.getColor(R.color.index_decrease_color));
                                setText(changeView, this.change);
                                setTextColor(changeView, resources.getColor(R.color.index_decrease_color));
                            } else if (change > 0) {
                                setText(rateView, "+" + this.rate);
                                setTextColor(rateView, resources.getColor(R.color.index_raising_color));
                                setText(priceView, this.price);
                                setTextColor(priceView, resources.getColor(R.color.index_raising_color));
                                setText(changeView, "+" + this.change);
                                setTextColor(changeView, resources.getColor(R.color.index_raising_color));
                            } else {
                                setText(rateView, this.rate);
                                setTextColor(rateView, resources.getColor(R.color.material_black));
                                setText(priceView, this.price);
                                setTextColor(priceView, resources.getColor(R.color.material_black));
                                setText(changeView, this.change);
                                setTextColor(changeView, resources.getColor(R.color.material_black));
                            }
                        }
                    } else if (status.equals("suspension")) {
                        setText(rateView, placeholder);
                        setTextColor(rateView, resources.getColor(R.color.material_black));
                        setText(priceView, resources.getString(R.string.suspension));
                        setTextColor(priceView, resources.getColor(R.color.material_black));
                        setText(changeView, placeholder);
                        setTextColor(changeView, resources.getColor(R.color.material_black));
                    } else if (status.equals("delisting")) {
                        setText(rateView, placeholder);
                        setTextColor(rateView, resources.getColor(R.color.material_black));
                        setText(priceView, resources.getString(R.string.delisting));
                        setTextColor(priceView, resources.getColor(R.color.material_black));
                        setText(changeView, placeholder);
                        setTextColor(changeView, resources.getColor(R.color.material_black));
                    } else if (status.equals("new")) {
                        setText(rateView, placeholder);
                        setTextColor(rateView, resources.getColor(R.color.material_black));
                        setText(priceView, resources.getString(R.string.new_stock));
                        // Only the new-stock label gets its own colour; every other view in these
                        // status branches stays black.
                        setTextColor(priceView, resources.getColor(R.color.risk_new_stock_text_color));
                        setText(changeView, placeholder);
                        setTextColor(changeView, resources.getColor(R.color.material_black));
                    } else {
                        setText(rateView, placeholder);
                        setTextColor(rateView, resources.getColor(R.color.material_black));
                        setText(priceView, this.price);
                        setTextColor(priceView, resources.getColor(R.color.material_black));
                        setText(changeView, placeholder);
                        setTextColor(changeView, resources.getColor(R.color.material_black));
                    }
                }
                break;
        }
    }
}
