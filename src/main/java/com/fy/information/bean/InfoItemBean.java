/*
 * Holds one shop order through plain getters and setters: its number, status, total points, date,
 * pay type, consignee and list of goods lines. The bean neither computes the total from the goods
 * lines nor checks the status, so both stay as received.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * One order of the points shop (pointsRedeem/orderDetail, orderList, orderSubmit).
 */
public class InfoItemBean {
    private String _id;
    private String orderNo;
    private int status;
    /**
     * integral here is the order's own int field, separate from the per-line integral and number
     * in GoodsInfo.
     */
    private int integral;
    private String date;
    private String payType;
    /**
     * consigneeInfo and goodsOrderInfos are null until set, so readers must check them before use.
     */
    private ConsigneeInfo consigneeInfo;
    private List<GoodsInfo> goodsOrderInfos;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public ConsigneeInfo getConsigneeInfo() {
        return consigneeInfo;
    }

    public void setConsigneeInfo(ConsigneeInfo consigneeInfo) {
        this.consigneeInfo = consigneeInfo;
    }

    public List<GoodsInfo> getGoodsOrderInfos() {
        return goodsOrderInfos;
    }

    public void setGoodsOrderInfos(List<GoodsInfo> goodsOrderInfos) {
        this.goodsOrderInfos = goodsOrderInfos;
    }
}
