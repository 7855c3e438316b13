package com.fy.information.bean;

/**
 * Reply of refreshQuotes; nothing reads its data yet.
 */
public class RefreshQuotesBean extends BaseBean {
}
