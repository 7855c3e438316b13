/*
 * Filter chip text view that keeps its own selected flag and shows it by switching between a
 * highlighted and a plain text colour and background, starting unselected.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fy.information.R;

/**
 * <p>Description  : 筛选条件view.</p>
 */
public class ConditionSelectView extends AppCompatTextView {
    private boolean selected = false;

    public ConditionSelectView(@NonNull Context context) {
        this(context, null);
    }

    public ConditionSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConditionSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIsSelected(selected);
    }

    /**
     * Changes only this class's flag plus the colour and background; it does not call setSelected,
     * so the platform's selected state stays as it was.
     */
    public void setIsSelected(boolean isSelected) {
        selected = isSelected;
        if ( selected ) {
            setTextColor(getResources().getColor(R.color.color_5d82ff));
            setBackgroundResource(R.drawable.bg_condition_selected);
        } else {
            setTextColor(getResources().getColor(R.color.app_textcolor_three));
            setBackgroundResource(R.drawable.bg_condition_unselected);
        }
    }

    /**
     * Returns the flag kept by setIsSelected, not the state stored by View.setSelected.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }
}
