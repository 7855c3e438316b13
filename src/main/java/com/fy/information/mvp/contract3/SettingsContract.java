package com.fy.information.mvp.contract3;

import android.content.Context;

import com.fy.information.bean.NotifySettings;
import com.fy.information.mvp.contract.base.BaseContract;

/**
 * Risk-push settings: RiskExpressSettingFragment → PushSettingsPresenter → CacheManagePresenter.
 */
public interface SettingsContract {
    /** The presenter: asked by the view, answered by the model. */
    interface SettingsViewContract extends BaseContract.BaseView {
        void loadSwitchStates();

        void clearRiskExpress(String clearType);

        /**
         * Each of the four setters takes a Context along with the flag.
         */
        void setNotifyEnabled(boolean b, Context context);

        void setRiskCompanyEnabled(boolean b, Context context);

        void setMajorRiskEnabled(boolean b, Context context);

        void setHotNewsPushEnabled(boolean b, Context context);

        void showNotifySettings(NotifySettings settings);

        void onLoadSettingsFailed();

        void onSaveSettingsSuccess();

        void onSaveSettingsFailed();

        void onClearCacheSuccess();

        void onClearCacheFailed();

        void showLoading();

        void hideLoading();
    }

    /** The view. */
    interface SettingsModelContract extends BaseContract.BaseErrorView {
        /**
         * Settings travel as a plain boolean array: 0 self stock, 1 important, 2 hot info,
         * 3 new info tips.
         */
        void showSwitchStates(boolean[] switchStates);

        void showClearSuccess();

        void showClearError();

        void showLoading();

        void hideLoading();
    }

    /** The model. */
    interface SettingsPresenterContract extends BaseContract.BasePresenter {
        void loadCacheList();

        void saveCacheSettings(boolean[] switches);

        void clearCache(String clearType);
    }

}
