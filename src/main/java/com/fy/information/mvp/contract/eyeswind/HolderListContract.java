/*
 * Declares the holder-list roles on top of ArticleContract. HolderListPresenter, an
 * ArticlePresenter, loads by type, holder and an append flag, by state or by name, and updates,
 * saves or removes holders. HolderListView, an ArticleView, shows and appends Information2 lists,
 * pages, state and messages and reports counts. HolderListErrorView, an ArticleErrorView, mirrors
 * items, state and messages and adds onFinish.
 */
package com.fy.information.mvp.contract.eyeswind;

import com.fy.information.bean.Information2;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

public interface HolderListContract {

    interface HolderListView extends ArticleContract.ArticleView {
        long getHolderCount(int size);

        void showHolderState(int id, String visible, boolean count1);

        void setHolderState(int type, boolean append);

        void showHolderMessage(String message);

        void showHolders(List<Information2> list);

        void showHolderPage(List<Information2> list, boolean size1, long size);

        void toggleHolder(int type, boolean append);

        void showHolderError(String message);

        void appendHolders(List<Information2> list);

        long getHolderTotal();
    }

    interface HolderListPresenter extends ArticleContract.ArticlePresenter {
        /**
         * Same parameter shape as HolderDetailContract.loadDetail, while updateHolder, saveHolder
         * and removeHolder here each take a long and a boolean.
         */
        void loadHolder(int type, String holder, boolean append);

        void loadHolderState(long size, boolean append);

        void loadHolderByName(String visible);

        void updateHolder(long type, boolean append);

        void saveHolder(long id, boolean visible);

        void removeHolder(long id, boolean visible);
    }

    interface HolderListErrorView extends ArticleContract.ArticleErrorView {
        void hideHolderError();

        void showHolderErrorItems(List<Information2> list);

        void setHolderErrorVisible(boolean visible);

        void setHolderErrorState(int type, boolean append);

        void appendHolderErrorItems(List<Information2> list);

        void showHolderErrorMessage(String message);

        void onFinish();
    }
}
