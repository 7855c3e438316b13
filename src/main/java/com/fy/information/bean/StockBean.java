package com.fy.information.bean;

/**
 * Stock payload sent by the COVID-19 page's JS bridge (JSON).
 */
public class StockBean {
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
