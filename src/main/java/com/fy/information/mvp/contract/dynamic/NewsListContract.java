/*
 * Declares the news-list roles on top of ArticleContract. NewsListPresenter, an ArticlePresenter,
 * loads the list, a page or more items, toggles refreshing, and favourites or unfavourites by id.
 * NewsListView, an ArticleView, shows channel attachments, Information2 holders, a RiskBean2
 * detail and loading state, and reports counts. NewsListErrorView, an ArticleErrorView, mirrors
 * the show and append calls as errors and adds onFinish.
 */
package com.fy.information.mvp.contract.dynamic;

import com.fy.information.bean.ChannelResponse;
import com.fy.information.bean.Information2;
import com.fy.information.bean.RiskBean2;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

public interface NewsListContract {

    interface NewsListView extends ArticleContract.ArticleView {
        long getNewsCount(int type);

        void setNewsState(int id, boolean visible);

        void showNewsDetail(RiskBean2 information);

        void showNewsMessage(String content);

        void showNews(List<ChannelResponse.Attachment> attachments);

        /**
         * The list, boolean and long total follow the same shape as showHolderPage and
         * showDetailPage in the holder contracts.
         */
        void showNewsHolders(List<Information2> list, boolean size1, long size);

        void setNewsLoading(boolean visible);

        void appendNewsHolders(List<Information2> list);

        void appendNews(List<ChannelResponse.Attachment> information2);

        void showNewsHolderItems(List<Information2> list);

        void hideNewsLoading();

        long getNewsTotal();

        void refreshNews();
    }

    interface NewsListPresenter extends ArticleContract.ArticlePresenter {
        void loadNewsList();

        void setNewsRefreshing(boolean refreshing);

        void loadNewsPage(long id, List<ChannelResponse.Attachment> attachments, boolean flag);

        /**
         * Shares the (long, boolean) shape with unfavoriteNews, while the view's setNewsState
         * takes an int id with its boolean.
         */
        void favoriteNews(long id, boolean visible);

        void loadMoreNews();

        void unfavoriteNews(long id, boolean visible);
    }

    interface NewsListErrorView extends ArticleContract.ArticleErrorView {
        void hideNewsError();

        void showNewsHolderError(List<Information2> list);

        void showNewsError(RiskBean2 information);

        void setNewsErrorVisible(boolean visible);

        void appendNewsError(List<ChannelResponse.Attachment> information2);

        void showNewsErrorMessage(String content);

        void appendNewsHolderError(List<Information2> list);

        void onFinish();
    }
}
