package com.fy.information.bean;

/**
 * Answer of home/dayList; no caller reads more than the envelope yet.
 */
public class DayListBean extends BaseBean {
}
