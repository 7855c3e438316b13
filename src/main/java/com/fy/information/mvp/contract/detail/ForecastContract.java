/*
 * Declares the forecast roles. ForecastPresenter loads or updates by code and count, and
 * ForecastView shows ForecastItem lists and a state string and reports counts. ForecastErrorView
 * hides the error, sets items with isFailure, or shows a message.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.ForecastBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface ForecastContract {

    interface ForecastView extends BaseContract.BaseView {
        int getForecastCount();

        /**
         * Unlike the per-code count lookups in the dividend, finance, pledge and shareholder
         * contracts, this one takes a boolean as well as the code.
         */
        int getForecastCountBy(String code, boolean type);

        void showForecastState(String type);

        void showForecast(List<ForecastBean.ForecastItem> list);
    }

    interface ForecastPresenter extends BaseContract.BasePresenter {
        void loadForecast(String code, int count);

        void updateForecast(String code, int count);
    }

    interface ForecastErrorView extends BaseContract.BaseErrorView {
        void hideForecastError();

        void setForecastErrorItems(List<ForecastBean.ForecastItem> list, boolean isFailure);

        void showForecastErrorMessage(String msg);


    }
}
