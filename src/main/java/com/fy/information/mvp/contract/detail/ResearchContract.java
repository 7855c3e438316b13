/*
 * Declares the research-list roles on top of ArticleContract. ReferListModel, an ArticlePresenter,
 * adds only loadResearch(commentType, research). ReferListPresenterApi, an ArticleView, shows
 * Information2 lists, pages, messages and a source name and reports counts. ReferListView, an
 * ArticleErrorView, handles error items, visibility, messages and onFinish.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.Information2;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

public interface ResearchContract {

    interface ReferListPresenterApi extends ArticleContract.ArticleView {
        void showResearch(List<Information2> list);

        void showResearchPage(List<Information2> list, boolean type, long research);

        void showResearchMessage(String message);

        long getResearchCount(String research);

        void showResearchByName(String source);

        long getResearchTotal();
    }

    interface ReferListModel extends ArticleContract.ArticlePresenter {
        void loadResearch(long commentType, String research);
    }

    interface ReferListView extends ArticleContract.ArticleErrorView {
        void hideResearchError();

        void showResearchErrorItems(List<Information2> list);

        void setResearchErrorVisible(boolean visible);

        void onFinish();

        void showResearchErrorMessage(String message);
    }
}
