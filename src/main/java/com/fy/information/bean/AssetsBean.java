/*
 * Holds a date string and two lists of label/value entries, one for net assets and one for total
 * assets. Both lists use the nested AssetEntry type and are reached only through plain accessors,
 * so each stays null until its setter runs.
 */
package com.fy.information.bean;

import java.util.List;

public class AssetsBean{

    private String date;

    private List<AssetEntry> netAssets;
    private List<AssetEntry> totalAssets;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AssetEntry> getNetAssets() {
        return netAssets;
    }

    public void setNetAssets(List<AssetEntry> netAssets) {
        this.netAssets = netAssets;
    }

    public List<AssetEntry> getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(List<AssetEntry> totalAssets) {
        this.totalAssets = totalAssets;
    }

    public static class AssetEntry {

        private String label;
        /**
         * Stored as a whole-number int, so a fractional amount cannot be held in an entry.
         */
        private int value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
