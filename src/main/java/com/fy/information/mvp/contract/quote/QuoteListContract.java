/*
 * Declares the quote-list roles on top of ArticleContract, with
 * QuoteListPresenter.loadQuoteList(Map, index) as the request. QuoteListView shows a
 * BaseInstanceBean of InfoDetail or the Map and index as state. QuoteListErrorView takes the same
 * bean as a fallback.
 */
package com.fy.information.mvp.contract.quote;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.InfoDetail;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.Map;

public interface QuoteListContract {

    interface QuoteListView extends ArticleContract.ArticleView {
        void showQuoteListState(Map quote, int index);

        void showQuoteList(BaseInstanceBean<InfoDetail> list);
    }

    interface QuoteListPresenter extends ArticleContract.ArticlePresenter {
        void loadQuoteList(Map list, int index);
    }

    interface QuoteListErrorView extends ArticleContract.ArticleErrorView {
        void showQuoteListError(BaseInstanceBean<InfoDetail> list);
    }
}
