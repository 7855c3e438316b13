/*
 * Relays three article requests from a view to a pundit-search model and three replies back to the
 * view, renaming each call on the way. loadDetail becomes loadPunditSummary, addCollection becomes
 * searchPundits and cancelCollection becomes loadPunditSearchHistory. The replies
 * showRelationGroups, showFeed and showHistory reach the view as showDetail, onCollectResult and
 * onCancelCollectResult. createArticlePresenter builds the model around this presenter so it can
 * call those reply methods, and every hop is skipped when its target is null.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.ArticleContract;
import com.fy.information.mvp.contract3.ArticleContract.ArticleModelContract;
import com.fy.information.mvp.contract3.ArticleContract.ArticlePresenterContract;
import com.fy.information.mvp.list.PunditSearchPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class ChannelListPresenter extends BasePresenter
    implements ArticleContract.ArticleViewContract{

    public ChannelListPresenter(ArticleModelContract view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return createArticlePresenter();
    }


    @Override
    public void loadDetail(Map params) {
        // A null model means the request is dropped with no callback to the view.
        if(model!=null) {
            ((ArticlePresenterContract) model).loadPunditSummary(params);
        }
    }

    @Override
    public void showRelationGroups(RelationGroupBean relationGroupBean) {
        if(getView()!=null) {
            ((ArticleModelContract) getView()).showDetail(relationGroupBean);
        }
    }

    @Override
    public void addCollection(Map params, int timestamp) {
        // The timestamp is passed through unchanged, and params is handed over as the same map
        // object.
        if(model!=null) {
            ((ArticlePresenterContract) model).searchPundits(params, timestamp);
        }
    }

    @Override
    public void showFeed(EmptyResult emptyResult) {
        if(getView()!=null) {
            ((ArticleModelContract) getView()).onCollectResult(emptyResult);
        }
    }


    @Override
    public void cancelCollection(Map params, int timestamp) {
        if(model!=null) {
            ((ArticlePresenterContract) model).loadPunditSearchHistory(params, timestamp);
        }
    }

    @Override
    public void showHistory(EmptyResult emptyResult) {
        if(getView()!=null) {
            ((ArticleModelContract) getView()).onCancelCollectResult(emptyResult);
        }
    }

    public ArticlePresenterContract createArticlePresenter() {
        return new PunditSearchPresenter(this);
    }
}
