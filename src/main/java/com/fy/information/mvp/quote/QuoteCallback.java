package com.fy.information.mvp.quote;

import android.support.annotation.ac;

import com.fy.information.bean.StockQuoteInfo;

import java.util.List;

public interface QuoteCallback {

    @ac
    void onQuote(String code, StockQuoteInfo quoteInfo);

    @ac
    void onQuotes(List<StockQuoteInfo> quotes);

    /**
     * When false, HandlerQuoteSubscriber drops quotes instead of delivering them.
     */
    boolean isActive();

}
