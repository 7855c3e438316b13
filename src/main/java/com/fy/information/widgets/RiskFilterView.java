/*
 * A filter bar with three section tabs (DotTextViews that can show a dot) and a filter button that
 * drops a PopupWindow listing condition groups from a SearchConditionTypeAdapter. selectedViewId
 * tracks which tab or the filter button is highlighted, and selectedSection holds the value
 * reported to OnSanctionChangeListener: a SECTION constant, NO_SECTION, or CONDITION_CONFIRMED
 * after the popup's ensure button is pressed with conditions chosen. Tab clicks and
 * setSectionFilter both go through onFilterItemClicked, while opening and closing go through
 * setPopuExpand, with the closing side effects kept in the popup's dismiss listener. setFilterData
 * must run before the popup buttons or the condition getters and setters are used, because it
 * creates the adapter.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.bean.ConditionsBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.view.adapter.SearchConditionTypeAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils2;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ViewUtils;

import java.util.List;

public class RiskFilterView extends LinearLayout {

    public static final int NO_SECTION = -1;

    public static final int SECTION_ADMINISTRATIVE = 0;
    public static final int SECTION_SUPERVISE = 1;
    public static final int SECTION_LITIGATION = 2;

    /**
     * The value 3 is one past the three section values, so a confirmed condition filter is
     * reported as a state of its own.
     */
    public static final int CONDITION_CONFIRMED = 3;//选择筛选条件后属于0,1,2,3中的自定义选项
    private DotTextView administrativeSanctionView;
    private DotTextView litigationSanctionView;
    private DotTextView superviseSanctionView;
    private LinearLayout filterTypeLayout;
    private RelativeLayout filterLayout;
    private TextView filterTextView;
    private ImageView filterIconView;
    private OnSanctionChangeListener sanctionListener;

    private boolean expanded = false;
    private ConditionsBean filterData;
    private View popupView;
    private RecyclerView conditionRecyclerView;
    private LinearLayoutManager layoutManager;
    private SearchConditionTypeAdapter conditionAdapter;
    private PopupWindow popupWindow;
    private TextView ensureView, resetView;
    /**
     * When true, dispatchTouchEvent swallows every touch, and setFilterData and setSectionFilter
     * return early.
     */
    private boolean locked = false;

    private ViewGroup rootView;
    /**
     * Holds one of the three tab ids, rl_filter while the filter button owns the highlight, or 0
     * when nothing is highlighted.
     */
    private int selectedViewId = 0;
    /**
     * Starts at a value that no constant uses, so the first setSectionFilter call never matches it
     * and is always applied.
     */
    private int selectedSection = Integer.MAX_VALUE;


    private View.OnClickListener sanctionClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            onFilterItemClicked((TextView) view);
        }
    };

    private Resources resources;
    private Context context;
    private int screenHeight = 0;

    public RiskFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        resources = this.context.getResources();
        initViews();
        initPopup();
    }


    public RiskFilterView(Context context) {
        this(context, null);
    }

    public RiskFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * PopupWindow及其子视图初始化
     */
    private void initPopup() {
        popupView = LayoutInflater.from(context).inflate(R.layout.popu_risk_filter, null, false);
        conditionRecyclerView = (RecyclerView) popupView.findViewById(R.id.rv_condition_type);
        layoutManager = new LinearLayoutManager(context);
        conditionRecyclerView.setLayoutManager(layoutManager);

        ensureView = (TextView) popupView.findViewById(R.id.tv_ensure);
        resetView = (TextView) popupView.findViewById(R.id.tv_reset);

        ensureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedSection is set before the popup closes because the dismiss listener
                // reads it: CONDITION_CONFIRMED keeps the filter highlight and the chosen
                // conditions, while NO_SECTION makes the listener clear both.
                if (isConditionSelected()) {
                    selectedSection = CONDITION_CONFIRMED;
                    sanctionListener.onSanctionSelected(selectedSection);
                } else {
                    selectedSection = NO_SECTION;
                    sanctionListener.onSanctionSelected(selectedSection);
                }
                setPopuExpand(false);
            }
        });
        resetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset only clears the adapter's choices; the popup stays open and the listener
                // hears nothing until ensure is pressed.
                conditionAdapter.clearAllSelections();
            }
        });
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(popupView);
        // The popup is not focusable but is outside-touchable, so touches outside it dismiss it
        // unless the interceptor below consumes them.
        popupWindow.setWidth(DisplayUtils2.getScreenWidth(context));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_transparent)));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including outside taps and dismissPopup. Unless the
                // conditions were confirmed, the filter highlight and any unconfirmed choices are
                // dropped. selectedViewId is released only if the filter button held it, so a tab
                // selected in the meantime keeps its id.
                if (selectedSection != CONDITION_CONFIRMED) {
                    setTextSelected(filterTextView, false);
                    conditionAdapter.clearAllSelections();
                    if (selectedViewId == R.id.rl_filter) {
                        selectedViewId = 0;
                    }
                }
                setIconSelected(filterIconView, false);
                expanded = false;
            }
        });
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // An outside touch whose raw screen position falls inside this bar's rectangle is
                // consumed here, so it does not dismiss the popup and the bar's own click
                // listeners decide instead. Example: a bar at window position (0, 300) sized 1080
                // by 120 consumes touches with 0 < x < 1080 and 300 < y < 420.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    float x = motionEvent.getRawX();
                    float y = motionEvent.getRawY();
                    return x > ViewUtils.getWindowX(RiskFilterView.this) &&
                            y > ViewUtils.getWindowY(RiskFilterView.this) &&
                            x < ViewUtils.getWindowX(RiskFilterView.this) + getWidth() &&
                            y < ViewUtils.getWindowY(RiskFilterView.this) + getHeight();

                }
                return false;
            }
        });
    }

    /**
     * 标签栏视图初始化
     */
    private void initViews() {

        // With attachToRoot true, inflate returns this view itself, so lookups through rootView
        // search the bar's own children.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_riskfilter, this, true);
        administrativeSanctionView = (DotTextView) rootView.findViewById(R.id.tv_administrative_sanction);
        litigationSanctionView = (DotTextView) rootView.findViewById(R.id.tv_litigation_sanction);
        superviseSanctionView = (DotTextView) rootView.findViewById(R.id.tv_supervise_sanction);
        filterTypeLayout = (LinearLayout) rootView.findViewById(R.id.ll_filter_type);
        filterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_filter);
        filterTextView = (TextView) rootView.findViewById(R.id.tv_filter);
        filterIconView = (ImageView) rootView.findViewById(R.id.iv_filter);

        administrativeSanctionView.setOnClickListener(sanctionClickListener);
        superviseSanctionView.setOnClickListener(sanctionClickListener);
        litigationSanctionView.setOnClickListener(sanctionClickListener);
        filterLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the dismiss listener, which decides whether the filter
                // highlight stays.
                if (expanded) {
                    setPopuExpand(false);
                } else {
                    // The previously highlighted tab loses its highlight, but its section stays in
                    // selectedSection until ensure replaces it.
                    if (selectedViewId != 0 && selectedViewId != view.getId()) {
                        setTextSelected((TextView) rootView.findViewById(selectedViewId), false);
                    }
                    setTextSelected(filterTextView, true);
                    setPopuExpand(true);
                    // selectedViewId becomes rl_filter, a value the dismiss listener and
                    // onFilterItemClicked check for.
                    selectedViewId = view.getId();
                }
            }
        });
    }

    /**
     * 设置筛选条件的值
     */
    public void setFilterData(ConditionsBean data) {
        // Unless locked, the adapter is rebuilt on every call, so selections made in the popup
        // before the call are discarded.
        if (locked) {
            return;
        }
        filterData = data;
        conditionAdapter = new SearchConditionTypeAdapter(filterData);
        conditionRecyclerView.setAdapter(conditionAdapter);
    }

    /**
     * 设定指定位置的Dot是否显示，传递true或者false
     *
     * @param active true的地方对应显示,dot放在数据记录的数组里，数组的长度必须小于等于3个
     */
    public void setDotsActive(boolean... active) {
        // Each index maps through getDotView, so positions past 1 all land on the litigation tab.
        // Example: setDotsActive(true, false) shows the administrative dot, hides the supervise
        // dot and leaves the litigation dot untouched.
        for (int index = 0; index < active.length; index++) {
            DotTextView dotTextView = getDotView(index);
            if (active[index]) {
                dotTextView.showDot();
            } else {
                dotTextView.hideDot();
            }
        }
    }

    //根据SECTION常量取对应的Dot视图
    public DotTextView getDotView(int section) {
        DotTextView dotTextView;
        // Any value other than 0 or 1, NO_SECTION included, returns the litigation view.
        if (section == SECTION_ADMINISTRATIVE) {
            dotTextView = administrativeSanctionView;
        } else if (section == SECTION_SUPERVISE) {
            dotTextView = superviseSanctionView;
        } else {
            dotTextView = litigationSanctionView;
        }
        return dotTextView;
    }

    public int indexOfDotView(DotTextView view) {
        // The reverse of getDotView: any view other than the first two, even null, yields
        // SECTION_LITIGATION.
        if (view == administrativeSanctionView) {
            return SECTION_ADMINISTRATIVE;
        } else if (view == superviseSanctionView) {
            return SECTION_SUPERVISE;
        } else {
            return SECTION_LITIGATION;
        }
    }

    /**
     * 当标签栏被点击时，对被选中的标签栏TextView作样式及页面加载的处理
     */

    private void onFilterItemClicked(TextView currentTextView) {
        // Three cases: a different tab moves the highlight and sets its section, the already
        // highlighted tab toggles off to NO_SECTION, and null clears whichever tab or filter
        // button held the highlight. Example: with the administrative tab selected, tapping
        // supervise reports 1, and tapping supervise again reports -1.
        if (currentTextView != null) {
            if (currentTextView.getId() != selectedViewId) {
                if (selectedViewId != 0) {
                    if (selectedViewId != R.id.rl_filter) {
                        TextView selectedTextView = (TextView) rootView.findViewById(selectedViewId);
                        setTextSelected(selectedTextView, false);
                    }
                }
                // The filter text is unhighlighted in every case here, since choosing a tab
                // replaces a confirmed condition filter.
                setTextSelected(filterTextView, false);
                setTextSelected(currentTextView, true);
                selectedViewId = currentTextView.getId();
                switch (currentTextView.getId()) {
                    case R.id.tv_administrative_sanction:
                        selectedSection = SECTION_ADMINISTRATIVE;
                        break;
                    case R.id.tv_supervise_sanction:
                        selectedSection = SECTION_SUPERVISE;
                        break;
                    case R.id.tv_litigation_sanction:
                        selectedSection = SECTION_LITIGATION;
                        break;
                }
            } else {
                setTextSelected(currentTextView, false);
                selectedViewId = 0;
                selectedSection = NO_SECTION;
            }
        } else {
            if (selectedViewId != 0) {
                if (selectedViewId != R.id.rl_filter) {
                    TextView selectedTextView = (TextView) rootView.findViewById(selectedViewId);
                    setTextSelected(selectedTextView, false);
                } else {
                    setTextSelected(filterTextView, false);
                }
            }
            selectedViewId = 0;
            selectedSection = NO_SECTION;
        }
        // The listener is told the new selectedSection before the popup closes. If the popup was
        // open, closing it runs the dismiss listener, which sees a section rather than
        // CONDITION_CONFIRMED.
        if (sanctionListener != null) {
            sanctionListener.onSanctionSelected(selectedSection);
        }
        setPopuExpand(false);
        //切换时清空多选条件
        if (conditionAdapter != null) conditionAdapter.clearAllSelections();
    }

    /**
     * 供外部调用，设定选中的section项
     *
     * @param section SECTION_ADMINISTRATIVE SECTION_SUPERVISE SECTION_LITIGATION
     */
    public void setSectionFilter(int section) {
        if (locked) {
            return;
        }
        TextView textView = null;
        // A section outside the three constants leaves textView null, which onFilterItemClicked
        // treats as clearing the selection.
        switch (section) {
            case SECTION_ADMINISTRATIVE:
                textView = administrativeSanctionView;
                break;
            case SECTION_SUPERVISE:
                textView = superviseSanctionView;
                break;
            case SECTION_LITIGATION:
                textView = litigationSanctionView;
                break;
        }
        // A call matching the current section does nothing, so an already selected tab is not
        // toggled off. Example: setSectionFilter(0) with section 0 active is ignored, while
        // setSectionFilter(NO_SECTION) with 0 active clears it.
        if (section != selectedSection) {
            onFilterItemClicked(textView);
        }
    }

    /**
     * 获取适配器内某一条目已选中的多选项的值
     */
    public List<String> getConditions(int groupPosition) {
        // Needs setFilterData first, because conditionAdapter is null until then.
        return conditionAdapter.getSelectedItems(groupPosition);
    }

    /**
     * 判断适配器内有无选择筛选条件
     */
    private boolean isConditionSelected() {
        return conditionAdapter.hasSelection();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true claims every touch without passing it down, so while the bar is locked no
        // tab, filter button or other child reacts.
        if (locked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    //弹窗需要根据屏幕自适应，传入底部导航栏的Top
    public void setBottomNavigationScreenHeight(int bottomNavigationScreenHeight) {
        // Stores the screen Y of the bottom navigation's top; 0 means it was not set, and
        // showPopup then computes the height from the screen size instead.
        this.screenHeight = bottomNavigationScreenHeight;
    }

    /**
     * 弹出PopupWindow
     */
    private void showPopup() {
        int height;
        // The height fills the space from the bar's bottom down to the bottom navigation. Example:
        // a full screen height of 1920, a bar at window Y 300 measuring 120 tall and a navigation
        // dimension of 150 give 1920 − 300 − 120 − 150 = 1350. With a stored navigation top of
        // 1770 the result is 1770 − 300 − 120 = 1350.
        if (AppConstants.isVibrateOn) {
            int windowScreenHeight = screenHeight;
            if (windowScreenHeight == 0) {
                height = (int) (ScreenUtils.getFullScreenHeight(BaseApplication.appContext) - ViewUtils.getWindowY(RiskFilterView.this) - getMeasuredHeight() - getResources().getDimension(R.dimen.bottom_navigation_height));
            } else {
                height = windowScreenHeight - ViewUtils.getWindowY(RiskFilterView.this) - getMeasuredHeight();
            }
        } else {
            height = (int) (ScreenUtils.getScreenHeight(BaseApplication.appContext) - ViewUtils.getWindowY(RiskFilterView.this) - getMeasuredHeight() - getResources().getDimension(R.dimen.bottom_navigation_height));
        }
        popupWindow.setHeight(height);
        if (popupWindow != null) {
            // Shown below this bar and shifted 50 px to the right.
            popupWindow.showAsDropDown(RiskFilterView.this, 50, 0);
        }
        if (sanctionListener != null) {
            // The listener is told after the popup is on screen, once for each opening.
            sanctionListener.onFilterExpanded();
        }
    }

    /**
     * 关闭PopupWindow
     */
    public void dismissPopup() {
        // Closing an already closed popup does nothing; an actual close runs the dismiss listener.
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }

    /**
     * 标签栏TextView选中样式
     */
    private void setTextSelected(TextView textView, boolean selected) {
        if (selected) {
            textView.setTextColor(getResources().getColor(R.color.color_5d82ff));
            // The filter text only changes color; unlike the tabs, its background is left alone.
            if (textView.getId() != R.id.tv_filter) {
                textView.setBackgroundResource(R.drawable.bg_risk_tab_condition_selected);
            }
        } else {
            textView.setTextColor(getResources().getColor(R.color.app_textcolor_three));
            if (textView.getId() != R.id.tv_filter) {
                textView.setBackgroundResource(R.drawable.bg_risk_tab_condition_unselected);
            }
        }
    }

    /**
     * 设置图标选中样式
     */

    private void setIconSelected(ImageView imageView, boolean selected) {
        if (selected) {
            imageView.setImageResource(R.mipmap.ic_filter_blue);
        } else {
            imageView.setImageResource(R.mipmap.ic_filter_grey);
        }
    }

    /**
     * On collapse the dismiss listener also resets the icon and expanded, so both agree whichever
     * path closes the popup.
     */
    private void setPopuExpand(boolean expand) {
        setIconSelected(filterIconView, expand);
        if (expand) {
            showPopup();
            expanded = true;
        } else {
            dismissPopup();
            expanded = false;
        }
    }

    /**
     * 设定适配器内指定条目已选的多选项
     */
    public void setConditions(int groupPosition, List<String> selectedItems) {
        // Needs setFilterData first, because conditionAdapter is null until then.
        conditionAdapter.setSelectedItems(groupPosition, selectedItems);
    }

    /**
     * 标签栏选项发生变化的监听
     */
    public interface OnSanctionChangeListener {
        /**
         * Receives selectedSection as set by tab clicks, setSectionFilter and the ensure button.
         */
        void onSanctionSelected(int selectedSection);

        void onFilterExpanded();
    }

    public void setOnSanctionChangeListener(OnSanctionChangeListener sanctionListener) {
        this.sanctionListener = sanctionListener;
    }

    /**
     * 设定视图的操作是否锁定
     *
     * @param lockUp lockUp锁定
     */
    public void setLockUp(boolean lockUp) {
        // Only sets the flag; an open popup stays open, and because it lives in its own window its
        // touches do not pass through this bar's dispatchTouchEvent.
        this.locked = lockUp;
    }
}
