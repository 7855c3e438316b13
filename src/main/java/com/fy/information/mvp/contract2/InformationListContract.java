/*
 * Defines roles for a flat information list on top of the Article roles. The presenter acts on a
 * long id to load, read, collect, share, like and dismiss. The callback reports the list,
 * completion, an empty state, finish and string errors. The view shows or appends and answers id
 * and total queries.
 */
package com.fy.information.mvp.contract2;

import com.fy.information.bean.Information;
import com.fy.information.mvp.contract.ArticleContract.ArticleErrorView;
import com.fy.information.mvp.contract.ArticleContract.ArticlePresenter;
import com.fy.information.mvp.contract.ArticleContract.ArticleView;

import java.util.List;

/**
 * 资讯列表 MVP 契约。
 */
public interface InformationListContract {

    interface InformationListView extends ArticleView {
        /**
         * Unlike InformationContract, a single position finds the id, so the list has one level.
         */
        long getListId(int pos);
        long getListTotal();
        void showListPage(int total);
        void showListTitle(String title);
        void showList(List<Information> list);
        void appendList(List<Information> list);
    }

    interface InformationListPresenter extends ArticlePresenter {
        void loadList(long id);
        void readList(long id);
        void collectList(long id);
        void shareList(long id);
        void likeList(long id);
        void dismissList(long id);
    }

    interface InformationListCallback extends ArticleErrorView {
        void onList(List<Information> list);
        /**
         * The boolean tells whether the completed load was a refresh.
         */
        void onListDone(boolean refresh);
        void onListEmpty();
        void onFinish();
        void onListError(String msg);
    }
}
