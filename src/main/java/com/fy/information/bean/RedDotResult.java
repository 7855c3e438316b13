/*
 * Response whose payload carries a dot count and a has-dot flag. Both are boxed and stay null when
 * absent, so unboxing getDotNum() or hasRedDot() without a null check throws NullPointerException.
 */
package com.fy.information.bean;

public class RedDotResult extends BaseInstanceBean<RedDotResult.RedDotData> {

    public static class RedDotData {
        private Integer dotNum;
        private Boolean hasRedDot;

        public Integer getDotNum() {
            return dotNum;
        }

        public void setDotNum(Integer dotNum) {
            this.dotNum = dotNum;
        }

        public Boolean hasRedDot() {
            return hasRedDot;
        }

        public void setHasRedDot(Boolean hasRedDot) {
            this.hasRedDot = hasRedDot;
        }

    }
}
