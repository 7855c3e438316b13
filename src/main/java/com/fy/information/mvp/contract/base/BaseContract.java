package com.fy.information.mvp.contract.base;

import android.support.annotation.Nullable;

public interface BaseContract {

    /**
     * What BasePresenter asks of the view it holds; BaseView, BaseErrorView and View are each one.
     */
    interface ErrorView {
        void showError(Throwable throwable);
    }

    interface BaseView extends ErrorView {
        void showError(Throwable throwable);

        void onComplete();
    }

    /**
     * The model side: BasePresenter's createModel() returns one, and onComplete calls its
     * hideLoading. BaseModel and Model are other names of it.
     */
    interface BasePresenter extends Model {
        void hideLoading();
    }

    interface BaseModel {
        void hideLoading();
    }

    interface Model extends BaseModel {
    }

    /**
     * The Kotlin screens' contracts: View is the screen, Presenter its presenter.
     */
    interface View extends ErrorView {
    }

    interface Presenter extends BaseView {
    }

    interface BaseErrorView extends ErrorView {
        /**
         * Same signature as BaseView.showError, so a class implementing both supplies one method.
         */
        void showError(Throwable throwable);

        void showErrorWithTag(@Nullable Throwable throwable, String tag, boolean flag);
    }

}
