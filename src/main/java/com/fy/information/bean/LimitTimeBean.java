/*
 * Gives BaseInstanceBean a LimitTime payload that holds one int.
 */
package com.fy.information.bean;

public class LimitTimeBean extends BaseInstanceBean<LimitTimeBean.LimitTime>{

    /**
     * A non-static inner class, so creating one in code needs an enclosing LimitTimeBean instance.
     */
    public class LimitTime{

        private int limitTime;
        
        public int getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(int limitTime) {
            this.limitTime = limitTime;
        }

    }
}
