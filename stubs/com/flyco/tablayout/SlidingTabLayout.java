/* Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout): a scrollable tab strip
 * bound to a ViewPager. Each tab is a title plus a small message badge; the selected tab is drawn
 * in a stronger colour and underlined. Only the members the app calls are here: setViewPager
 * (with the adapter's page titles or given titles), setCurrentTab, onPageSelected (it is the
 * pager's page listener), setOnTabSelectListener, showMsg, setMsgMargin and hideMsg. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = 0xFF222222;
    private static final int COLOR_UNSELECTED = 0xFF888888;
    private static final int COLOR_INDICATOR = 0xFF2F6BFF;
    private static final int COLOR_BADGE = 0xFFFF3B30;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> titles = new ArrayList<>();

    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    private float currentOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are ignored here, so text colours, sizes, tab padding, the indicator and the
     * badge look are fixed; the library instead reads its tl_* attributes from the layout.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_INDICATOR);
    }

    /** Binds the strip to the pager; the titles come from the adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        PagerAdapter adapter = checkPager(vp);
        List<String> fromAdapter = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            fromAdapter.add(title == null ? "" : title.toString());
        }
        bind(vp, fromAdapter);
    }

    /** Binds the strip to the pager with the given titles (one per page). */
    public void setViewPager(ViewPager vp, String[] tabTitles) {
        // Unlike the library, which throws IllegalStateException when the number of titles differs
        // from the adapter's page count, this stub accepts any non-empty array and builds one tab
        // per title.
        checkPager(vp);
        if (tabTitles == null || tabTitles.length == 0) {
            throw new IllegalStateException("Titles can not be empty");
        }
        List<String> given = new ArrayList<>();
        for (String title : tabTitles) {
            given.add(title == null ? "" : title);
        }
        bind(vp, given);
    }

    private PagerAdapter checkPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be null");
        }
        return vp.getAdapter();
    }

    private void bind(ViewPager vp, List<String> tabTitles) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        titles.clear();
        titles.addAll(tabTitles);
        viewPager.addOnPageChangeListener(this);
        currentTab = viewPager.getCurrentItem();
        currentOffset = 0f;
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            RelativeLayout tab = new RelativeLayout(getContext());
            int padding = dp(15);
            tab.setPadding(padding, 0, padding, 0);

            TextView title = new TextView(getContext());
            title.setId(View.generateViewId());
            title.setText(titles.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, titleParams);

            TextView badge = new TextView(getContext());
            badge.setTextColor(0xFFFFFFFF);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable badgeBackground = new GradientDrawable();
            badgeBackground.setColor(COLOR_BADGE);
            badgeBackground.setCornerRadius(dp(8));
            badge.setBackground(badgeBackground);
            badge.setVisibility(View.GONE);
            RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            badgeParams.addRule(RelativeLayout.RIGHT_OF, title.getId());
            badgeParams.addRule(RelativeLayout.ALIGN_TOP, title.getId());
            tab.addView(badge, badgeParams);

            tab.setTag(new TabViews(title, badge));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(tabsContainer.indexOfChild(v));
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateTabSelection(currentTab);
    }

    private void onTabClicked(int position) {
        if (position < 0) {
            return;
        }
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        currentOffset = 0f;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
    }

    /** Shows the badge of a tab: a dot when num is 0 or less, else the number (99+ above 99). */
    public void showMsg(int position, int num) {
        TabViews views = tabAt(position);
        if (views == null) {
            return;
        }
        TextView badge = views.badge;
        ViewGroup.LayoutParams params = badge.getLayoutParams();
        if (num <= 0) {
            badge.setText("");
            params.width = dp(6);
            params.height = dp(6);
        } else {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = dp(16);
            badge.setMinWidth(dp(16));
            badge.setPadding(dp(4), 0, dp(4), 0);
        }
        badge.setLayoutParams(params);
        badge.setVisibility(View.VISIBLE);
    }

    /** Moves a tab's badge: leftPadding dp right of the title's end, bottomPadding dp upwards. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TabViews views = tabAt(position);
        if (views == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) views.badge.getLayoutParams();
        params.leftMargin = dp(leftPadding);
        views.badge.setLayoutParams(params);
        views.badge.setTranslationY(-dp(bottomPadding));
    }

    public void hideMsg(int position) {
        TabViews views = tabAt(position);
        if (views != null) {
            views.badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TabViews views = tabAt(i);
            boolean selected = i == position;
            views.title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            views.title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tabsContainer.getChildAt(i).setSelected(selected);
        }
        if (currentOffset == 0f) {
            currentTab = position;
        }
        scrollToCurrentTab();
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || getWidth() == 0) {
            return;
        }
        int target = tab.getLeft() + (int) (currentOffset * tab.getWidth())
                - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TabViews views = tabAt(currentTab);
        if (views == null || getHeight() == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float left = tab.getLeft() + views.title.getLeft();
        float right = tab.getLeft() + views.title.getRight();
        TabViews next = tabAt(currentTab + 1);
        if (next != null && currentOffset > 0f) {
            View nextTab = tabsContainer.getChildAt(currentTab + 1);
            left += currentOffset * (nextTab.getLeft() + next.title.getLeft() - left);
            right += currentOffset * (nextTab.getLeft() + next.title.getRight() - right);
        }
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - dp(2), right, bottom, indicatorPaint);
    }

    private TabViews tabAt(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (TabViews) tabsContainer.getChildAt(position).getTag();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + (value >= 0 ? 0.5f : -0.5f));
    }

    private static final class TabViews {
        final TextView title;
        final TextView badge;

        TabViews(TextView title, TextView badge) {
            this.title = title;
            this.badge = badge;
        }
    }
}
