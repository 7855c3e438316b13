/*
 * Defines roles for an information screen on top of the Article roles. The presenter acts on a
 * long id to load, page, read, collect, share and like. The callback reports lists, completion
 * with a refresh flag, an empty state, finish and string errors. The view shows or appends lists
 * and answers id and total queries.
 */
package com.fy.information.mvp.contract2;

import com.fy.information.bean.Information;
import com.fy.information.mvp.contract.ArticleContract.ArticleErrorView;
import com.fy.information.mvp.contract.ArticleContract.ArticlePresenter;
import com.fy.information.mvp.contract.ArticleContract.ArticleView;

import java.util.List;

/**
 * 资讯 MVP 契约。
 */
public interface InformationContract {

    interface InformationView extends ArticleView {
        /**
         * Looks up an id by group and child position, so the view's data is two-level.
         */
        long getInformationId(int groupPos, int childPos);
        long getInformationTotal();
        /**
         * Takes the total and the page size as ints. For example, 45 items with size 20 would span
         * three pages if the view rounds up.
         */
        void showInformationPage(int total, int pageSize);
        void showInformationTitle(String title);
        void showInformations(List<Information> list);
        void appendInformations(List<Information> list);
    }

    interface InformationPresenter extends ArticlePresenter {
        void loadInformation(long id);
        /**
         * The total is an int here, while getInformationTotal returns a long.
         */
        void loadInformationPage(long id, int total);
        void readInformation(long id);
        void collectInformation(long id);
        void shareInformation(long id);
        void likeInformation(long id);
    }

    interface InformationCallback extends ArticleErrorView {
        void onInformations(List<Information> list);
        void onInformationDone(boolean refresh);
        void onInformationEmpty();
        void onFinish();
        void onInformationError(String msg);
    }
}
