/*
 * Defines the search screen's roles. The presenter searches by keyword and id, optionally with a
 * type, or with five filter lists and a count. The callback streams results with clear and done
 * flags, plus start, done, reset and string errors. The view keeps search history, reports counts
 * and shows a PagedResponse page of Information.
 */
package com.fy.information.mvp.contract2;

import com.fy.information.bean.Information;
import com.fy.information.bean.PagedResponse;
import com.fy.information.mvp.contract.base.BaseContract.BaseErrorView;
import com.fy.information.mvp.contract.base.BaseContract.BasePresenter;
import com.fy.information.mvp.contract.base.BaseContract.BaseView;

import java.util.List;

/**
 * 搜索 MVP 契约。
 */
public interface SearchContract {

    interface SearchView extends BaseView {
        long getSearchCount();
        /**
         * Gives a count for one category alongside the overall count from getSearchCount.
         */
        long getSearchCountFor(String category);
        void addSearchHistory(String keyword);
        void removeSearchHistory(String id);
        /**
         * History comes back as a list of string lists, one inner list per entry or group.
         */
        List<List<String>> getSearchHistory();
        void showSearchResult(PagedResponse.PageData<Information> result);
        void showSearchKeyword(String keyword);
        /**
         * Unlike showSearchSuggestions, this takes a sort string ahead of the same five lists.
         */
        void showSearchFilters(String sort, List<String> types, List<String> dates,
                               List<String> sources, List<String> ranges, List<String> tags);
        void showSearchSuggestions(List<String> types, List<String> dates,
                                   List<String> sources, List<String> ranges,
                                   List<String> tags);
        void showSearchState(boolean visible, String type, String id);
        void showSearchDetail(boolean visible, String type, String id, String keyword);
    }

    interface SearchPresenter extends BasePresenter {
        void search(String keyword, String id);
        void searchWithType(String keyword, String type, String id);
        /**
         * Takes the same five lists as the view's suggestions plus a long count, so the argument
         * order must match those methods.
         */
        void searchAdvanced(String keyword, List<String> types, List<String> dates,
                            List<String> sources, List<String> ranges, List<String> tags, long count);
        void clearSearch(String id, String type);
        void clearSearchType(String type, String id, String subType);
    }

    interface SearchCallback extends BaseErrorView {
        void onSearchStart();
        /**
         * Two flags come with each batch: clear means drop the earlier results first, and done
         * means no more batches follow.
         */
        void onSearchResults(List<Information> items, boolean clear, boolean done);
        void onSearchDone(boolean refresh);
        void onSearchReset();
        void onSearchError(String msg);
    }
}
