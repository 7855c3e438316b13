package com.fy.information.bean;

/**
 * Reply of self/indexList; nothing reads its data yet.
 */
public class IndexListBean extends BaseBean {
}
