package com.fy.information.mvp.listcontract;

import com.fy.information.bean.Information;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

public interface InformationContract {


    interface InformationViewContract extends ArticleContract.ArticleView {
        void loadInformation(int page);
    }

    interface InformationModelContract extends ArticleContract.ArticleErrorView {
        void showLoading();

        void showInformation(List<Information> informationList);

        /**
         * Paging state arrives through three separate int callbacks: page, total and page count.
         */
        void showPage(int page);

        void showTotal(int total);

        void showPageCount(int pageCount);

        /**
         * Returns a raw List, so elements need a cast when read, unlike the typed list given to
         * showInformation.
         */
        List getInformationList();
    }

    interface InformationPresenterContract extends ArticleContract.ArticlePresenter {
        void showInformation(List<Information> informationList);

        void showMoreInformation(List<Information> list);
    }
}
