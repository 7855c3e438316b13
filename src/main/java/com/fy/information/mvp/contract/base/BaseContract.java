package com.fy.information.mvp.contract.base;

import android.support.annotation.Nullable;

public interface BaseContract {

    interface BaseView {
        void showError(Throwable throwable);

        void onComplete();
    }

    interface BasePresenter {
        void hideLoading();
    }

    interface BaseErrorView {
        /**
         * Same signature as BaseView.showError, so a class implementing both supplies one method.
         */
        void showError(Throwable throwable);

        void showErrorWithTag(@Nullable Throwable throwable, String tag, boolean flag);
    }

}
