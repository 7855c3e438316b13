/*
 * Bridges a list view and its request model: createModel supplies an ArticleListPresenter built
 * with this presenter, showQuoteListState forwards the map and quote type to that model's
 * loadQuoteList, and showQuoteList hands an incoming BaseInstanceBean to the view's
 * showQuoteListError.
 */
package com.fy.information.mvp.presenter.detail;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.InfoDetail;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.quote.QuoteListContract;
import com.fy.information.mvp.model.detail.ArticleListPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.Map;

public class MapListPresenter extends FeedPresenter implements QuoteListContract.QuoteListView {

    public MapListPresenter(QuoteListContract.QuoteListErrorView listUI) {
        super(listUI);
    }

    public QuoteListContract.QuoteListPresenter buildRequestModel() {
        return new ArticleListPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
       return buildRequestModel();
    }

    @Override
    public void showQuoteListState(Map map, int quoteType) {
        // When model is null the request is dropped without error.
        if (model == null)return;
        ((QuoteListContract.QuoteListPresenter) model).loadQuoteList(map,quoteType);
    }

    @Override
    public void showQuoteList(BaseInstanceBean<InfoDetail> article) {
        // With no view attached the result is discarded.
        if (getView() == null)return;
        ((QuoteListContract.QuoteListErrorView) getView()).showQuoteListError(article);
    }
}
