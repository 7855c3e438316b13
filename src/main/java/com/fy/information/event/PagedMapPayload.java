/*
 * An event bundling a raw Map of values, a RecyclerPollTask from RefreshManager, a page index and
 * a page size. The constructor sets all four, and each has its own setter. Nothing here checks the
 * page numbers, so zero or negative values pass through unchanged. The Map has no type parameters,
 * so readers cast its contents.
 */
package com.fy.information.event;

import com.fy.information.mvp.refresh.RefreshManager.RecyclerPollTask;

import java.util.Map;

public class PagedMapPayload extends ResultBase {
    private Map values;
    private RecyclerPollTask detail;
    private int pageIndex;
    private int pageSize;

    public PagedMapPayload(Map values, RecyclerPollTask detail, int pageIndex, int pageSize) {
        this.values = values;
        this.detail = detail;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Map getValues() {
        return values;
    }

    public void setValues(Map values) {
        this.values = values;
    }

    public RecyclerPollTask getDetail() {
        return detail;
    }

    public void setDetail(RecyclerPollTask detail) {
        this.detail = detail;
    }
}
