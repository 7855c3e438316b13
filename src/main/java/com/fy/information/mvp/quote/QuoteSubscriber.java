/*
 * Contract for every quote consumer: a non-empty type so it gets registered, the codes it wants, a
 * matchesCode filter the dispatcher applies to each pushed quote, and onQuote and onQuotes, which
 * are called from the socket thread.
 */
package com.fy.information.mvp.quote;

import android.support.annotation.WorkerThread;

import com.fy.information.bean.StockQuoteInfo;

import java.util.List;

public abstract class QuoteSubscriber {

    abstract public String getType();

    @WorkerThread
    abstract public List<String> getCodes();

    @WorkerThread
    abstract public void onQuote(String code, StockQuoteInfo quoteInfo);

    @WorkerThread
    abstract public void onQuotes(List<StockQuoteInfo> quotes);

    @WorkerThread
    abstract public boolean matchesCode(String code, boolean indexMode);

}
