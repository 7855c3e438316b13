package com.fy.information.bean;

/**
 * Reply of me/checkPhoneAndCode; only the status is read.
 */
public class ResetPasswordBean extends BaseBean {
}
