package com.fy.information.mvp.listcontract;

import com.fy.information.bean.Information;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

/**
 * The empty-search chain: SearchEmptyFragment (InformationModelContract) → stock
 * InformationListPresenter (InformationViewContract) → search.InfoTypePresenter
 * (InformationPresenterContract).
 */
public interface InformationContract {

    /**
     * The presenter: latest searches come from the local database, hot searches from the server.
     */
    interface InformationViewContract extends ArticleContract.ArticleView {
        void loadLatestSearch(int type);

        void clearLatestSearch(int type);

        void loadHotSearch(int type);

        /**
         * The last non-empty hot search reply, or null before one arrived.
         */
        List getHotSearchData();

        void onInformationsLoaded(List<Information> informations);

        /**
         * A failed hot search reply.
         */
        void showEmpty();
    }

    /**
     * The empty-search screen.
     */
    interface InformationModelContract extends ArticleContract.ArticleErrorView {
        void showLatestResults(List<Information> result);

        void showHotResults(List<Information> result);
    }

    interface InformationPresenterContract extends ArticleContract.ArticlePresenter {
        void loadInfoByType(int type);
    }
}
