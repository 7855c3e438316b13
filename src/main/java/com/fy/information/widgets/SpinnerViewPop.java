/*
 * Shows the chosen name and a down arrow. A tap builds a new pop-up list from the names in the
 * current data and flips the arrow up. Picking a row sets the text, dismisses the pop-up and
 * reports the row index. Any dismissal turns the arrow back down. The data list is the shared
 * state: setData fills it, and setSelectedIndexAndText, the pop-up rows and the reported indices
 * all refer to its order.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.bean.ParaBean;
import com.fy.information.mvp.view.adapter.ItemRemoveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down picker: shows the chosen name with an arrow; a tap opens a pop-up list of the names
 * given to setData. Picking one shows it and reports its index in that list to the listener.
 */
public class SpinnerViewPop extends LinearLayout {

    private final TextView textView;
    private final ImageView arrowView;
    /**
     * This is a copy owned by the view, so a later change to the caller's list does not change
     * what the pop-up offers.
     */
    private final List<ParaBean> data = new ArrayList<>();
    private ItemRemoveListener listener;
    /**
     * A new pop-up is made on every open, and the field holds the latest one so the row click can
     * dismiss it.
     */
    private PopupWindow popupWindow;

    public SpinnerViewPop(Context context) {
        this(context, null);
    }

    public SpinnerViewPop(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerViewPop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.mine_333333));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.mipmap.ic_arrow_down);
        LayoutParams arrowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = dp(4);
        addView(arrowView, arrowParams);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    /** The names the pop-up offers next time it opens. */
    public void setData(List<ParaBean> items) {
        data.clear();
        // A null list leaves the data empty, so the next tap opens nothing.
        if (items != null) data.addAll(items);
    }

    /** Shows the name at index of the current data. */
    public void setSelectedIndexAndText(int index) {
        // An out-of-range index, or a call made before setData, leaves the shown text unchanged.
        if (index >= 0 && index < data.size()) {
            textView.setText(data.get(index).getParaName());
        }
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setOnSpinnerItemClickListener(ItemRemoveListener listener) {
        this.listener = listener;
    }

    private void showPopup() {
        // With no data there is nothing to pick, so no pop-up opens and the arrow stays down.
        if (data.isEmpty()) return;
        List<String> names = new ArrayList<>();
        for (ParaBean bean : data) names.add(bean.getParaName());
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // The pop-up is as wide as this view but never narrower than 120dp. Passing true makes it
        // focusable, so it takes the touches and the back key closes it.
        popupWindow = new PopupWindow(listView, Math.max(getWidth(), dp(120)), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable on the pop-up, together with outside-touchable, lets a tap outside
        // the pop-up dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs for every dismissal, whether it comes from a pick, an outside tap or
                // the back key, so the arrow never stays up.
                arrowView.setImageResource(R.mipmap.ic_arrow_down);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position equals the data index, because the names were built from the
                // data in order.
                textView.setText(data.get(position).getParaName());
                popupWindow.dismiss();
                // The reported value is an index into the data, not a ParaBean, so the listener
                // looks the item up itself.
                if (listener != null) listener.onItemRemove(position);
            }
        });
        arrowView.setImageResource(R.mipmap.ic_arrow_up);
        popupWindow.showAsDropDown(this);
    }

    private int dp(float value) {
        // The cast truncates, so 4.5 pixels becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
