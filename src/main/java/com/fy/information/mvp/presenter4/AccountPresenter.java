/*
 * Backs an account screen with a UserInfoPresenter model. loadUserInfo and refresh start model
 * loads, whose results return through showUserInfo, showRedDot, showMessage and showOrderEmpty.
 * requestGame loads game info that returns through showBanner. clearCache wipes stored login data
 * and the local cache table, then asks the model for a sign request. Results are dropped while
 * getView() returns null.
 */
package com.fy.information.mvp.presenter4;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.bean.RedDotResult;
import com.fy.information.greendao.DbManager;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.OrderContract;
import com.fy.information.mvp.model.mine.UserInfoPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.Map;

public class AccountPresenter extends BasePresenter implements OrderContract.View {

    public AccountPresenter(OrderContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public OrderContract.Model newModel() {
        return new UserInfoPresenter(this);
    }

    /**
     * The stored token, signature, phone number and nickname are cleared, then every row of the
     * greenDAO cache table is deleted. These local steps run whatever the state of model; only the
     * final requestSign is skipped when model is null.
     */
    @Override
    public void clearCache() {

        UserSettings.clearToken();
        UserSettings.clearSignature();
        UserSettings.clearPhoneNumber();
        UserSettings.clearNickname();
        DbManager.getInstance().getDaoSession().getCacheBeanDao().deleteAll();

        if (null != model) {
            ((OrderContract.Model) model).requestSign();
        }
    }

    @Override
    public void loadUserInfo() {
        ((OrderContract.Model) model).loadUserInfo();
    }

    /**
     * An empty result shares the message path with showMessage but passes null in place of a
     * message, so the screen's showUserInfoMessage must accept null.
     */
    @Override
    public void showOrderEmpty() {
        if (getView() != null) {
            ((OrderContract.Presenter) getView()).showUserInfoMessage(null);
        }
    }

    @Override
    public void showMessage(String msg) {
        if (getView() != null) {
            ((OrderContract.Presenter) getView()).showUserInfoMessage(msg);
        }
    }

    @Override
    public void showUserInfo(MineUserInfoBean.MineUserInfo info) {
        if (getView() != null) {
            ((OrderContract.Presenter) getView()).showUserInfo(info);
        }
    }

    @Override
    public void showRedDot(RedDotResult.RedDotData settings) {
        if (getView() != null) {
            ((OrderContract.Presenter) getView()).showRedDot(settings);
        }
    }

    @Override
    public void refresh() {
        ((OrderContract.Model) model).loadAccountInfo();
    }

    @Override
    public void requestGame(Map tags) {
        if (model != null)
            ((OrderContract.Model) model).loadGameInfo(tags);
    }

    @Override
    public void showBanner(BannerBean data, int index) {
        if (getView() != null)
            ((OrderContract.Presenter) getView()).onGameResult(data, index);
    }
}
