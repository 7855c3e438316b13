/*
 * View contract for reading the codes in a row range and for updating quote rows, either one row
 * by position or in bulk.
 */
package com.fy.information.mvp.quote;

import com.fy.information.bean.StockQuoteInfo;

import java.util.List;

public interface QuoteListView {

    List<String> getCodesInRange(int first, int last);

    void updateQuote(StockQuoteInfo quoteInfo, int whichOne);

    void updateQuotes(List<StockQuoteInfo> quotes);
}
