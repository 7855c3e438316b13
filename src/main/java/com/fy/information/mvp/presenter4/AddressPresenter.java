/*
 * Loads and saves subscription settings through a SettingsPresenter model. loadSubscribes asks for
 * the current settings, which come back through showFeedback as a SubscribeInfo. saveSubscribes
 * sends the tag map to updateSettings. Both requests are skipped while model is null.
 */
package com.fy.information.mvp.presenter4;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.SubscribeInfo;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.FeedbackContract;
import com.fy.information.mvp.model.mine.SettingsPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class AddressPresenter extends BasePresenter implements FeedbackContract.View2 {

    public AddressPresenter(FeedbackContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public FeedbackContract.Model newModel() {
        return new SettingsPresenter(this);
    }

    @Override
    public void loadSubscribes() {
        if(model!=null) {
            ((FeedbackContract.Model) model).loadSettings();
        }
    }

    @Override
    public void saveSubscribes(Map tags) {
        if(model!=null) {
            ((FeedbackContract.Model) model).updateSettings(tags);
        }
    }

    @Override
    public void showFeedback(SubscribeInfo subscribe) {
        if(getView()!=null){
            ((FeedbackContract.Presenter) getView()).onSubscribeLoaded(subscribe);
        }
    }

    /**
     * Any BaseBean reply from the model reaches the screen through onLoadFailed, and this method
     * does not inspect it.
     */
    @Override
    public void showFeedbackItem(BaseBean data) {
        if(getView()!=null){
            ((FeedbackContract.Presenter) getView()).onLoadFailed(data);
        }
    }
}
