/*
 * Relays news-contract calls between a view and a pundit-recommend model. loadPunditRecommend,
 * loadPunditRecommendList and loadPunditRecommendHistory go to the model under the same names. The
 * replies showRelationGroups, showFeed and showHistory reach the view as onDetailLoaded,
 * onCollected and onCollectCanceled. createNewsPresenter builds the model around this presenter,
 * which is how those replies come back, and a null model or view makes the matching call a silent
 * no-op.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.NewsContract;
import com.fy.information.mvp.contract3.NewsContract.NewsModelContract;
import com.fy.information.mvp.contract3.NewsContract.NewsPresenterContract;
import com.fy.information.mvp.list.PunditRecommendPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class ChannelTabPresenter extends BasePresenter
    implements NewsContract.NewsViewContract{

    public ChannelTabPresenter(NewsModelContract view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return createNewsPresenter();
    }


    @Override
    public void loadPunditRecommend(Map params) {
        if(model!=null) {
            ((NewsPresenterContract) model).loadPunditRecommend(params);
        }
    }

    @Override
    public void showRelationGroups(RelationGroupBean bean) {
        if(getView()!=null) {
            ((NewsModelContract) getView()).onDetailLoaded(bean);
        }
    }

    @Override
    public void loadPunditRecommendList(Map params, int timestamp) {
        // Both params and timestamp are forwarded as received; no paging state is kept here.
        if(model!=null) {
            ((NewsPresenterContract) model).loadPunditRecommendList(params, timestamp);
        }
    }

    @Override
    public void showFeed(EmptyResult emptyResult) {
        if(getView()!=null) {
            ((NewsModelContract) getView()).onCollected(emptyResult);
        }
    }


    @Override
    public void loadPunditRecommendHistory(Map params, int timestamp) {
        if(model!=null) {
            ((NewsPresenterContract) model).loadPunditRecommendHistory(params, timestamp);
        }
    }

    @Override
    public void showHistory(EmptyResult emptyResult) {
        // The EmptyResult is handed on as is, null included, since only the view is checked.
        if(getView()!=null) {
            ((NewsModelContract) getView()).onCollectCanceled(emptyResult);
        }
    }

    public NewsPresenterContract createNewsPresenter() {
        return new PunditRecommendPresenter(this);
    }

}
