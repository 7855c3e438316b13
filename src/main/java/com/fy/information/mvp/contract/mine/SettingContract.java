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

        void showSettingEmpty();

        void showSettingItem(FilterBean.FilterItem filterItems);

        /**
         * position is a plain int. Model.toggleSetting takes the same index.
         */
        void showSettingToggle(int position);

        void showSettingLoading();

        void showSettingState(boolean isCheck);

        void showSettingMessage(String errorMsg);

        void showSettingSaved();

        void showSettingReset();

        void hideSettingLoading();

    }

    interface Presenter extends BaseContract.BaseErrorView{

        /**
         * Carries the checked state plus key, value and text Strings in one call.
         */
        void onSettingUpdate(boolean isChecked, String key, String value, String text);

        void onSettingToggle(boolean isSuccess);

        void onSettingKey(String key);

        void onSettingDone();

        void onSettingStart();

    }

    interface Model extends BaseContract.BasePresenter{

        void loadSettings();

        void toggleSetting(int position);

        /**
         * Arrays pass by reference, so changes the caller makes afterwards are visible to the
         * callee.
         */
        void saveSettings(boolean[] booleans);

        /**
         * Paired with View2.showSettingReset, which takes no payload.
         */
        void resetSettings();

    }

}
