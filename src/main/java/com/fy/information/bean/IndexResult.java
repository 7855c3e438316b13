/*
 * Response whose payload holds a list of index items, each one row of display values: a code and
 * short name, three figures kept as strings, up, equal and down counts, and a selected flag.
 * IndexResult only fixes the payload type of BaseInstanceBean to IndexData, and IndexData only
 * wraps the list. No method here computes or checks anything; every member is a plain getter or
 * setter.
 */
package com.fy.information.bean;

import java.util.List;

public class IndexResult extends BaseInstanceBean<IndexResult.IndexData> {

    public static class IndexData {
        /**
         * Null when the payload omits it, so callers must check for null before iterating.
         */
        private List<IndexItem> index;

        public List<IndexItem> getIndex() {
            return index;
        }

        public void setIndex(List<IndexItem> index) {
            this.index = index;
        }

        public static class IndexItem {

            private String code;
            private String shortName;
            /**
             * amplitude, regulation and now are stored as strings and nothing here parses them, so
             * callers that compute with them must convert first.
             */
            private String amplitude;
            private String regulation;
            private String now;
            /**
             * Primitive counts read 0 when never set, which cannot be told apart from a real zero.
             */
            private int upCount;
            private int equalsCount;
            private int downCount;
            /**
             * False by default, and only setSelected changes it.
             */
            private boolean selected;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getAmplitude() {
                return amplitude;
            }

            public void setAmplitude(String amplitude) {
                this.amplitude = amplitude;
            }

            public String getRegulation() {
                return regulation;
            }

            public void setRegulation(String regulation) {
                this.regulation = regulation;
            }

            public String getNow() {
                return now;
            }

            public void setNow(String now) {
                this.now = now;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public int getUpCount() {
                return upCount;
            }

            public void setUpCount(int upCount) {
                this.upCount = upCount;
            }

            public int getEqualsCount() {
                return equalsCount;
            }

            public void setEqualsCount(int equalsCount) {
                this.equalsCount = equalsCount;
            }

            public int getDownCount() {
                return downCount;
            }

            public void setDownCount(int downCount) {
                this.downCount = downCount;
            }
        }
    }


}
