/*
 * Binds BaseInstanceBean to SignInData, which holds currentDate as a long and a list of SignInDate
 * entries. Each entry pairs a long date with an int points value. All values are stored as given,
 * with no checks.
 */
package com.fy.information.bean;

import java.util.List;

public class SignInInfo extends BaseInstanceBean<SignInInfo.SignInData> {
    public static class SignInData {
        /**
         * 当前日期
         */
        private long currentDate;
        /**
         * Null until setSignedInDateList runs. The getter returns the stored list object itself,
         * not a copy.
         */
        private List<SignInDate> signedInDateList;

        public long getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(long currentDate) {
            this.currentDate = currentDate;
        }

        public List<SignInDate> getSignedInDateList() {
            return signedInDateList;
        }

        public void setSignedInDateList(List<SignInDate> signedInDateList) {
            this.signedInDateList = signedInDateList;
        }

        public static class SignInDate {
            private long date;
            private int points;

            public long getDate() {
                return date;
            }

            public void setDate(long date) {
                this.date = date;
            }

            public int getPoints() {
                return points;
            }

            public void setPoints(int points) {
                this.points = points;
            }
        }
    }
}
