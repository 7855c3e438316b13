/*
 * A text view that switches between a selected style and an unselected style, each with its own
 * text colour and background. The flag is kept in a private field and reported through isSelected.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fy.information.R;

public class CommodityConditionSelectView  extends AppCompatTextView {
    private boolean selected = false;

    public CommodityConditionSelectView(@NonNull Context context) {
        // Both shorter constructors delegate here, so every instance starts with the unselected
        // style.
        this(context, null);
    }

    public CommodityConditionSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityConditionSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIsSelected(selected);
    }

    /**
     * 设置是否被选中
     */
    public void setIsSelected(boolean selected){
        this.selected = selected;
        if (selected){
            setTextColor(getResources().getColor(R.color.condition_selected_text_color));
            setBackgroundResource(R.drawable.bg_commodity_condition_selected);
        }else {
            setTextColor(getResources().getColor(R.color.app_textcolor_three));
            setBackgroundResource(R.drawable.bg_commodity_condition_unselected);
        }
    }

    /**
     * 判断是否被选中
     */
    @Override
    public boolean isSelected() {
        return selected;
    }
}
