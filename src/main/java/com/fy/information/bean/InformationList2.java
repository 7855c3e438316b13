/*
 * Pairs a list of Information items, null until setDataList runs, with minSort, a long that stays
 * 0 until it is set.
 */
package com.fy.information.bean;

import java.util.List;

public class InformationList2 {
    private List<Information> dataList;
    private long minSort;

    public void setMinSort(long minSort) {
        this.minSort = minSort;
    }

    public long getMinSort() {
        return minSort;
    }

    public List<Information> getDataList() {
        return dataList;
    }

    public void setDataList(List<Information> dataList) {
        this.dataList = dataList;
    }
}
