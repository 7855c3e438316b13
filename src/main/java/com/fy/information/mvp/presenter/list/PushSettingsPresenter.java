/*
 * Keeps four notification switches and persists them through a CacheManagePresenter model. The
 * switches are filled by showNotifySettings, or set all true by onLoadSettingsFailed, and shown to
 * the view. Each setter changes one switch and sends the whole array to saveCacheSettings. The
 * notification switch also starts or stops JPush on the given Context. Cache clearing and loading
 * indicators are forwarded to the view only when one is attached.
 */
package com.fy.information.mvp.presenter.list;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.fy.information.bean.NotifySettings;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.SettingsContract;
import com.fy.information.mvp.list.CacheManagePresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class PushSettingsPresenter extends BasePresenter implements SettingsContract.SettingsViewContract {
    /**
     * Index 0 is self stock, 1 important, 2 hot info and 3 new info tips, as filled by
     * showNotifySettings. The setters write these same slots.
     */
    private boolean[] switches=new boolean[4];

    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public PushSettingsPresenter(SettingsContract.SettingsModelContract listView) {
        super(listView);
    }

    @Override
    public void loadSwitchStates() {
        ((SettingsContract.SettingsPresenterContract) model).loadCacheList();
    }

    @Override
    public void setNotifyEnabled(boolean enabled, Context context) {
        // The slot is set before JPush is touched, and the full array is saved afterwards.
        switches[3]=enabled;

        // JPush is resumed only if it is stopped, and stopped only if it is running, so repeated
        // calls with the same value change nothing in JPush.
        if (enabled) {
            if (JPushInterface.isPushStopped(context)) {
                JPushInterface.resumePush(context);
            }
        }else{
            if (!JPushInterface.isPushStopped(context)) {
                JPushInterface.stopPush(context);
            }
        }

        ((SettingsContract.SettingsPresenterContract) model).saveCacheSettings(switches);
    }

    @Override
    public void setRiskCompanyEnabled(boolean enabled, Context context) {
        // Only slot 0 changes. The other three are saved with whatever values were last loaded or
        // set, which are false if nothing has been loaded yet.
        switches[0]=enabled;
        ((SettingsContract.SettingsPresenterContract) model).saveCacheSettings(switches);
    }

    @Override
    public void setMajorRiskEnabled(boolean enabled, Context context) {
        switches[1]=enabled;
        ((SettingsContract.SettingsPresenterContract) model).saveCacheSettings(switches);
    }

    @Override
    public void setHotNewsPushEnabled(boolean enabled, Context context) {
        switches[2]=enabled;
        ((SettingsContract.SettingsPresenterContract) model).saveCacheSettings(switches);
    }

    @Override
    public void clearRiskExpress(String path) {
        ((SettingsContract.SettingsPresenterContract) model).clearCache(path);
    }

    @Override
    public void showNotifySettings(NotifySettings settings) {
        if (getView()!=null){
            // The switches are updated only while a view is attached. Without one, the loaded
            // settings are not kept.
            switches[0]=settings.isSelfStock();
            switches[1]=settings.isImportant();
            switches[2]=settings.isHotInfo();
            switches[3]=settings.isNewInfoTips();
            ((SettingsContract.SettingsModelContract) getView()).showSwitchStates(switches);
        }
    }

    @Override
    public void onSaveSettingsSuccess() {
    }

    @Override
    public void onLoadSettingsFailed() {
        if (getView()!=null) {
            // When loading fails, every switch is shown as on, and the array keeps those values
            // for later saves.
            switches[0] = true;
            switches[1] = true;
            switches[2] = true;
            switches[3] = true;
            ((SettingsContract.SettingsModelContract) getView()).showSwitchStates(switches);
        }
    }

    @Override
    public void onSaveSettingsFailed() {
        getView();
    }

    @Override
    public void onClearCacheSuccess() {
        if (getView()!=null) {
            ((SettingsContract.SettingsModelContract) getView()).showClearSuccess();
        }
    }

    @Override
    public void onClearCacheFailed() {
        if (getView()!=null) {
            ((SettingsContract.SettingsModelContract) getView()).showClearError();
        }
    }

    @Override
    public void showLoading() {
        if (getView()!=null) {
            ((SettingsContract.SettingsModelContract) getView()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getView()!=null) {
            ((SettingsContract.SettingsModelContract) getView()).hideLoading();
        }
    }

    public SettingsContract.SettingsPresenterContract newModel() {
        return new CacheManagePresenter(this);
    }

}
