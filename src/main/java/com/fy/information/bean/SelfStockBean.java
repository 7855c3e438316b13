package com.fy.information.bean;

/**
 * Reply of self/stock; nothing reads its data yet.
 */
public class SelfStockBean extends BaseBean {
}
