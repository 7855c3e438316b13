package com.fy.information.bean;

/**
 * The list envelope under its other name: data is a list, page the paging cursor when sent.
 */
public class BaseResult<T> extends BaseListBean<T> {
}
