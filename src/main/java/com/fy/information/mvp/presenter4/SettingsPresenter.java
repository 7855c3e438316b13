/*
 * Drives the settings screen through a VersionPresenter model. showSetting stores the four
 * notification switches and shows only the new-info-tips state. setNewInfoTips changes that one
 * switch and saves the whole array. clearCache wipes stored preferences, user fields and cached
 * database rows, then calls the model. checkVersion goes to the model, and showSettingItem either
 * offers an update or reports that the version is newest.
 */
package com.fy.information.mvp.presenter4;

import com.fy.information.bean.FilterBean;
import com.fy.information.bean.NotifySettings;
import com.fy.information.greendao.DbManager;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.SettingContract;
import com.fy.information.mvp.model.mine.VersionPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;
import com.fy.information.utils.SpUtils;
import com.fy.information.utils.UserSettings;

public class SettingsPresenter extends BasePresenter implements SettingContract.View2 {
    /**
     * Switch order is 0 self stock, 1 important, 2 hot info, 3 new info tips. showSetting fills
     * the array in this order and saveSettings receives it.
     */
    private boolean[] switches=new boolean[4];

    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public SettingContract.Model newModel() {
        return new VersionPresenter(this);
    }

    @Override
    public void onSettingsSaved() {
    }

    @Override
    public void clearCache() {
        // Preferences, stored user fields and cached database rows are all cleared before the
        // model is told. sendVerifyCode is skipped when there is no model.
        SpUtils.clearAll();
        UserSettings.clearToken();
        UserSettings.clearSignature();
        UserSettings.clearPhoneNumber();
        UserSettings.clearNickname();
        UserSettings.clearTimeStamp();
        DbManager.getInstance().getDaoSession().getCacheBeanDao().deleteAll();
        if (model!=null){
            ((SettingContract.Model) model).sendVerifyCode();
        }
    }

    @Override
    public void loadSettings() {
        ((SettingContract.Model) model).loadSettingsSummary();
    }

    @Override
    public void showSetting(NotifySettings settings) {
        if (getView()!=null){
            // Like in the setters, switches change only while a view is attached. Without one the
            // loaded values are not kept.
            switches[0]=settings.isSelfStock();
            switches[1]=settings.isImportant();
            switches[2]=settings.isHotInfo();
            switches[3]=settings.isNewInfoTips();
            ((SettingContract.Presenter) getView()).setNewsNotifyState(settings.isNewInfoTips());
        }
    }

    @Override
    public void onSettingsReset() {
    }

    /**
     * Only the view is reset, with new-info tips shown on and the login views refreshed. The
     * switches array is left as it was.
     */
    @Override
    public void resetSettings() {
        if (getView()!=null) {
            ((SettingContract.Presenter) getView()).setNewsNotifyState(true);
            ((SettingContract.Presenter) getView()).updateLoginViews();
        }
    }

    @Override
    public void setNewInfoTips(boolean check) {
        // The other three slots are saved as last loaded, or false if showSetting has not run.
        switches[3]=check;
        ((SettingContract.Model) model).saveSettings(switches);
    }

    /**
     * The model's answer returns through showSettingItem.
     */
    @Override
    public void checkVersion(int version) {
        ((SettingContract.Model) model).checkVersion(version);
    }

    @Override
    public void showSettingItem(FilterBean.FilterItem item) {
        if (getView()!=null){
            // Returning early means onNewestVersion is sent only when no update is offered.
            if (item.isUpdate()) {
                ((SettingContract.Presenter) getView()).showUpdateDialog(item.isForceUpdate(), item.getUpdateContent(), item.getVersion(), item.getDownLoadUrl());
                return;
            }
            ((SettingContract.Presenter) getView()).onNewestVersion();
        }
    }

    @Override
    public void showSettingMessage(String message) {
        getView();
    }

    public SettingsPresenter(SettingContract.Presenter presenter) {
        super(presenter);
    }
}
