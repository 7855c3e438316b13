/*
 * Connects a topic view to a search-result model built by createTopicPresenter. Search requests go
 * down to that model, and search results come back up to the view through showSearchResults. Each
 * hop first checks that its target exists, so a call made while the model or view is null is
 * dropped without error.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.InformationPage;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.TopicContract.TopicModelContract;
import com.fy.information.mvp.contract3.TopicContract.TopicPresenterContract;
import com.fy.information.mvp.contract3.TopicContract.TopicViewContract;
import com.fy.information.mvp.list.SearchResultPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class ChannelDetailPresenter extends BasePresenter
    implements TopicViewContract{

    public ChannelDetailPresenter(TopicModelContract view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return createTopicPresenter();
    }


    @Override
    public void loadSearchResults(Map params, int timestamp) {
        if(model!=null) {
            ((TopicPresenterContract) model).loadSearchResults(params, timestamp);
        }
    }

    @Override
    public void showSearchResults(InformationPage code, String results) {
        if(getView()!=null) {
            ((TopicModelContract) getView()).showRisks(code, results);
        }
    }

    /**
     * The model gets this presenter as its callback, which is how showSearchResults is reached.
     */
    public TopicPresenterContract createTopicPresenter() {
        return new SearchResultPresenter(this);
    }

}
