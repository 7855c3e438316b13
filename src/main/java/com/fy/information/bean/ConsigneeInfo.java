/*
 * Holds an order's recipient as three text fields: the consignee's name, the phone and one
 * preformatted fullAddress. Each is a plain accessor pair with no validation, so any value that is
 * never set stays null.
 */
package com.fy.information.bean;

/**
 * Who receives an order and where, as the order detail shows it.
 */
public class ConsigneeInfo {
    private String consignee;
    private String phone;
    private String fullAddress;

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }
}
