package com.fy.information.bean;

import java.util.List;

/**
 * Envelope whose data is a list, without paging.
 */
public class BaseResult<T> extends BaseBean {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
