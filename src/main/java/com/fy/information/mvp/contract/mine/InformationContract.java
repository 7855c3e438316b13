package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.Information;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

/**
 * Extends the ArticleContract in com.fy.information.mvp.contract, not the one in the news package.
 */
public interface InformationContract {
    interface Model extends ArticleContract.ArticlePresenter {

        void loadFirstCollections();

        void removeCollections(List<String> mineTags);

        void loadCollections(long newsId);
    }

    interface View2 extends ArticleContract.ArticleView {

        /**
         * Returns an int count from the view itself; nothing here bounds it.
         */
        int getCount();

        void showInformation(Information information);

        /**
         * onInformationsLoaded and removeInformations take the same List type: a loaded page, and
         * the items deleted from the held list.
         */
        void onInformationsLoaded(List<Information> informationList);

        void showFailure(String tityle);

        void showRemoveFailure(String content);

        void deleteCollections(List<String> tags);

        void removeInformations(List<Information> informationList);

        void showLoading();

        void hideLoading();

    }

    interface Presenter extends ArticleContract.ArticleErrorView {

        /**
         * isRefresh comes with the list, so one callback serves both refresh and append.
         */
        void onInformationList(List<Information> informationList, boolean isRefresh);

        /**
         * Reports only whether more can be loaded; the message, if any, comes through
         * onInformationTitle or onDeleteFail.
         */
        void onLoadMoreDone(boolean success);

        void onInformationEnd();

        void onInformationTitle(String title);

        void onDeleteSuccess();

        void showEmpty();

        void onInformationTag(String message);

        void onDeleteFail(String errorMessage);

    }
}
