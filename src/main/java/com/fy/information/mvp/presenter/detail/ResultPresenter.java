/*
 * Connects a detail view to an ArticleDetailPresenter request model: showQuoteState passes the map
 * and type to the model's loadQuotes, and showQuotes hands an incoming ArticleDetailResponse to
 * the view's showQuoteError.
 */
package com.fy.information.mvp.presenter.detail;

import com.fy.information.bean.ArticleDetailResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.quote.QuoteContract;
import com.fy.information.mvp.model.detail.ArticleDetailPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.Map;

public class ResultPresenter extends FeedPresenter implements QuoteContract.QuoteView {

    public ResultPresenter(QuoteContract.QuoteErrorView infoUI) {
        super(infoUI);
    }

    public QuoteContract.QuotePresenter buildRequestModel() {
        return new ArticleDetailPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
       return buildRequestModel();
    }

    @Override
    public void showQuoteState(Map map, int quoteType) {
        // A null model drops the request instead of throwing.
        if (model == null)return;
        ((QuoteContract.QuotePresenter) model).loadQuotes(map,quoteType);
    }

    @Override
    public void showQuotes(ArticleDetailResponse article) {
        // With no view attached the response is dropped.
        if (getView() == null)return;
        ((QuoteContract.QuoteErrorView) getView()).showQuoteError(article);
    }
}
