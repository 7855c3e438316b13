package com.fy.information.mvp.quote;

import android.support.annotation.aw;

import com.fy.information.bean.StockQuoteInfo;

import java.util.List;

/**
 * Receives pushed quotes for the codes it reports. Incoming quotes are matched against those codes
 * through matchesCode.
 */
public abstract class QuoteSubscriber {

    abstract public String getType();

    @aw
    abstract public List<String> getCodes();

    @aw
    abstract public void onQuote(String code, StockQuoteInfo quoteInfo);

    @aw
    abstract public void onQuotes(List<StockQuoteInfo> quotes);

    @aw
    abstract public boolean matchesCode(String code, boolean indexMode);

}
