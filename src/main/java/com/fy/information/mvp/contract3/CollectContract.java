package com.fy.information.mvp.contract3;

import com.fy.information.bean.InformationPage;
import com.fy.information.bean.InformationPageList;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.Map;

/**
 * Three roles for the collect screen. Both load methods take the raw parameter map and an int page
 * type.
 */
public interface CollectContract {
    interface CollectViewContract extends ArticleContract.ArticleView {
        void loadCollects(Map params, int pageType);

        void loadMoreCollects(Map params, int pageType);

    }

    interface CollectModelContract extends ArticleContract.ArticleErrorView {
        void loadCollects(Map params, int pageType);

        void loadMoreCollects(Map params, int pageType);

        /**
         * Overloaded by payload type with showCollects below, so a bare null argument is ambiguous
         * and needs a cast.
         */
        void showCollects(InformationPage page, String type);

        void showCollects(InformationPageList pageList, String type);

        void showError(Throwable throwable);
    }

    interface CollectPresenterContract extends ArticleContract.ArticlePresenter {
        void showCollects(InformationPage page, String type);

        void showCollects(InformationPageList pageList, String type);

        void showError(Throwable throwable);

    }

}
