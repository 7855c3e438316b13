package com.fy.information.bean;

/**
 * Envelope with no data of its own; subclasses add theirs.
 */
public class BaseResponse extends BaseBean {
}
