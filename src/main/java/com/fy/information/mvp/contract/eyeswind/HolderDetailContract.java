/*
 * Declares the holder-detail roles on top of ArticleContract. HolderDetailPresenter, an
 * ArticlePresenter, loads by type, holder and an append flag or by id or name, and updates, saves
 * or removes details. HolderDetailView, an ArticleView, shows and appends Information2 lists,
 * pages, state and messages and reports counts. HolderDetailErrorView, an ArticleErrorView,
 * mirrors items, state and messages and adds onFinish.
 */
package com.fy.information.mvp.contract.eyeswind;

import com.fy.information.bean.Information2;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

public interface HolderDetailContract {

    interface HolderDetailView extends ArticleContract.ArticleView {
        void showDetails(List<Information2> list);

        void showDetailPage(List<Information2> list, boolean size1, long size);

        void showDetailMessage(String message);

        long getDetailCount(int type, String holder);

        void showDetailState(int id, String type, boolean count1);

        void setDetailState(int type, boolean append);

        void appendDetails(List<Information2> list);

        void toggleDetail(int type, String holder);

        long getDetailTotal();
    }

    interface HolderDetailPresenter extends ArticleContract.ArticlePresenter {
        /**
         * The append flag matches the one that setDetailState and setDetailErrorState take with an
         * int type.
         */
        void loadDetail(int type, String holder, boolean append);

        void loadDetailById(long size);

        void loadDetailByName(long id, String name);

        void updateDetail(long type, String holder);

        void saveDetail(long id, String name);

        void removeDetail(long id, String name);
    }

    interface HolderDetailErrorView extends ArticleContract.ArticleErrorView {
        void hideDetailError();

        void showDetailErrorItems(List<Information2> list);

        void setDetailErrorVisible(boolean visible);

        void setDetailErrorState(int type, boolean append);

        void appendDetailErrorItems(List<Information2> list);

        void showDetailErrorMessage(String message);

        void onFinish();
    }
}
