package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.Information;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

/**
 * Extends the ArticleContract in com.fy.information.mvp.contract, not the one in the news package.
 */
public interface InformationContract {
    interface Model extends ArticleContract.ArticlePresenter {

        void loadInformation();

        void loadInformationTags(List<String> mineTags);

        void loadInformationById(long newsId);
    }

    interface View2 extends ArticleContract.ArticleView {

        /**
         * Returns an int count from the view itself; nothing here bounds it.
         */
        int getCount();

        void showInformation(Information information);

        /**
         * showInformationList and showMoreInformation take the same List type; which one is called
         * separates a first load from an append.
         */
        void showInformationList(List<Information> informationList);

        void showInformationTitle(String tityle);

        void showInformationContent(String content);

        void showInformationTags(List<String> tags);

        void showMoreInformation(List<Information> informationList);

        void showInformationEmpty();

        void showInformationEnd();

    }

    interface Presenter extends ArticleContract.ArticleErrorView {

        /**
         * isRefresh comes with the list, so one callback serves both refresh and append.
         */
        void onInformationList(List<Information> informationList, boolean isRefresh);

        /**
         * Reports only success or failure; the message, if any, comes through onInformationMessage
         * or onInformationError.
         */
        void onInformationLoaded(boolean success);

        void onInformationStart();

        void onInformationTitle(String title);

        void onInformationDone();

        void onInformationEmpty();

        void onInformationMessage(String message);

        void onInformationError(String errorMessage);

    }
}
