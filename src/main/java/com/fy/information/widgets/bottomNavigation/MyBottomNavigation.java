/*
 * A LinearLayout that inflates a row of tabs and keeps one highlighted by toggling its
 * SelectorImageView and recoloring its label. A tab's click listener only reports its position to
 * the OnPositionTabListener; the highlight moves only when selectTab is called.
 * setOnTabPositionListener must be called to wire the clicks and to highlight tab 0, which matches
 * the starting selectedIndex. activateIcon and deactivateIcon show or hide a dot on a tab's icon,
 * apart from the selection.
 */
package com.fy.information.widgets.bottomNavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.widgets.SelectorImageView;

/**
 * 自定义底部导航栏
 */


public class MyBottomNavigation extends LinearLayout {
    /**
     * May be null, in which case a click is only logged.
     */
    private OnPositionTabListener listener;
    /**
     * inflate with attachToRoot true returns the root, so this is this layout itself, and its
     * children are looked up by tab index.
     */
    private View tabsView;
    private Context context;
    private int selectedIndex = 0;
    /**
     * These hold color resource ids, not color ints, and are resolved through
     * getResources().getColor each time a label is recolored.
     */
    private int selectedTextColor = R.color.navigation_text_positive_color;
    private int normalTextColor = R.color.navigation_text_nagetive_color;
    private int pendingTab;

    public MyBottomNavigation(Context context) {
        this(context, null);
    }

    public MyBottomNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        tabsView = LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_mynavigation, this, true);
        setBackgroundResource(R.drawable.bg_bottom_navigation);
    }


    /**
     * Toggles tab 0 on without checking its state, so it relies on selectedIndex still being 0.
     */
    private void initTabs() {
        int pos = 0;
        findIconImage(((ViewGroup) tabsView).getChildAt(0), 0).toggle();

        findLabel(((ViewGroup) tabsView).getChildAt(0), 0).setTextColor(getResources().getColor(selectedTextColor));

        for (int i = 0; i < ((ViewGroup) tabsView).getChildCount(); i++) {
            // Each listener captures its own final copy of the index, so it reports its own
            // position.
            final int position = pos;
            ((ViewGroup) tabsView).getChildAt(pos).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.socks.library.KLog.e("onClick", position + "");
                    if (listener != null) {
                        listener.onPositionTab(position);
                    }
                }
            });
            pos++;

        }
    }


    /**
     * Toggles the old tab's icon and gives its label normalTextColor, then does the reverse for
     * the new tab. Example: from 0 to 2, iv_one and tv_one in child 0 revert, and iv_four and
     * tv_four in child 2 light up. Any index other than 0 to 3 makes a lookup return null, and the
     * next call throws NullPointerException.
     */
    public void selectTab(int newIndex) {
        if (selectedIndex == newIndex) {
            return;
        }
        findIconImage(((ViewGroup) tabsView).getChildAt(selectedIndex), selectedIndex).toggle();
        findLabel(((ViewGroup) tabsView).getChildAt(selectedIndex), selectedIndex).setTextColor(getResources().getColor(normalTextColor));

        findIconImage(((ViewGroup) tabsView).getChildAt(newIndex), newIndex).toggle();
        findLabel(((ViewGroup) tabsView).getChildAt(newIndex), newIndex).setTextColor(getResources().getColor(selectedTextColor));

        selectedIndex = newIndex;
    }


    public void activateIcon(int targetTab){
        SelectorImageView selectorImageView = getIconImage(targetTab);
        if (selectorImageView != null){
            selectorImageView.activateDot();
        }
    }

    public void deactivateIcon(int targetTab){
        SelectorImageView selectorImageView = getIconImage(targetTab);
        if (selectorImageView != null){
            selectorImageView.deactivateDot();
        }
    }

    /**
     * Searches the whole layout rather than one child. It returns null for negatives, for 4 (which
     * passes the < 5 test but matches no branch) and for anything larger; callers skip null.
     */
    private SelectorImageView getIconImage(int targetTab) {
        if (targetTab < 5) {
            if (targetTab == 0) {
                return findViewById(R.id.iv_one);
            }
            if (targetTab == 1) {
                return findViewById(R.id.iv_two);
            }
            if (targetTab == 2) {
                return findViewById(R.id.iv_four);
            }
            if (targetTab == 3) {
                return findViewById(R.id.iv_five);
            }
        }
        return null;
    }

    private SelectorImageView findIconImage(View ic, int i) {
        switch (i) {
            case 0:
                return (SelectorImageView) ic.findViewById(R.id.iv_one);
            case 1:
                return (SelectorImageView) ic.findViewById(R.id.iv_two);
            case 2:
                return (SelectorImageView) ic.findViewById(R.id.iv_four);
            case 3:
                return (SelectorImageView) ic.findViewById(R.id.iv_five);

        }
        return null;
    }


    /**
     * Uses the same index mapping as findIconImage, to tv_one, tv_two, tv_four and tv_five.
     */
    private TextView findLabel(View selectorImageView, int i) {
        switch (i) {
            case 0:
                return (TextView) selectorImageView.findViewById(R.id.tv_one);
            case 1:
                return (TextView) selectorImageView.findViewById(R.id.tv_two);
            case 2:
                return (TextView) selectorImageView.findViewById(R.id.tv_four);
            case 3:
                return (TextView) selectorImageView.findViewById(R.id.tv_five);
        }
        return null;
    }

    public interface OnPositionTabListener {
        void onPositionTab(int position);
    }

    /**
     * Also runs initTabs, which toggles tab 0's icon each time it runs.
     */
    public void setOnTabPositionListener(OnPositionTabListener listener) {
        this.listener = listener;
        initTabs();
    }
}
