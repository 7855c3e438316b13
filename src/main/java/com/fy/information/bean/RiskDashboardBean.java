package com.fy.information.bean;

/**
 * Reply of riskStatistics/risk_dashboard; nothing reads its data yet.
 */
public class RiskDashboardBean extends BaseBean {
}
