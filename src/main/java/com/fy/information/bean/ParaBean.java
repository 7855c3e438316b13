package com.fy.information.bean;

/**
 * One period choice of the stock risk filter (built by the app, not sent by the server).
 */
public class ParaBean {
    private String paraName;

    public String getParaName() {
        return paraName;
    }

    public void setParaName(String paraName) {
        this.paraName = paraName;
    }
}
