/*
 * Holds two blocks of pie-chart statistics, self and refer, each with a count, a list of slices, a
 * title and a placeholder flag. The nested slice type extends the chart widget's PieChartItem and
 * overrides getValue to report its integer number. Its label and percentage stay plain strings
 * beside that number. Everything is set through setters with no checks, so an unset block or list
 * is null.
 */
package com.fy.information.bean;

import com.fy.information.widgets.chart.pie.PieChart.PieSlice;

import java.util.List;

public class PieStatistics {


    /**
     * count：个数，list：占比数据，statisticsTitle：标题，placeHolder：暂无数据
     */
    private StatisticsBlock self;
    private StatisticsBlock refer;

    public StatisticsBlock getSelf() {
        return self;
    }

    public void setSelf(StatisticsBlock self) {
        this.self = self;
    }

    public StatisticsBlock getRefer() {
        return refer;
    }

    public void setRefer(StatisticsBlock refer) {
        this.refer = refer;
    }

    public static class StatisticsBlock{
        private int count;
        private List<PieChartItem> list;
        private String statisticsTitle;
        private boolean placeHolder;
        /**
         * Defaults to true, so a block never passed to setSelf(false) reports isSelf() as true,
         * even when it is stored under refer.
         */
        private boolean isSelf = true;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PieChartItem> getList() {
            return list;
        }

        public void setList(List<PieChartItem> list) {
            this.list = list;
        }

        public String getStatisticsTitle() {
            return statisticsTitle;
        }

        public void setStatisticsTitle(String statisticsTitle) {
            this.statisticsTitle = statisticsTitle;
        }

        public boolean isPlaceHolder() {
            return placeHolder;
        }

        public void setPlaceHolder(boolean placeHolder) {
            this.placeHolder = placeHolder;
        }

        public boolean isSelf() {
            return isSelf;
        }

        /**
         * Has the same name as the outer class's setSelf, but this one only changes the isSelf
         * flag of this block and stores no block.
         */
        public void setSelf(boolean self) {
            isSelf = self;
        }
    }

    public static class PieChartItem extends com.fy.information.widgets.chart.pie.PieChartItem {
        @Override
        public float getValue() {
            // Widens the int number to float, so number 3 gives 3.0f. Label and percentage take no
            // part in the value.
            return number;
        }

        private String label;
        private int number;
        private String percentage;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }
    }
}
