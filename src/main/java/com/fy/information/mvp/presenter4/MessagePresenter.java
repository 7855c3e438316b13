/*
 * Connects a PhoneContract view to an ArticleContentPresenter model. showPhone sends the phone to
 * the model's loadPhone, and showPhoneError passes a message to the view's onPhone when a view is
 * attached.
 */
package com.fy.information.mvp.presenter4;

import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.PhoneContract;
import com.fy.information.mvp.model.mine.ArticleContentPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class MessagePresenter extends BasePresenter implements PhoneContract.View2 {
    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public MessagePresenter(PhoneContract.Presenter presenter) {
        super(presenter);
    }

    public PhoneContract.Model newModel() {
        return new ArticleContentPresenter(this);
    }

    @Override
    public void showPhoneError(String message) {
        if (getView()!=null) {
            ((PhoneContract.Presenter) getView()).onPhone(message);
        }
    }

    /**
     * Despite its name, this sends the phone down to the model and does not display anything.
     */
    @Override
    public void showPhone(String phone) {
        ((PhoneContract.Model) model).loadPhone(phone);
    }
}
