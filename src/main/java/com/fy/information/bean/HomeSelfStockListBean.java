package com.fy.information.bean;

/**
 * Answer of home/selfStockList; no caller reads more than the envelope yet.
 */
public class HomeSelfStockListBean extends BaseBean {
}
