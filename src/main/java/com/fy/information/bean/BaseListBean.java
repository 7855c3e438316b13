package com.fy.information.bean;

import java.util.List;

/**
 * Envelope whose data is a list, with the paging cursor in page.
 */
public class BaseListBean<T> extends BaseBean {
    private List<T> data;
    private Page page;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
