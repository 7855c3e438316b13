/*
 * Shows a four-column table whose header row and data rows share one row layout, both filled from
 * OverviewDetail objects. The constructor inflates a separate copy of the row layout as the header
 * and keeps the detail passed in as the header's text. Each setNewData call first rewrites that
 * header and re-attaches it, then hands the list to the base adapter. Each data row is cast to
 * OverviewDetail in convert and bound by bindDetail, which sets text, per-column bold and a fixed
 * colour, and picks a change icon from the mark value.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.mvp.view.base.BaseApplication;
import com.socks.library.KLog;

import java.util.List;

public class F10OverviewDetailAdapter extends BaseQuickAdapter {

    /**
     * Header source: only its four column strings are used, in setupHeader; its bold flags and
     * mark play no part in the header.
     */
    private OverviewDetail detail;
    private Resources resources;
    private View headerView;

    public F10OverviewDetailAdapter(int layoutResId, OverviewDetail detail) {
        super(layoutResId, null);
        // Inflated with no parent, so the header uses the row layout but stays detached until
        // addHeaderView attaches it.
        headerView = LayoutInflater.from(BaseApplication.appContext).inflate(layoutResId, null, false);
        this.detail = detail;
        resources = BaseApplication.appContext.getResources();
    }

    /**
     * Fills the header cells from detail, then makes it the only header; removing all headers
     * first keeps repeated setNewData calls from stacking the same view.
     */
    private void setupHeader() {
        TextView tv_column_1 = headerView.findViewById(R.id.tv_column_1);
        TextView tv_column_2 = headerView.findViewById(R.id.tv_column_2);
        TextView tv_column_3 = headerView.findViewById(R.id.tv_column_3);
        TextView tv_column_4 = headerView.findViewById(R.id.tv_column_4);

        // findViewById returns null when the layout lacks that id, so these checks let layouts
        // with fewer than four columns reuse this adapter.
        if (tv_column_1 != null) {
            tv_column_1.setText(detail.column1);
        }
        if (tv_column_2 != null) {
            tv_column_2.setText(detail.column2);
        }
        if (tv_column_3 != null) {
            tv_column_3.setText(detail.column3);
        }
        if (tv_column_4 != null) {
            tv_column_4.setText(detail.column4);
        }

        removeAllHeaderView();
        addHeaderView(headerView);

    }

    /**
     * The header is rebuilt before the base class stores the data and refreshes, so header and
     * rows appear together.
     */
    @Override
    public void setNewData(List data) {
        setupHeader();
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDetail(helper, (OverviewDetail) item);
    }

    /**
     * Binds one row. Bold follows boldFlags, and mark picks the change icon.
     */
    protected void bindDetail(BaseViewHolder helper, OverviewDetail item) {

        TextView tv_column_1 = helper.getView(R.id.tv_column_1);
        TextView tv_column_2 = helper.getView(R.id.tv_column_2);
        TextView tv_column_3 = helper.getView(R.id.tv_column_3);
        TextView tv_column_4 = helper.getView(R.id.tv_column_4);
        ImageView iv_incre_decre = helper.getView(R.id.iv_incre_decre);

        if (tv_column_1 != null) {
            tv_column_1.setText(item.column1);
            // boldFlags index 0 to 3 matches columns 1 to 4; OverviewDetail keeps the array at
            // length four, so these indexes stay in range.
            tv_column_1.setTypeface(null, item.boldFlags[0] ? Typeface.BOLD : Typeface.NORMAL);
            // Colour is reset on every bind, so a reused row view always shows the same text
            // colour.
            tv_column_1.setTextColor(resources.getColor(R.color.mine_171717));
        }
        if (tv_column_2 != null) {
            tv_column_2.setText(item.column2);
            tv_column_2.setTypeface(null, item.boldFlags[1] ? Typeface.BOLD : Typeface.NORMAL);
            tv_column_2.setTextColor(resources.getColor(R.color.mine_171717));
        }
        if (tv_column_3 != null) {
            tv_column_3.setText(item.column3);
            tv_column_3.setTypeface(null, item.boldFlags[2] ? Typeface.BOLD : Typeface.NORMAL);
            tv_column_3.setTextColor(resources.getColor(R.color.mine_171717));
        }
        if (tv_column_4 != null) {
            tv_column_4.setText(item.column4);
            tv_column_4.setTypeface(null, item.boldFlags[3] ? Typeface.BOLD : Typeface.NORMAL);
            tv_column_4.setTextColor(resources.getColor(R.color.mine_171717));
        }
        if (iv_incre_decre != null) {
            //show incre and decre icon
            iv_incre_decre.setVisibility(View.VISIBLE);
            if (item.mark == 0) {
                iv_incre_decre.setImageResource(R.mipmap.ic_no_change);
            }
            else if (item.mark == -1) {
                iv_incre_decre.setImageResource(R.mipmap.ic_decrease);
            }
            else if (item.mark == 1) {
                iv_incre_decre.setImageResource(R.mipmap.ic_increase);
            }
            else if (item.mark == -2) {
                iv_incre_decre.setImageResource(R.mipmap.ic_new_shareholder);
            }
            else {
                KLog.d("top ten shareholders", "impossible mark image!");
            }
        }
    }


    /**
     * Row model: four display strings, a change mark and four bold flags, defaulting to null, 0
     * and all false.
     */
    public static class OverviewDetail {
        private String column1;
        private String column2;
        private String column3;
        private String column4;
        private int mark; //0:no change, 1:increase, -1:decrease, -2:first-time
        /**
         * Fixed at length four; setBoldFlags writes into it in place instead of replacing it.
         */
        private boolean[] boldFlags = new boolean[] {false, false, false, false};

        /**
         * Returns the live array, so a caller's writes change how the row is bound.
         */
        public boolean[] getBoldFlags() {
            return boldFlags;
        }

        /**
         * Copies flags by position, at most four: fewer flags leave later entries as they were,
         * extras are ignored and a null array changes nothing. Example: setBoldFlags(true) bolds
         * only column 1; five flags set columns 1 to 4 and drop the fifth.
         */
        public void setBoldFlags(boolean... flags) {
            if (flags != null) {
                int count = flags.length;
                for (int i = 0; i < count && i < 4; i++) {
                    boldFlags[i] = flags[i];
                }
            }
        }

        public int getMark() {
            return mark;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public String getColumn1() {
            return column1;
        }

        public void setColumn1(String column1) {
            this.column1 = column1;
        }

        public String getColumn2() {
            return column2;
        }

        public void setColumn2(String column2) {
            this.column2 = column2;
        }

        public String getColumn3() {
            return column3;
        }

        public void setColumn3(String column3) {
            this.column3 = column3;
        }

        public String getColumn4() {
            return column4;
        }

        public void setColumn4(String column4) {
            this.column4 = column4;
        }
    }
}
