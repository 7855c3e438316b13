package com.fy.information.mvp.contract3;

import com.fy.information.bean.InformationPage;
import com.fy.information.bean.InformationPageList;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.Map;

/**
 * Three roles for the risk board (RiskFragment → ReportPresenter → PunditSortPresenter). Both load
 * methods take the raw parameter map and an int page type.
 */
public interface CollectContract {
    /** The presenter: asked by the view, answered by the model. */
    interface CollectViewContract extends ArticleContract.ArticleView {
        void loadInformationList(Map params, int pageType);

        void loadFilteredInformationList(Map params, int pageType);

        void showInformationList(InformationPageList pageList, String type);

        void showFilteredInformation(InformationPage page, String type);

        void showFirstPageError(Throwable throwable);

    }

    /** The view. */
    interface CollectModelContract extends ArticleContract.ArticleErrorView {
        void onRiskLoaded(InformationPageList pageList, String type);

        void onRiskPageLoaded(InformationPage page, String type);

        void onLoadError(Throwable throwable);

        void showError(Throwable throwable);
    }

    /** The model. */
    interface CollectPresenterContract extends ArticleContract.ArticlePresenter {
        void loadInformationList(Map params, int pageType);

        void loadFilteredInformationList(Map params, int pageType);

    }

}
