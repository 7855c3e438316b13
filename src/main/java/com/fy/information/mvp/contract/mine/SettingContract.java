package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.FilterBean;
import com.fy.information.bean.NotifySettings;
import com.fy.information.mvp.contract.base.BaseContract;

/**
 * Settings contract: notify settings, per-item toggles, and saving of a boolean array.
 */
public interface SettingContract {

    interface View2 extends BaseContract.BaseView{

        void showSetting(NotifySettings infoItemFilters);

        void loadSettings();

        void showSettingItem(FilterBean.FilterItem filterItems);

        /**
         * The current version code. Model.checkVersion takes the same int.
         */
        void checkVersion(int position);

        void clearCache();

        void setNewInfoTips(boolean isCheck);

        void showSettingMessage(String errorMsg);

        void onSettingsSaved();

        void resetSettings();

        void onSettingsReset();

    }

    interface Presenter extends BaseContract.BaseErrorView{

        /**
         * Carries the force flag plus description, version and download URL Strings in one call.
         */
        void showUpdateDialog(boolean isChecked, String key, String value, String text);

        void setNewsNotifyState(boolean isSuccess);

        void onShowMessage(String key);

        void onNewestVersion();

        void updateLoginViews();

    }

    interface Model extends BaseContract.BasePresenter{

        void loadSettingsSummary();

        void checkVersion(int position);

        /**
         * Arrays pass by reference, so changes the caller makes afterwards are visible to the
         * callee.
         */
        void saveSettings(boolean[] booleans);

        /**
         * Fetches a new sign after a logout.
         */
        void sendVerifyCode();

    }

}
