/*
 * Draws group headers over a RecyclerView whose items are sorted into groups, keeps the header of
 * the topmost visible group pinned to the top, and reports taps on headers. Subclasses supply each
 * position's group, the group's name and a header view per group. getItemOffsets runs first: it
 * measures a template header once to fix headerHeight, then leaves that much space above the first
 * item of each group. onDrawOver then paints each header as a cached bitmap into that space,
 * records where each group starts, and paints the pinned header. The tap listener hit-tests
 * against those recorded tops and the current group.
 */
package com.fy.information.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 分组悬浮可粘附Header
 */

public abstract class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * 是否已经初始化了
     */
    private boolean initialized;
    /**
     * 当前悬浮的组
     */
    private int currentGroup;
    /**
     * 记录分组item的顶部位置
     */
    private SparseArray<Integer> groupTops = new SparseArray<>();
    /**
     * Header的高
     */
    private int headerHeight;
    /**
     * 记录不同组Header的View
     */
    private Map<Integer, View> headerViewCache = new HashMap<>();

    /**
     * Created lazily from the list's context on the first getItemOffsets call.
     */
    private GestureDetector gestureDetector;

    /**
     * 返回用于测量Header高度的组ID
     *
     * @return
     */
    protected abstract int getHeaderTemplateId();

    protected abstract void onGroupClick(int groupId);

    /**
     * 获取子项的分组ID
     *
     * @param position
     * @return
     */
    protected abstract int getGroupId(int position);

    /**
     * 获取分组名字
     *
     * @param groupId
     * @return
     */
    protected abstract String getGroupName(int groupId);

    /**
     * 创建Header
     *
     * @param groupId 这里我根据组ID创建一个不同的View以显示相应的组名称
     * @return 不惧怕创建复杂的Header，你可以把最终的结果缓存，来提高效率
     */
    protected abstract View createHeaderView(int groupId);

    /**
     * Only single taps are acted on; every other callback reports the event as not consumed.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            Log.e("bbbb", "onDown");
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Log.e("bbbb", "onShowPress");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.e("bbbb", "onSingleTapUp");
            // A tap in the top headerHeight band goes to the sticky group; otherwise a tap in the
            // band just above a recorded top goes to that group.
            //获得点击焦点
            float y = e.getY();
            //第一组由于是半途开始绘制的，所以位置特殊
            if (0 <= y && y <= headerHeight) {
                // Example: with headerHeight 120, a tap at y=50 reports the pinned group; this
                // band is checked before any recorded group top.
                onGroupClick(currentGroup);
                return true;
            }
            for (int i = 0; i < groupTops.size(); i++) {
                //获取当前组的顶部位置
                int groupTop = groupTops.valueAt(i);
                // With headerHeight 120, a group whose first item's top is at 400 owns taps from
                // y=280 to y=400, the area where its header bitmap is drawn.
                if (groupTop - headerHeight <= y && y <= groupTop) {
                    //根据Top坐标寻找组ID
                    onGroupClick(groupTops.keyAt(i));
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.e("bbbb", "onScroll");
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }
    };

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The template header is measured once with an EXACTLY 45dp height, so headerHeight is
        // 45dp in pixels and every header shares it.
        if (!initialized) {
            // The template header only fixes the height that all headers use; it is neither cached
            // nor drawn.
            View header = createHeaderView(getHeaderTemplateId());
            header.measure(
                    View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(BaseApplication.appContext), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(DisplayUtils.dpToPx(BaseApplication.appContext, 45.0F), View.MeasureSpec.EXACTLY));
            headerHeight = header.getMeasuredHeight();
            // initialized is never reset, so headerHeight is measured once per decoration and
            // clearCache does not re-measure it.
            headerViewCache = new HashMap<>();
            initialized = true;
        }
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(parent.getContext(), gestureListener);
        }
        // A new listener replaces the list's touch listener on every call; each one routes events
        // to the same gestureDetector.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("bbbb", "onTouch2");
                return gestureDetector.onTouchEvent(event);
            }
        });
        //获取对应Item的组ID
        int groupId;
        //获得某个View的位置
        int pos = parent.getChildAdapterPosition(view);
        // Items whose group name is empty get no header space. Otherwise only the first item of a
        // group (position 0, or a group ID that differs from the previous position's) is pushed
        // down by headerHeight.
        groupId = getGroupId(pos);
        //获取组的名称
        String groupName = getGroupName(groupId);
        //如果为null，说明没有分组数据
        if (TextUtils.isEmpty(groupName)) return;
        //根据位置绘制区域，当前位置为0或者上一个条目的组ID与当前不相等
        if (pos == 0 || getGroupId(pos) != getGroupId(pos - 1)) {
            //在Item顶部留出组头VIew的空间
            outRect.top = headerHeight;
        }
    }

    /**
     * 真正实现绘制的位置
     * 这里实现绘制的思路，首先遍历所有条目，在合适的地方绘制悬浮组头VIew
     * 再绘制顶部悬浮的组头View，实现最适合的悬浮效果
     *
     * @param c
     * @param parent
     * @param state
     */
    @Override

    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //获得全部可见条目数量
        final int childCount = parent.getChildCount();
        // Cleared first, so only groups whose first item is visible in this frame stay tappable
        // below the pinned band.
        groupTops.clear();

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // last and lastName hold the group of the first visible child, which is the one pinned at
        // the top; currentGroup gets the same ID for taps.
        int last = 0;
        String lastName = null;
        //顶部悬浮组头View被下一组顶上去时的偏移
        int offset = 0;

        for (int i = 0; i < childCount; i++) {
            //获取指定位置的View
            View view = parent.getChildAt(i);
            //获取指定item真实的位置
            int pos = parent.getChildAdapterPosition(view);
            //通过位置获得组ID
            int groupId;
            // An empty group name ends the whole draw pass at that child, so neither later headers
            // nor the pinned header are drawn in that frame.
            groupId = getGroupId(pos);
            //通过组ID获得组名称
            String groupName = getGroupName(groupId);
            //找到第一个可见的条目记录组ID和组名称，就是判断哪些Item在最上面盖着Canvas
            if (i == 0) {
                currentGroup = groupId;
                last = groupId;
                lastName = groupName;
            }
            //如果当前组名称为空，说明该分组下没有数据，无需绘制，直接返回
            if (TextUtils.isEmpty(groupName)) return;
            //获取当前条目的View的顶部边界（带Padding）,因为滑动，这个是不确定的
            int viewTop = view.getTop() + parent.getPaddingTop();
            //判断什么时候绘制第一个分组绘制，根据间隔，其它条目是头View就绘制，其它的无需绘制
            if (pos == 0 || groupId != getGroupId(pos - 1)) {
                // Headers are built and measured on first use, laid out at the list's padded
                // width, then reused from the cache by group ID until clearCache.
                View header = headerViewCache.get(groupId);
                //缓存中没有就重新创建
                if (header == null) {
                    header = createHeaderView(groupId);
                    header.measure(
                            View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(BaseApplication.appContext), View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(DisplayUtils.dpToPx(BaseApplication.appContext, 45.0F), View.MeasureSpec.EXACTLY));
                    //在缓存中保存
                    header.setDrawingCacheEnabled(true);
                    // Laid out as wide as the padded list by headerHeight. Only its drawing cache
                    // bitmap is painted; the view is never attached.
                    header.layout(0, 0, right - left, headerHeight);
                    headerViewCache.put(groupId, header);
                    //设置头View偏移来显示悬浮View
                    c.drawBitmap(header.getDrawingCache(), left, viewTop - headerHeight, null);
                } else {
                    c.drawBitmap(header.getDrawingCache(), left, viewTop - headerHeight, null);
                }
                // When the next group's first item sits in the band (headerHeight,
                // 2*headerHeight], the pinned header is shifted up so the incoming header pushes
                // it out. Example: headerHeight 120 and viewTop 200 give offset -40, so the pinned
                // header spans -40 to 80 and the next header is drawn from 80 to 200.
                if (viewTop <= headerHeight * 2 && viewTop > headerHeight) {
                    offset = viewTop - headerHeight * 2;
                }
                // Tops are kept for tap hit-testing and are rebuilt on every draw.
                groupTops.put(groupId, viewTop);
            }
        }
        // Nothing is pinned when the first visible child's group has no name.
        if (TextUtils.isEmpty(lastName)) return;
        c.save();
        // offset stays 0 unless a group start was in the push band, which leaves the pinned header
        // flush with the top.
        c.translate(0, offset);
        View header = headerViewCache.get(last);
        if (header == null) {
            header = createHeaderView(last);
            header.measure(
                    View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(BaseApplication.appContext), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(DisplayUtils.dpToPx(BaseApplication.appContext, 45.0F), View.MeasureSpec.EXACTLY));
            header.setDrawingCacheEnabled(true);
            header.layout(0, 0, right - left, headerHeight);
            //在缓存中保存
            headerViewCache.put(last, header);
            c.drawBitmap(header.getDrawingCache(), left, 0, null);
        } else {
            c.drawBitmap(header.getDrawingCache(), left, 0, null);
        }
        c.restore();
    }

    /**
     * 清除缓存的头VIew
     */
    public void clearCache() {
        // Headers are rebuilt on the next draw; headerHeight is kept because initialized stays
        // true.
        headerViewCache.clear();
        groupTops.clear();
    }
}
