/*
 * Connects a feedback screen to a FeedbackPresenter model. onLoadStart loads the feedback types,
 * requestTags uploads an image, and submitTags sends the chosen types, email, description and
 * flag. The model's replies come back through the other methods; each is mapped to one screen
 * method and dropped while getView() returns null.
 */
package com.fy.information.mvp.presenter4;

import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.SearchContract;
import com.fy.information.mvp.model.mine.FeedbackPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.List;

public class StringListPresenter extends BasePresenter implements SearchContract.View2 {

    public StringListPresenter(SearchContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public SearchContract.Model newModel() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void onLoadStart() {
        ((SearchContract.Model) model).loadFeedbackTypes();
    }

    /**
     * A null or empty list goes to onEmpty, so the screen gets hideTypes rather than showTypes
     * with nothing in it.
     */
    @Override
    public void onTagsLoaded(List<String> commonTags) {
        if(commonTags==null||commonTags.isEmpty()) {
            onEmpty();
        }else{
            if(getView()!=null) {
                ((SearchContract.Presenter) getView()).showTypes(commonTags);
            }
        }
    }

    @Override
    public void onEmpty() {
        if(getView()!=null) {
            ((SearchContract.Presenter) getView()).hideTypes();
        }
    }

    @Override
    public void submitTags(List<String> feedbackTypes, String semail, String description, boolean payments) {
        ((SearchContract.Model) model).submitFeedback(feedbackTypes, semail, description, payments);
    }

    @Override
    public void showSearchLoading() {
        if(getView()!=null) {
            ((SearchContract.Presenter) getView()).onEmptyState();
        }
    }

    /**
     * Completion of a submission is signalled to the screen as onSearchEnd.
     */
    @Override
    public void onSubmitFinish() {
        if(getView()!=null) {
            ((SearchContract.Presenter) getView()).onSearchEnd();
        }
    }

    @Override
    public void requestTags(String imgUrl) {
        ((SearchContract.Model) model).uploadImage(imgUrl);
    }

    /**
     * The url from the failed upload is passed on to the screen's onSearchKeyword.
     */
    @Override
    public void onError(String url) {
        if(getView()!=null) {
            ((SearchContract.Presenter) getView()).onSearchKeyword(url);
        }
    }
    
    @Override
    public void onComplete2() {
        if(getView()!=null) {
            ((SearchContract.Presenter) getView()).onRequestFailed();
        }
    }
}
