/*
 * Receives quotes on the main thread, and isActive lets the sender skip delivery once the receiver
 * no longer wants updates.
 */
package com.fy.information.mvp.quote;

import android.support.annotation.MainThread;

import com.fy.information.bean.StockQuoteInfo;

import java.util.List;

public interface QuoteCallback {

    @MainThread
    void onQuote(String code, StockQuoteInfo quoteInfo);

    @MainThread
    void onQuotes(List<StockQuoteInfo> quotes);

    boolean isActive();

}
