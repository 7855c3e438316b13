/*
 * Runs a ranking screen between a RankingCallback view and a RoundPresenter model. refreshRanking,
 * showRankingPage and showRankingTab send load and tab requests to the model, and the other show
 * methods unpack results and pass them to the view. Choosing a new limit time both notifies the
 * view and reloads the first ranking page.
 */
package com.fy.information.mvp.stock;

import com.fy.information.bean.CardBean;
import com.fy.information.bean.GameResultData;
import com.fy.information.bean.LimitTimeBean;
import com.fy.information.mvp.contract.analysis.RankingContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.presenter.info.RoundPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class StockListPresenter extends BasePresenter implements RankingContract.RankingView {

    public StockListPresenter(RankingContract.RankingCallback callback) {
        super(callback);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public RankingContract.RankingPresenter newModel() {
        return new RoundPresenter(this);
    }

    @Override
    public void refreshRanking() {
        ((RankingContract.RankingPresenter) model).loadRanking();
    }

    @Override
    public void showLimitTime(LimitTimeBean.LimitTime item) {
        // The view learns the new limit time before page 1 is requested. When the view is null
        // neither step happens, so no reload is sent.
        if (getView() != null) {
            ((RankingContract.RankingCallback) getView()).onRankingChanged(item.getLimitTime());
            showRankingPage(1);
        }
    }

    /**
     * A title string is shown through onRankingError, not through a title callback.
     */
    @Override
    public void showRankingTitle(String item) {
        if (getView() != null)
            ((RankingContract.RankingCallback) getView()).onRankingError(item);
    }

    @Override
    public void showRankingGroup(CardBean.CardStock items) {
        // Splits the group into its stock list, last-page flag and round for onRankingPage.
        if (getView() != null)
            ((RankingContract.RankingCallback) getView()).onRankingPage(items.getStockList(), items.isLasted(), items.getRound());
    }

    @Override
    public void showRankingPage(int page) {
        ((RankingContract.RankingPresenter) model).loadRankingPage(page);
    }

    @Override
    public void showRankingTab(int page) {
        ((RankingContract.RankingPresenter) model).selectRankingTab(page);
    }

    @Override
    public void showRankingSummary(GameResultData.RankingSummaryItem item) {
        if (getView() != null)
            ((RankingContract.RankingCallback) getView()).onSummary(item);
    }

    @Override
    public void showRankingTip(String tip) {
        if (getView() != null)
            ((RankingContract.RankingCallback) getView()).onRankingMessage(tip);
    }

}
