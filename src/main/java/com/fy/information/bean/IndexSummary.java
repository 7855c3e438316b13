package com.fy.information.bean;

/**
 * Plain status reply (home/indexSelected, quiz index); only the status is read.
 */
public class IndexSummary extends BaseBean {
}
