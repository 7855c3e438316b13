/*
 * Base for quote lists that implement QuoteListView. Its quote-update hooks do nothing and
 * findPosition reports not found, while subclasses must supply getCodesInRange.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.bean.StockQuoteInfo;
import com.fy.information.mvp.quote.QuoteListView;

import java.util.List;

public abstract class BaseRealTimeQuotesAdapter<T, K extends BaseViewHolder> extends StateSynchronousAdapter<T, K> implements QuoteListView {

    public BaseRealTimeQuotesAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }


    @Override
    public void updateQuote(StockQuoteInfo quote, int position) {

    }

    public int findPosition(String stockCode) {
        // Returns -1 for every code unless a subclass overrides it.
        return -1;
    }

    @Override
    public void updateQuotes(List<StockQuoteInfo> quoteValues) {

    }

    @Override
    public abstract List<String> getCodesInRange(int startIndex, int endIndex);
}
