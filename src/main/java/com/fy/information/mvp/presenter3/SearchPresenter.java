/*
 * Runs keyword searches with five optional filter lists against an InformationPresenter model and
 * pages through the results with a sort cursor. showSearchSuggestions stores the filters, and
 * addSearchHistory and getSearchCountFor send them again. showSearchKeyword searches with five
 * empty lists instead. Each non-empty result page is added to resultList, and the cursor moves to
 * that page's minimum sort value, which getSearchCountFor sends next. Detail and state toggles go
 * straight to the model.
 */
package com.fy.information.mvp.presenter3;

import com.fy.information.bean.Information;
import com.fy.information.bean.PagedResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract2.SearchContract;
import com.fy.information.mvp.presenter.info2.InformationPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter implements SearchContract.SearchView {

    /**
     * A cursor of 0 means the next result starts a new list; otherwise it holds the minimum sort
     * of the last page.
     */
    private long cursor;
    private List<String> authorList;
    private List<String> regionList;
    private List<Information> resultList;
    private List<String> sourceList;
    private List<String> tagList;
    private List<String> typeList;

    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    public SearchPresenter(SearchContract.SearchCallback viewCallback) {
        super(viewCallback);
    }

    public SearchContract.SearchPresenter buildModel() {
        // resultList is created here, so it exists only after buildModel has run; showSearchResult
        // reads it without a null check.
        resultList = new ArrayList<>();
        return new InformationPresenter(this);
    }

    @Override
    public void showSearchKeyword(String key) {
        // Resets paging and searches with five empty lists, ignoring the stored filters without
        // clearing them.
        cursor = 0L;
        ((SearchContract.SearchPresenter) model).searchAdvanced(key, new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), 0L);
    }

    /**
     * Continues from the current cursor with the stored filters. The argument goes in the keyword
     * position, and the value returned is the cursor as it was before any new result.
     */
    @Override
    public long getSearchCountFor(String type) {
        ((SearchContract.SearchPresenter) model).searchAdvanced(type, tagList, sourceList, authorList, typeList, regionList, cursor);
        return cursor;
    }

    /**
     * Returns the stored filter lists in the fixed order tag, source, author, type, region, with
     * null where no filter is set.
     */
    @Override
    public List<List<String>> getSearchHistory() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(tagList);
        arrayList.add(sourceList);
        arrayList.add(authorList);
        arrayList.add(typeList);
        arrayList.add(regionList);
        return arrayList;
    }

    @Override
    public void showSearchSuggestions(List<String> tags, List<String> sources, List<String> authors, List<String> types, List<String> regions) {
        // Empty lists are stored as null, so a filter given as [] is sent to the model as null.
        tagList = (tags == null || tags.isEmpty()) ? null : tags;
        sourceList = (sources == null || sources.isEmpty()) ? null : sources;
        authorList = (authors == null || authors.isEmpty()) ? null : authors;
        typeList = (types == null || types.isEmpty()) ? null : types;
        regionList = (regions == null || regions.isEmpty()) ? null : regions;
    }

    @Override
    public void showSearchFilters(String str, List<String> tags, List<String> sources, List<String> authors, List<String> types, List<String> regions) {
        // Clears held results but not the cursor, then replaces the stored filters.
        List<Information> results = resultList;
        if (results != null) {
            results.clear();
        }
        showSearchSuggestions(tags, sources, authors, types, regions);
    }

    @Override
    public void addSearchHistory(String key) {
        // Starts a new search from cursor 0 with the stored filters.
        cursor = 0L;
        ((SearchContract.SearchPresenter) model).searchAdvanced(key, tagList, sourceList, authorList, typeList, regionList, cursor);
    }

    @Override
    public void showSearchResult(PagedResponse.PageData<Information> pageData) {
        boolean hasMore;
        boolean isFirstPage;
        if (getView() != null) {
            // Empty page: with nothing held the view gets onSearchReset; with results held and
            // cursor 0 it gets onSearchStart; otherwise it gets onSearchDone(false).
            if (pageData == null || pageData.getDataList() == null || pageData.getDataList().size() == 0) {
                if (resultList.size() == 0) {
                    ((SearchContract.SearchCallback) getView()).onSearchReset();
                    return;
                } else if (cursor == 0) {
                    ((SearchContract.SearchCallback) getView()).onSearchStart();
                    return;
                } else {
                    ((SearchContract.SearchCallback) getView()).onSearchDone(false);
                    return;
                }
            }
            // A first page replaces old results and reports more only with at least 10 entries; a
            // later page always reports hasMore true. Example: a first page of 6 gives hasMore
            // false and isFirstPage true.
            if (cursor == 0) {
                resultList.clear();
                hasMore = pageData.getDataList().size() >= 10;
                isFirstPage = true;
            } else {
                isFirstPage = false;
                hasMore = true;
            }
            // resultList itself goes to the view, not a copy, so later pages change the list the
            // view holds.
            resultList.addAll(pageData.getDataList());
            ((SearchContract.SearchCallback) getView()).onSearchResults(resultList, hasMore, isFirstPage);
            // The cursor advances only after the view is told, so the first-page checks above use
            // the value that was requested.
            cursor = pageData.getMinSort();
        }
    }

    @Override
    public void showSearchDetail(boolean enabled, String id, String type, String cid) {
        // When enabled is true the model's clearSearchType is called; when it is false
        // searchWithType is called, with the same three ids either way.
        if (enabled) {
            ((SearchContract.SearchPresenter) model).clearSearchType(id, type, cid);
        } else {
            ((SearchContract.SearchPresenter) model).searchWithType(id, type, cid);
        }
    }

    @Override
    public void showSearchState(boolean thumbsUp, String type, String id) {
        // thumbsUp true calls search and false calls clearSearch; both get type then id.
        if (thumbsUp) {
            ((SearchContract.SearchPresenter) model).search(type, id);
        } else {
            ((SearchContract.SearchPresenter) model).clearSearch(type, id);
        }
    }

    @Override
    public long getSearchCount() {
        // Returns the paging cursor, not a result count.
        return cursor;
    }

    @Override
    public void removeSearchHistory(String msg) {
        // The message goes to onSearchError; no stored filter or result is removed.
        if (getView() != null) {
            ((SearchContract.SearchCallback) getView()).onSearchError(msg);
        }
    }
}
