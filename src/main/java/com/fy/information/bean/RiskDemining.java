package com.fy.information.bean;

import java.util.List;

/**
 * Data of special/risk-demining: a title, a summary and the companies with the most recent risk
 * events, most first.
 */
public class RiskDemining {
    private String title;
    private String summary;
    private List<StockItem> stocks;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public List<StockItem> getStocks() {
        return stocks;
    }
}
