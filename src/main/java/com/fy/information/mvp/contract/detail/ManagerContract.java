/*
 * Declares the manager-list roles on top of ArticleContract; each role follows the base the type
 * extends, not its name. ArticleListPresenterApi extends ArticleView and shows Information2 lists
 * and pages. ArticleListModel extends ArticlePresenter and loads, updates or saves by id and
 * source. ArticleListView extends ArticleErrorView and handles error items, visibility, messages
 * and onFinish.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.Information2;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

public interface ManagerContract {


    interface ArticleListPresenterApi extends ArticleContract.ArticleView {
        long getManagerCount(int type, String manager);

        void showManagers(List<Information2> list);

        /**
         * The boolean and the long sit beside the list in the same order as showNewsHolders and
         * showHolderPage in the news and holder contracts.
         */
        void showManagerPage(List<Information2> list, boolean type, long manager);

        void showManagerError(String message);

        void toggleManager(int type, String manager);

        long getManagerTotal();
    }

    interface ArticleListModel extends ArticleContract.ArticlePresenter {
        void loadManager(long commentType, String manager);

        void updateManager(long id, String source);

        void saveManager(long itemId, String source);
    }

    interface ArticleListView extends ArticleContract.ArticleErrorView {
        void hideManagerError();

        void showManagerErrorItems(List<Information2> list);

        void setManagerErrorVisible(boolean visible);

        void onFinish();

        void showManagerErrorMessage(String message);
    }
}
