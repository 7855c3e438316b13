package com.fy.information.bean;

/**
 * Data of special/risk-demining; nothing reads its fields yet.
 */
public class RiskDemining {
}
