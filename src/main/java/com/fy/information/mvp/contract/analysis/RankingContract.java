/*
 * Holds the ranking screen's view, presenter and callback roles, driven by integer tab and page
 * indexes. The callback reports tab changes, text messages, pages of group items and a summary.
 * The view has matching show methods and a refresh hook.
 */
package com.fy.information.mvp.contract.analysis;

import com.fy.information.bean.LimitTimeBean;
import com.fy.information.bean.CardBean;
import com.fy.information.bean.GameResultData;
import com.fy.information.mvp.contract.base.BaseContract.BaseErrorView;
import com.fy.information.mvp.contract.base.BaseContract.BasePresenter;
import com.fy.information.mvp.contract.base.BaseContract.BaseView;

import java.util.List;

/**
 * Written as a class, not an interface, so each nested interface needs an explicit public modifier
 * to be reachable outside this package.
 */
public class RankingContract {

    public interface RankingView extends BaseView {
        void showRankingTab(int index);

        void showRankingTip(String tip);

        void showLimitTime(LimitTimeBean.LimitTime limitTime);

        void showRankingTitle(String title);

        void showRankingPage(int index);

        void showRankingGroup(CardBean.CardStock group);

        void showRankingSummary(GameResultData.RankingSummaryItem summary);

        void refreshRanking();
    }

    public interface RankingPresenter extends BasePresenter {
        void selectRankingTab(int index);

        void loadRankingPage(int index);

        void loadRanking();
    }

    public interface RankingCallback extends BaseErrorView {
        void onRankingChanged(int index);

        /**
         * Errors here travel as plain strings, apart from whatever the inherited error view
         * declares.
         */
        void onRankingError(String msg);

        void onRankingMessage(String msg);

        /**
         * Carries a page as a list of items nested under CardStock, plus a boolean and the page
         * number. The item type differs from the CardStock group the view shows.
         */
        void onRankingPage(List<CardBean.CardStock.RankingGroupItem> items, boolean more, int page);

        void onSummary(GameResultData.RankingSummaryItem summary);
    }
}
