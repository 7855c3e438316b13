package com.fy.information.bean;

/**
 * Plain status reply; callers read nothing else.
 */
public class UserInfoResponse extends BaseBean {
}
