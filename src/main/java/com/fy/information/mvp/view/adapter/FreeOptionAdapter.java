/*
 * Binds the user's watch-list rows: name, code, current price and change, with colours, arrow
 * icons and a background band chosen from the stock's status and from the sign and size of its
 * change. Rows carry swipe menus and, in edit mode, inline handles; every action button forwards
 * to one OptionActionListener through onSelect, onTop or onDelete. toggleEditMode flips a shared
 * flag and redraws all rows, so each bind shows or hides the handles and locks or unlocks swiping.
 * getCodesInRange returns the codes of a contiguous slice of the data for the real-time quotes
 * base class.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.StockItem;
import com.fy.information.mvp.view.base.BaseApplication;
import com.socks.library.KLog;
import com.swipe.layout.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class FreeOptionAdapter extends BaseRealTimeQuotesAdapter {
    private StockItem anchorItem;
    private StockItem pendingItem;
    /**
     * Read on every bind; changed only through toggleEditMode.
     */
    private boolean editMode = false;
    private Resources resources;

    public FreeOptionAdapter() {
        super(R.layout.rv_item_freeoption, null);
        resources = BaseApplication.appContext.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (StockItem) item);
    }

    protected void bindItem(BaseViewHolder helper, StockItem item) {

        KLog.e("convert", item.getShortName());
        // Defaults first: an empty price shows "0.00" and an empty change "0.00%"; the status
        // branches below then overwrite these.
        helper.setText(R.id.tv_name, item.getShortName())
                .setText(R.id.tv_code, item.getCode())
                .setText(R.id.tv_now, TextUtils.isEmpty(item.getNow()) ? "0.00" : item.getNow())
                .setText(R.id.tv_amplitude, TextUtils.isEmpty(item.getAmplitude()) ? "0.00%" : item.getAmplitude())
                ;
        String status = item.getStatus();

        // A null or empty status goes to the last branch: dash price, "0.00%" and the neutral
        // background.
        if (!TextUtils.isEmpty(status)) {

            // Normal trading: the change text is set again as given, in white, and whether it
            // holds a percent sign decides the rest.
            if ("normal".equals(status)) {
                helper.setText(R.id.tv_amplitude, item.getAmplitude())
                        .setTextColor(R.id.tv_amplitude, resources.getColor(R.color.material_white));

                // A value with a percent sign is treated as a numeric change; any other value gets
                // no arrows, a black price and the neutral background.
                if(item.getAmplitude().contains("%")){
                    // A leading minus means a fall: price in the decrease colour, green and down
                    // arrows.
                    if (item.getAmplitude().startsWith("-")) {
                        helper.setTextColor(R.id.tv_now, resources.getColor(R.color.freeoption_decrease_textcolor));
                        setArrowIcon(helper.getView(R.id.tv_now), R.mipmap.ic_option_arrow_green);
                        setArrowIcon(helper.getView(R.id.tv_amplitude), R.mipmap.ic_option_arrow_down);

                        // Parses the text before "%" and takes its absolute value; "-4.2%" gives
                        // 4.2, which falls in the three-to-seven band.
                        float amplitude = Math.abs(Float.parseFloat(item.getAmplitude().split("%")[0]));

                        // Bands are up to 3 inclusive, above 3 and below 7, then 7 or more, so
                        // every parsed number gets one background.
                        if (amplitude <= 3.0f) {
                            helper.setBackgroundRes(R.id.tv_amplitude, R.drawable.bg_freeoption_decrease_zero_to_three);
                        } else if (amplitude < 7.0f && amplitude > 3.0f) {
                            helper.setBackgroundRes(R.id.tv_amplitude, R.drawable.bg_freeoption_decrease_three_to_seven);
                        } else if (amplitude >= 7.0f) {
                            helper.setBackgroundRes(R.id.tv_amplitude, R.drawable.bg_freeoption_decrease_seven_to_more);
                        }
                    } else {
                        helper.setTextColor(R.id.tv_now, resources.getColor(R.color.freeoption_raising_textcolor));
                        setArrowIcon(helper.getView(R.id.tv_now), R.mipmap.ic_option_arrow_red);
                        setArrowIcon(helper.getView(R.id.tv_amplitude), R.mipmap.ic_option_arrow_up);
                        // Without a minus the value is parsed as is, so "0.00%" counts as a rise
                        // and takes the lowest band.
                        float amplitude = Float.parseFloat(item.getAmplitude().split("%")[0]);

                        if (amplitude <= 3.0f) {
                            helper.setBackgroundRes(R.id.tv_amplitude, R.drawable.bg_freeoption_raising_zero_to_three);
                        } else if (amplitude < 7.0f && amplitude > 3.0f) {
                            helper.setBackgroundRes(R.id.tv_amplitude, R.drawable.bg_freeoption_raising_three_to_seven);
                        } else if (amplitude >= 7.0f) {
                            helper.setBackgroundRes(R.id.tv_amplitude, R.drawable.bg_freeoption_raising_seven_to_more);
                        }
                    }
                }else{
                    setArrowIcon(helper.getView(R.id.tv_now), null);
                    setArrowIcon(helper.getView(R.id.tv_amplitude), null);
                    helper
                            .setTextColor(R.id.tv_now, resources.getColor(R.color.material_black))
                            .setText(R.id.tv_now, item.getNow())
                            .setBackgroundRes(R.id.tv_amplitude, R.drawable.bg_risk_suspension_and_delisting)
                    ;
                }




            } else {
                // Arrows are cleared first so a reused row keeps no icons from a normal stock;
                // each of the four known statuses then shows a dash price and its own label, and
                // any other status keeps the text set at the top.
                setArrowIcon(helper.getView(R.id.tv_now), null);
                setArrowIcon(helper.getView(R.id.tv_amplitude), null);

                if (item.getStatus().equals("suspension")) {
                    helper
                            .setTextColor(R.id.tv_now, resources.getColor(R.color.material_black))
                            .setText(R.id.tv_now, "--")
                            .setTextColor(R.id.tv_amplitude, resources.getColor(R.color.material_white))
                            .setText(R.id.tv_amplitude, resources.getString(R.string.suspension))
                            .setBackgroundRes(R.id.tv_amplitude, R.drawable.bg_risk_suspension_and_delisting);
                } else if (item.getStatus().equals("delisting")) {
                    helper
                            .setTextColor(R.id.tv_now, resources.getColor(R.color.material_black))
                            .setText(R.id.tv_now, "--")
                            .setTextColor(R.id.tv_amplitude, resources.getColor(R.color.material_white))
                            .setText(R.id.tv_amplitude, resources.getString(R.string.delisting))
                            .setBackgroundRes(R.id.tv_amplitude, R.drawable.bg_risk_suspension_and_delisting);

                } else if (item.getStatus().equals("new")) {
                    helper
                            .setTextColor(R.id.tv_now, resources.getColor(R.color.freeoption_new_stock_text_color))
                            .setText(R.id.tv_now, "--")
                            .setTextColor(R.id.tv_amplitude, resources.getColor(R.color.freeoption_new_stock_text_color))
                            .setText(R.id.tv_amplitude, resources.getString(R.string.new_stock))
                            .setBackgroundRes(R.id.tv_amplitude, R.drawable.bg_risk_suspension_and_delisting);


                } else if ("unknown".equals(item.getStatus())) {
                    helper
                            .setTextColor(R.id.tv_now, resources.getColor(R.color.material_black))
                            .setText(R.id.tv_now, "--")
                            .setTextColor(R.id.tv_amplitude, resources.getColor(R.color.material_white))
                            .setText(R.id.tv_amplitude, "--")
                            .setBackgroundRes(R.id.tv_amplitude, R.drawable.bg_risk_suspension_and_delisting);
                }
            }


        } else {
            setArrowIcon(helper.getView(R.id.tv_now), null);
            setArrowIcon(helper.getView(R.id.tv_amplitude), null);

            helper
                    .setTextColor(R.id.tv_now, resources.getColor(R.color.material_black))
                    .setText(R.id.tv_now, "--")
                    .setTextColor(R.id.tv_amplitude, resources.getColor(R.color.material_white))
                    .setText(R.id.tv_amplitude, "0.00%")
                    .setBackgroundRes(R.id.tv_amplitude, R.drawable.bg_risk_suspension_and_delisting);
        }

        // Edit mode closes any open swipe menu and disables swiping, leaving the inline handles as
        // the way to act; otherwise the handles are hidden and swiping is re-enabled. Both
        // branches run on every bind, which is how notifyDataSetChanged applies a mode change to
        // all rows.
        if (editMode) {
            ((SwipeItemLayout) helper.itemView).closeMenu();

            helper.setVisible(R.id.rl_handle_stock, true);
            ((SwipeItemLayout) helper.itemView).setSwipeEnable(false);
        }
        else {
            helper.setVisible(R.id.rl_handle_stock, false);
            ((SwipeItemLayout) helper.itemView).setSwipeEnable(true);
        }

        // Listeners are set again on every bind so each button acts on the item now bound to this
        // row; the paired one and two buttons make the same listener call, and setListener must
        // have been called before any click arrives.
        helper.getView(R.id.rl_free_shares).setOnClickListener(v -> {
            onSharesClicked(item, v);
        });
        helper.getView(R.id.tv_delete_one).setOnClickListener(v -> {
            onDeleteOneClicked(item, v);
        });
        helper.getView(R.id.tv_delete_two).setOnClickListener(v -> {
            onDeleteTwoClicked(item, v);
        });
        helper.getView(R.id.tv_top_one).setOnClickListener(v -> {
            onTopOneClicked(item, v);
        });
        helper.getView(R.id.tv_top_two).setOnClickListener(v -> {
            onTopTwoClicked(item, v);
        });
    }

    private void onSharesClicked(StockItem item, View v) {
        listener.onSelect(item);
    }

    private void onDeleteOneClicked(StockItem item, View v) {
        listener.onDelete(item);
    }

    private void onDeleteTwoClicked(StockItem item, View v) {
        listener.onDelete(item);
    }

    private void onTopOneClicked(StockItem item, View v) {
        listener.onTop(item);
    }

    private void onTopTwoClicked(StockItem item, View v) {
        listener.onTop(item);
    }

    /**
     * Each switch sets the flag, redraws every row and clears the two item fields.
     */
    public void toggleEditMode() {
        if (editMode) {
            exitEditMode();
        }
        else {
            enterEditMode();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    private void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
        anchorItem = null;
        pendingItem = null;
    }

    private void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
        anchorItem = null;
        pendingItem = null;
    }

    /**
     * Places the drawable after the text, or clears all compound drawables when resId is null.
     * Height is the text size cast to int, then times 9 divided by 10 in integer arithmetic: a
     * 40.5px text size gives 36px; width is the drawable's minimum width.
     */
    private void setArrowIcon(TextView textView, @Nullable Integer resId) {
        int start = 0;
        int top = 0;

        if (resId != null) {
            Drawable drawable = textView.getResources().getDrawable(resId);
            drawable.setBounds(start, top,
                    drawable.getMinimumWidth(), (int) textView.getTextSize() * 9 / 10
            );
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Returns codes for positions startIndex through endIndex inclusive, in list order; subList's
     * end bound is exclusive, hence endIndex + 1, and indexes outside the data make subList throw.
     * Example: (2, 4) returns the codes of items 2, 3 and 4.
     */
    @Override
    public List<String> getCodesInRange(int startIndex, int endIndex) {
        List<String> codes = new ArrayList<>();
        List<StockItem> subItems = getData().subList(startIndex, endIndex + 1);
        List<String> subCodes = new ArrayList<>();
        for (StockItem item : subItems) {
            subCodes.add(item.getCode());
        }
        return subCodes;
    }

    public void setListener(OptionActionListener listener) {
        this.listener = listener;
    }

    private OptionActionListener listener;

    /**
     * Receiver for row actions; one per adapter, set through setListener.
     */
    public static interface OptionActionListener {
        public void onSelect(StockItem item);

        public void onTop(StockItem item);

        public void onDelete(StockItem item);
    }
}
