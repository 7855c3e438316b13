/*
 * Declares the quote roles on top of ArticleContract, with QuotePresenter.loadQuotes(Map, page) as
 * the request. QuoteView shows an ArticleDetailResponse or the Map and page as state.
 * QuoteErrorView takes the response as a fallback.
 */
package com.fy.information.mvp.contract.quote;

import com.fy.information.bean.ArticleDetailResponse;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.Map;

public interface QuoteContract {

    interface QuoteView extends ArticleContract.ArticleView {
        void showQuotes(ArticleDetailResponse quote);

        void showQuoteState(Map quotes, int page);
    }

    interface QuotePresenter extends ArticleContract.ArticlePresenter {
        void loadQuotes(Map quotes, int page);
    }

    interface QuoteErrorView extends ArticleContract.ArticleErrorView {
        void showQuoteError(ArticleDetailResponse quotes);
    }
}
