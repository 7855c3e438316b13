/*
 * Lays out the current month as a seven-column grid of day cells and marks the days on which
 * sign-in points were earned. The adapter builds every cell once in its constructor: a row of
 * weekday names, greyed filler dates before the 1st, the days up to today, and greyed cells that
 * complete today's week. addItems and setDayIntegral later write points into existing cells by
 * grid position and refresh them. convertDay draws each cell from its text, color, points and
 * today flag.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.SignInInfo;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DateUtils;
import com.fy.information.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IntegralCalendarView extends FrameLayout {
    private GridLayoutManager layoutManager;
    private IntegralCalendarAdapter adapter;

    public IntegralCalendarView(Context context) {
        this(context, null);
    }

    public IntegralCalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegralCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View header = LayoutInflater.from(BaseApplication.appContext).inflate(R.layout.layout_calendar_month, null, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        header.setLayoutParams(layoutParams);
        ((TextView) header.findViewById(R.id.tv_month)).setText(String.valueOf(DateUtils.currentMonth()));

        RecyclerView rv = new RecyclerView(BaseApplication.appContext);
        // Seven spans give one column per weekday, matching the seven names in the first row,
        // which starts on Sunday.
        layoutManager = new GridLayoutManager(BaseApplication.appContext, 7);
        rv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rv.setLayoutManager(layoutManager);
        adapter = new IntegralCalendarAdapter(new ArrayList<>());
        rv.setAdapter(adapter);

        // Nested scrolling is off, so the grid, which wraps its content, moves with an enclosing
        // scroll container instead of scrolling on its own.
        rv.setNestedScrollingEnabled(false);
        rv.setPadding(0, 0, 0, DisplayUtils.dpToPx(getContext(), 20));

        addView(rv);
    }

    /**
     * Each sign-in date must fall inside the grid built for the current month (see
     * bindIntegralItem). The whole grid is redrawn once, after all points are written.
     */
    public void addItems(List<SignInInfo.SignInData.SignInDate> list) {
        for (SignInInfo.SignInData.SignInDate signInDate : list) {
            adapter.bindIntegralItem(signInDate);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * position is a cell index in the grid that counts the seven weekday-name cells and the filler
     * cells; it is not a day of the month. An index outside the grid throws.
     */
    public void setDayIntegral(int position, int integral) {
        DayCell cell = (DayCell) adapter.getData().get(position);
        cell.setIntegral(integral);
        adapter.notifyItemChanged(position);
    }

    public class IntegralCalendarAdapter extends BaseQuickAdapter {
        private final int daysPerWeek = 7;
        private final String[] weekDayNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        //对data进行初始化
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        /**
         * These field initializers run before the constructor body, which relies on all of them.
         * They fix the grid to the month that is current when the adapter is created.
         */
        int year = DateUtils.currentYear();
        //month will *ranging from 1 to 12
        int month = DateUtils.currentMonth();
        //得出1号在一周中的第几天
        // dayOfWeek counts Sunday as 0, and the grid counts it as 1.
        @SuppressWarnings("deprecation")
        int firstDayOffset = DateUtils.dayOfWeek(new Date(year - 1900, month - 1, 1)) + 1;
        /**
         * Weekday of today in the same 1-based, Sunday-first numbering; it sets how many cells
         * follow today to finish its row.
         */
        @SuppressWarnings("deprecation")
        int todayWeekday = DateUtils.dayOfWeek(new Date(year - 1900, month - 1, today)) + 1;
        @SuppressWarnings("deprecation")
        int daysInMonth = DateUtils.daysInMonth(year, month - 1, 1);

        public IntegralCalendarAdapter(List<DayCell> data) {
            // total counts 7 name cells, firstDayOffset - 1 leading cells, today day cells and 7 -
            // todayWeekday trailing cells. Example: the 1st on a Wednesday gives firstDayOffset 4,
            // and today being the 10th, a Friday, gives todayWeekday 6, so total = 4 + 7 + 10 + 7
            // - 6 - 1 = 21, which is three rows.
            super(R.layout.rv_item_integralcalender2, data);
            //此处为总天数的计算: 超出本月的1号需要补齐第一个星期
            int total = firstDayOffset + daysPerWeek + today
                    + daysPerWeek - todayWeekday - 1;

            // In that example, i 0-6 get the names, i 7-9 get the fillers daysInMonth - 2 to
            // daysInMonth, i 10-19 get days 1 to 10, and i 20 gets the label 1.
            for (int i = 0; i < total; i++) {
                DayCell dayCell = new DayCell();
                if (i < daysPerWeek) {
                    //周历显示
                    dayCell.setText2(weekDayNames[i]);
                    dayCell.setTextColor2(getResources().getColor(R.color.color_262626));
                } else if (i < firstDayOffset + daysPerWeek - 1) {
                    //|position -7 + 1| is days before begin.
                    dayCell.setText2(String.valueOf(daysInMonth - firstDayOffset + i - daysPerWeek + 2));
                    dayCell.setTextColor2(getResources().getColor(R.color.color_BCBCBC));
                } else if (i < daysPerWeek + firstDayOffset - 1 + today) {
                    //如果已经超过月份的第一天, 那么显示每个月第一天开始的每天
                    dayCell.setText2(String.valueOf(i - daysPerWeek - (firstDayOffset - 1) + 1));
                    dayCell.setTextColor2(getResources().getColor(R.color.color_262626));
                } else {
                    //超出月末的最后一天, 就从1号开始显示
                    dayCell.setText2(String.valueOf(i - daysPerWeek - (firstDayOffset - 1) - today + 1));
                    dayCell.setTextColor2(getResources().getColor(R.color.color_BCBCBC));
                }

                // data is the same list handed to super above, so these inserts fill the adapter's
                // items, which getItemCount counts through mData.
                data.add(i, dayCell);
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            DayCell dayCell = (DayCell) item;
            convertDay(holder, dayCell);
        }

        protected void convertDay(BaseViewHolder holder, DayCell dayCell) {
            // Only bindIntegralItem sets the today flag, so today's cell shows the today label
            // only after a sign-in date for today has been bound.
            if (dayCell.isToday()) {
                holder.setBackgroundRes(R.id.tv_date, R.drawable.bg_calender_circle_blue)
                        .setText(R.id.tv_date, R.string.today2)
                        .setTextColor(R.id.tv_date, getResources().getColor(R.color.material_white));
            } else {
                // A point count of zero means no sign-in, so the cell gets a transparent
                // background and its +N label is hidden.
                int id = dayCell.getIntegral() == 0 ? R.color.color_transparent : R.drawable.bg_calender_circle_blue2;
                holder.setBackgroundRes(R.id.tv_date, id)
                        .setText(R.id.tv_date, String.valueOf(dayCell.getText()))
                        .setTextColor(R.id.tv_date, dayCell.getTextColor());
            }

            if (dayCell.getIntegral() != 0) {
                holder.setText(R.id.tv_integral, "+" + dayCell.getIntegral());
                holder.setVisible(R.id.tv_integral, true);
            } else {
                holder.setVisible(R.id.tv_integral, false);
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public void bindIntegralItem(SignInInfo.SignInData.SignInDate signInDate) {
            // The cell index is 7 name cells plus firstDayOffset - 1 fillers plus day - 1. With
            // the 1st on a Wednesday (firstDayOffset 4), day 1 maps to cell 10 and day 10 to cell
            // 19, and a day beyond the last grid cell throws IndexOutOfBoundsException. Each bound
            // date also sets or clears that cell's today flag.
            int day = DateUtils.dayOfMonth(signInDate.getDate());
            //由于设置单元格的时候, 是直接设置到第几个单元格, 而不是具体日期
            //所以需要计算单元格所在位置
            ((DayCell) mData.get(firstDayOffset + daysPerWeek - 1 + day - 1)).setIntegral(signInDate.getPoints());
            ((DayCell) mData.get(firstDayOffset + daysPerWeek - 1 + day - 1)).setToday(DateUtils.isToday(signInDate.getDate()));
        }
    }

    /**
     * Holds the display state of one grid cell. An integral of 0 means no points. The adapter
     * constructor overwrites the text and textColor defaults for every cell.
     */
    public class DayCell {
        private String text = "0";
        private int integral = 0;
        private boolean today = false;
        private int textColor = 0;

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor2(int textColor) {
            this.textColor = textColor;
        }

        public String getText() {
            return text;
        }

        public void setText2(String text) {
            this.text = text;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public boolean isToday() {
            return today;
        }

        public void setToday(boolean today) {
            this.today = today;
        }
    }
}
