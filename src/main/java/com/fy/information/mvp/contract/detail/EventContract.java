/*
 * Declares the event roles on top of ArticleContract, so each one also carries the article collect
 * and like methods. The presenter's requests mostly take a type and a code, while loadEvent takes
 * a single string. EventView receives lists of Information to show, append, set, hide, refresh or
 * reset, plus an overview, a state and counts. EventErrorView mirrors those list calls and adds
 * onFinish.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.F10OverviewBean;
import com.fy.information.bean.Information;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

public interface EventContract {

    interface EventView extends ArticleContract.ArticleView {
        void showEventInformation(List<Information> list);

        void showEvent(String code);

        void showEventOverview(F10OverviewBean.OverviewData knowledge);

        void appendEventInformation(List<Information> list);

        void showEventState(String type, int count);

        void setEventInformation(List<Information> list);

        void hideEventInformation(List<Information> list);

        void refreshEventInformation(List<Information> list);

        /**
         * Takes the same (String, int) pair as showEventState but returns a long, so the view is
         * queried for this count rather than told it.
         */
        long getEventCount(String type, int count);

        long getEventTotal();

        void resetEventInformation(List<Information> list);
    }

    interface EventPresenter extends ArticleContract.ArticlePresenter {
        void loadEvent(String manager);

        void loadEventPair(String type, String code);

        void updateEvent(String type, String code);

        void saveEvent(String type, String code);

        void removeEvent(String type, String code);

        void refreshEvent(String type, String code);

        void resetEvent(String type, String code);
    }

    interface EventErrorView extends ArticleContract.ArticleErrorView {
        void hideEventError();

        /**
         * Every list method in EventErrorView pairs the list with isFailure, so an implementation
         * receives the data and the failure state in one call.
         */
        void setEventErrorInformation(List<Information> list, boolean isFailure);

        void setEventErrorVisible(boolean visible);

        void showEventErrorOverview(F10OverviewBean.OverviewData problemItem);

        void appendEventErrorInformation(List<Information> list, boolean isFailure);

        void setEventErrorState(List<Information> list, boolean isFailure);

        void hideEventErrorInformation(List<Information> list, boolean isFailure);

        void refreshEventErrorInformation(List<Information> list, boolean isFailure);

        void onFinish();

        void resetEventErrorInformation(List<Information> list, boolean isFailure);
    }
}
