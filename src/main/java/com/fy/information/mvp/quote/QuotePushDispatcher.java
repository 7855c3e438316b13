/*
 * Routes parsed quotes to subscribers by destination. "stocks" pushes go quote by quote through
 * onQuote, "/user/subed" pushes go as one filtered list per subscriber through onQuotes, and any
 * other destination is dropped. Both paths give quotes with market type "1" an "index_" prefix and
 * ask each subscriber's matchesCode whether it wants them.
 */
package com.fy.information.mvp.quote;

import com.fy.information.bean.StockQuoteInfo;

import java.util.ArrayList;
import java.util.List;

public class QuotePushDispatcher implements PushDispatcher<List<StockQuoteInfo>> {

    private String[] types = {"stocks", "/user/subed"};

    @Override
    public void dispatch(String type, List<QuoteSubscriber> subscribers, List<StockQuoteInfo> list) {
        if (types[0].equals(type)) {
            dispatchStocks(type, subscribers, list);
            return;
        }

        if (types[1].equals(type)) {
            dispatchSubed(type, subscribers, list);
            return;
        }

    }

    private void dispatchSubed(String type, List<QuoteSubscriber> subscribers, List<StockQuoteInfo> quotes) {
        // Every subscriber gets an onQuotes call, even with an empty list when none of the quotes
        // matched it.
        for (QuoteSubscriber subscriber : subscribers) {
            List<StockQuoteInfo> matchedList = new ArrayList<>();
            for (StockQuoteInfo quote : quotes) {
                String code = quote.getSecurityCode();
                if ("1".equals(quote.getMarketType())) {
                    code = "index_".concat(code);
                }
                boolean index = "1".equals(quote.getMarketType());
                boolean matches = subscriber.matchesCode(code, index);
                if (matches) {
                    matchedList.add(quote);
                }
            }
            subscriber.onQuotes(matchedList);
        }
    }

    private void dispatchStocks(String type, List<QuoteSubscriber> subscribers, List<StockQuoteInfo> quotes) {
        for (StockQuoteInfo quote : quotes) {
            if (quote == null) {
                continue;
            }
            String code = quote.getSecurityCode();
            if ("1".equals(quote.getMarketType())) {
                // The prefixed code is also what onQuote receives, so subscribers strip it off
                // again before looking up their row.
                code = "index_".concat(code);
            }
            for (QuoteSubscriber subscriber : subscribers) {
                boolean index = "1".equals(quote.getMarketType());
                boolean matches = subscriber.matchesCode(code, index);
                if (matches) {
                    subscriber.onQuote(code, quote);
                }
            }
        }
    }

}
