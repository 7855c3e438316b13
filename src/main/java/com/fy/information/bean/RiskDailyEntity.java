package com.fy.information.bean;

/**
 * Body of a risk daily (daily_detail); nothing reads its fields yet.
 */
public class RiskDailyEntity {
}
