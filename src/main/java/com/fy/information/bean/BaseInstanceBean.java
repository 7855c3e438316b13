package com.fy.information.bean;

/**
 * Envelope whose data is one object.
 */
public class BaseInstanceBean<T> extends BaseBean {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
