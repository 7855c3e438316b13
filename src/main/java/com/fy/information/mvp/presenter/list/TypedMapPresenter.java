/*
 * Relays reading-history traffic between a ReadContract view and a PunditFeedPresenter model.
 * Three load calls, for history, stats and feed, are forwarded to the model when it exists. Three
 * result callbacks are forwarded to the view when one is attached: showHistory to
 * onCancelCollectSuccess, showFeed to onCollectSuccess, and showRelationGroups to onDetailLoaded.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.ReadContract;
import com.fy.information.mvp.list.PunditFeedPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class TypedMapPresenter extends BasePresenter implements ReadContract.ReadViewContract {
    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public TypedMapPresenter(ReadContract.ReadModelContract listView) {
        super(listView);
    }

    /**
     * The result reaches the view as onCancelCollectSuccess, despite the history name here.
     */
    @Override
    public void showHistory(EmptyResult emptyResult) {
        if (getView()!=null) {
            ((ReadContract.ReadModelContract) getView()).onCancelCollectSuccess(emptyResult);
        }
    }

    @Override
    public void loadPunditHistory(Map params, int action) {
        if (model!=null){
            ((ReadContract.ReadPresenterContract) model).loadPunditHistory(params, action);
        }
    }

    /**
     * The result reaches the view as onCollectSuccess.
     */
    @Override
    public void showFeed(EmptyResult result) {
        if (getView()!=null){
            ((ReadContract.ReadModelContract) getView()).onCollectSuccess(result);
        }
    }

    @Override
    public void showRelationGroups(RelationGroupBean group) {
        if (getView()!=null){
            ((ReadContract.ReadModelContract) getView()).onDetailLoaded(group);
        }
    }

    /**
     * Unlike the history and feed loads, the stats load takes no action argument.
     */
    @Override
    public void loadPunditStats(Map params) {
        if (model!=null){
            ((ReadContract.ReadPresenterContract) model).loadPunditStats(params);
        }
    }

    @Override
    public void loadPunditFeed(Map params, int action) {
        if (model!=null){
            ((ReadContract.ReadPresenterContract) model).loadPunditFeed(params, action);
        }
    }

    public ReadContract.ReadPresenterContract newModel() {
        return new PunditFeedPresenter(this);
    }
}
