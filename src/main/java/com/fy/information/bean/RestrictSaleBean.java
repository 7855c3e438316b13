/*
 * Extends BaseResult with ShareholderItem as its element type; each item is three strings.
 */
package com.fy.information.bean;

/**
 * Reply of company/lockupExpirationList: lock-up expiries of a company.
 */
public class RestrictSaleBean extends BaseResult<RestrictSaleBean.ShareholderItem> {
    public static class ShareholderItem {
        private String date;
        /**
         * number and shareCapital are kept as strings, so any arithmetic on them needs parsing
         * first, and date is likewise not a date type.
         */
        private String number;
        private String shareCapital;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getShareCapital() {
            return shareCapital;
        }

        public void setShareCapital(String shareCapital) {
            this.shareCapital = shareCapital;
        }
    }
}
