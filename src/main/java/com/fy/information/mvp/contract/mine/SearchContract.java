package com.fy.information.mvp.contract.mine;

import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

/**
 * Search contract. Keywords are plain Strings, and results come as a List with type, keyword and a
 * more flag.
 */
public interface SearchContract {
    interface View2 extends BaseContract.BaseView{

        void showSearchSuggest(String keyword);

        void showSearchHistory(List<String> history);

        /**
         * more is a boolean passed alongside the results. loadSearchResults takes the same final
         * three arguments.
         */
        void showSearchResults(List<String> suggest, String type, String keyword, boolean more);

        void showSearchError(String message);

        void showSearchEmpty();

        void showSearchNoMore();

        /**
         * Clears the shown results without taking any payload.
         */
        void clearSearchResults();

        void showSearchLoading();

        void hideSearchLoading();

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onSearchHistory();

        void onSearchKeyword(String key);

        void onSearchKeywords(List<String> keys);

        void onSearchMore();

        void onSearchEnd();

        void onSearchReset();

    }

    interface Model extends BaseContract.BasePresenter{

        void loadSearchSuggest(String keyword);

        void loadSearchHistory();

        /**
         * keys is a List, the same type onSearchKeywords takes.
         */
        void loadSearchResults(List<String> keys, String type, String keyword, boolean more);

    }
}
