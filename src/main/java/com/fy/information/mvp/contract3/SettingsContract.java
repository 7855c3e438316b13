package com.fy.information.mvp.contract3;

import android.content.Context;

import com.fy.information.bean.NotifySettings;
import com.fy.information.mvp.contract.base.BaseContract;

public interface SettingsContract {
    interface SettingsViewContract extends BaseContract.BaseView {
        void loadSettings();

        void updateSetting(String message);

        /**
         * Settings travel as a plain boolean array. Only the index position ties a value to a
         * setting, so showSettings(boolean[]) must use the same order.
         */
        void saveSettings(boolean[] notifySettings);
    }

    interface SettingsModelContract extends BaseContract.BaseErrorView {
        void showSettings(NotifySettings settings);

        void showMessage(String message);

        void showLoading();

        void hideLoading();

        /**
         * Each of the four setters takes a Context along with the flag.
         */
        void setLightEnabled(boolean b, Context context);

        void setVibrateEnabled(boolean b, Context context);

        void setSoundEnabled(boolean b, Context context);

        void setPushEnabled(boolean b, Context context);

        void onLoadSuccess();

        void onSwitchError();

        void onResetSuccess();

        void onSaveSuccess();
    }

    interface SettingsPresenterContract extends BaseContract.BasePresenter {
        void showSettings(boolean[] array);

        void showLoading();

        void hideLoading();
    }

}
