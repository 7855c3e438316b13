package com.fy.information.bean;

/**
 * List response whose items are F10OverviewBean.StockPledge entries.
 */
public class StockPledgeList extends BaseListBean<F10OverviewBean.StockPledge> {
}
