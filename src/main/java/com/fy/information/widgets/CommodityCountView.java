/*
 * Quantity stepper built from an inflated layout: a minus icon, a plus icon and a number between
 * them. Each click changes an int count, redraws the number and reports the new value to an
 * optional listener. The count starts at 1, the minus button never takes it below 1 and the plus
 * button has no upper bound. Both buttons do nothing while editing is off, and setCount sets the
 * value from code.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.information.R;

/**
 * <p>Description  : 商品数量加减控件.</p>
 */
public class CommodityCountView extends LinearLayout {

    ImageView reduceButton;
    ImageView addButton;
    TextView countText;
    private int count = 1;
    private boolean editable = true;
    private OnCountChangeListener countChangeListener;

    public CommodityCountView(Context context) {
        this(context, null);
    }

    public CommodityCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the returned root is this view itself and the
        // lookups below search its new children.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_commoditycount, this, true);
        reduceButton = (ImageView) root.findViewById(R.id.iv_reduce);
        addButton = (ImageView) root.findViewById(R.id.iv_add);
        countText = (TextView) root.findViewById(R.id.tv_count);
        reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( !editable ) return;
                // Lower bound: at 1 a click is ignored and the listener is not called, so the
                // button never turns 1 into 0.
                if (count > 1) {
                    --count;
                    countText.setText(count + "");
                    if ( countChangeListener != null ) {
                        countChangeListener.onCountChanged(count);
                    }
                }
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( !editable ) return;
                ++count;
                countText.setText(count + "");
                if ( countChangeListener != null ) {
                    countChangeListener.onCountChanged(count);
                }
            }
        });
        // Runs before any listener can be registered, so the initial 1 is only displayed, not
        // reported.
        setCount(count);
    }

    /**
     * Gates only the two buttons; setCount still changes the value while editing is off.
     */
    public void setEditAble(boolean editAble){
        editable = editAble;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores and reports the value as given, with no check against the lower bound of 1 that the
     * minus button keeps; the listener fires even when the value is unchanged.
     */
    public void setCount(int count) {
        this.count = count;
        countText.setText(count + "");
        if ( countChangeListener != null ) {
            countChangeListener.onCountChanged(count);
        }
    }
    public void setOnCountChangeListener(OnCountChangeListener listener) {
        countChangeListener = listener;
    }

    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }
}
