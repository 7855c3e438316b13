/*
 * Relays collection-list traffic between a CollectContract view and a PunditSortPresenter model.
 * There are two load paths, plain and filtered, each taking a map and an int action. The model
 * replies through showInformationList or showFilteredInformation with a String action, and these
 * go to the view as onRiskLoaded and onRiskPageLoaded. Errors are split into a general path and a
 * first-page path. Each forward is skipped when its target is null.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.InformationPage;
import com.fy.information.bean.InformationPageList;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.CollectContract;
import com.fy.information.mvp.list.PunditSortPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.Map;

public class ReportPresenter extends FeedPresenter implements CollectContract.CollectViewContract {
    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public ReportPresenter(CollectContract.CollectModelContract listView) {
        super(listView);
    }

    public CollectContract.CollectPresenterContract newModel() {
        return new PunditSortPresenter(this);
    }

    @Override
    public void loadInformationList(Map map, int action) {
        if (model!=null){
            ((CollectContract.CollectPresenterContract) model).loadInformationList(map, action);
        }
    }

    @Override
    public void showInformationList(InformationPageList list, String action) {
        // The whole list result and its action reach the view as onRiskLoaded.
        if (getView()!=null){
            ((CollectContract.CollectModelContract) getView()).onRiskLoaded(list, action);
        }
    }

    @Override
    public void loadFilteredInformationList(Map map, int action) {
        if (model!=null){
            ((CollectContract.CollectPresenterContract) model).loadFilteredInformationList(map, action);
        }
    }

    /**
     * The single-page filtered result goes to the view as onRiskPageLoaded, which is separate from
     * the full-list callback.
     */
    @Override
    public void showFilteredInformation(InformationPage information, String action) {
        if (getView()!=null) {
            ((CollectContract.CollectModelContract) getView()).onRiskPageLoaded(information, action);
        }
    }

    /**
     * A general error reaches the view's showError.
     */
    @Override
    public void showError(Throwable error) {
        if (getView()!=null){
            ((CollectContract.CollectModelContract) getView()).showError(error);
        }
    }

    /**
     * A first-page error is sent to onLoadError instead, so the view can treat it apart from other
     * errors.
     */
    @Override
    public void showFirstPageError(Throwable error) {
        if (getView()!=null){
            ((CollectContract.CollectModelContract) getView()).onLoadError(error);
        }
    }
}
