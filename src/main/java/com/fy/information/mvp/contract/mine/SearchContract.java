package com.fy.information.mvp.contract.mine;

import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

/**
 * Search contract. Keywords are plain Strings, and results come as a List with type, keyword and a
 * more flag.
 */
public interface SearchContract {
    interface View2 extends BaseContract.BaseView{

        void requestTags(String keyword);

        void onTagsLoaded(List<String> history);

        /**
         * more is a boolean passed alongside the results. submitFeedback takes the same final
         * three arguments.
         */
        void submitTags(List<String> suggest, String type, String keyword, boolean more);

        void onError(String message);

        void onEmpty();

        void onLoadStart();

        /**
         * Ends a failed submit without taking any payload.
         */
        void onSubmitFinish();

        void showSearchLoading();

        void onComplete2();

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void hideTypes();

        void onSearchKeyword(String key);

        void showTypes(List<String> keys);

        void onEmptyState();

        void onSearchEnd();

        void onRequestFailed();

    }

    interface Model extends BaseContract.BasePresenter{

        void uploadImage(String keyword);

        void loadFeedbackTypes();

        /**
         * keys is a List, the same type showTypes takes.
         */
        void submitFeedback(List<String> keys, String type, String keyword, boolean more);

    }
}
