package com.fy.information.bean;

/**
 * Data of riskStatistics/company in its one-object form; nothing reads its fields yet.
 */
public class RiskStatisticsDetailBean {
}
