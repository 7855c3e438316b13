/*
 * An overlay layered into a container that darkens the screen, cuts a clear hole (circle, ellipse
 * or rounded rectangle) around a target view, places an optional custom view beside that hole, and
 * shows a skip button in the top-right corner. GuideBuilder.create makes a new instance in a
 * static field; the chained setters configure it, and build binds the click handling. show
 * attaches the overlay to the container, registers a layout listener on the target and records a
 * per-target flag in SpUtils. onGlobalLayout waits until the target has a non-zero size, then
 * fixes the centre and radius and adds the custom view. onDraw paints nothing until then. hide
 * detaches everything and clears the computed state.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.SpUtils;

import java.util.List;

public class GuideView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The stored key is this prefix plus the target's id, so two targets with the same id share
     * one "already shown" flag.
     */
    private static final String guideKeyPrefix = "show_guide_on_view_";
    /**
     * Cleared by each drawBackground and set again by resetState.
     */
    boolean drawPending = true;
    private final String tag = getClass().getSimpleName();
    private View targetView;
    private Context context;
    private GuideCancelListener cancelListener;
    private GuideDirection direction;
    private GuideShape shape;
    // 背景色
    private int bgColor;
    /**
     * Set once onGlobalLayout sees the target with a non-zero size. It gates onDraw and the size
     * and radius helpers, and resetState clears it.
     */
    private boolean targetLaidOut;

    /*location of target in window; center is the center of target,
    x= center[0],y=center[1]*/
    private int[] location;
    /**
     * Window coordinates of the hole's centre. When set in advance through the builder it is used
     * as is; otherwise onGlobalLayout derives it from the target's window location.
     */
    private int[] center;
    // 中间空心圆（或椭圆长轴）的半径
    private int radius;
    // 偏移量
    private int offsetX;
    /**
     * offsetX and offsetY shift the custom view. targetOffsetX and targetOffsetY widen an ellipse
     * or rectangle hole beyond the target's own size.
     */
    private int offsetY;
    private int targetOffsetX;
    private int targetOffsetY;
    //Rectangular corner radius
    private int cornerRadius;
    // 是否点击消失
    private boolean clickExit;
    private GuideClickListener clickListener;
    private Paint overlayPaint;
    // 空心形状的paint
    private Paint holePaint;
    // 空心圆（椭圆）下方的view
    private View customView;
    private ViewGroup container;
    private Bitmap bitmap;
    /**
     * Becomes false in show. setCustomGuideView uses it to decide whether to reset the computed
     * state.
     */
    private boolean notShown = true;
    private boolean neverShow = false;
    private Canvas bitmapCanvas;
    private PorterDuffXfermode xfermode;
    private List<View> extraViews;
    private RelativeLayout guideLayer;

    public GuideView(Context context) {
        super(context);
        this.context = context;
        // The skip button is added once, here. hide removes it together with every other child.
        init();
    }

    /**
     * 恢复初始状态
     */
    public void resetState() {
        Log.v(tag, "restoreState");
        // Clears the radius, offsets and centre as well as the paints and bitmap, including values
        // given through the builder. A guide shown again therefore recomputes them from the
        // target's next layout pass.
        offsetX = 0;
        offsetY = 0;
        radius = 0;
        holePaint = null;
        overlayPaint = null;
        targetLaidOut = false;
        center = null;
        xfermode = null;
        bitmap = null;
        drawPending = true;
        bitmapCanvas = null;
    }

    public int[] getLocation() {
        return location;
    }

    public void setLocation(int[] location) {
        this.location = location;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setCornor(int radius) {
        this.cornerRadius = radius;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setTargetFrameOffsetX(int targetOffsetX) {
        this.targetOffsetX = targetOffsetX;
    }

    public void setTargetFrameOffsetY(int targetOffsetY) {
        this.targetOffsetY = targetOffsetY;
    }

    public void setDirection(GuideDirection direction) {
        this.direction = direction;
    }

    public void setShape(GuideShape shape) {
        this.shape = shape;
    }

    public void setCustomGuideView(View view) {
        customView = view;
        // When the guide is already showing, resetting clears targetLaidOut. The overlay then
        // stops drawing until the next layout pass lays the guide out again.
        if (!notShown) {//如果已经在显示了,就清空状态
            resetState();
        }
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setTargetView(View view) {
        // Only stores the view. The layout listener is registered in show, so the target must be
        // set before show is called.
        this.targetView = view;
        boolean change = notShown;//引导是否未开启
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setOnCancleListener(GuideCancelListener cancleListener) {
        this.cancelListener = cancleListener;
    }

    private void init() {
        addSkipButton();
    }

    /**
     * 跳过引导操作
     */
    private void addSkipButton() {
        TextView btnCancel = new TextView(getContext());
        // Sizes are in dp, converted through the application context: a 75 × 32 dp button, 15 dp
        // from the right edge and 35 dp from the top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(BaseApplication.appContext, 75.0F),
                DisplayUtils.dpToPx(BaseApplication.appContext, 32.0F));
        layoutParams.rightMargin = DisplayUtils.dpToPx(BaseApplication.appContext, 15.0F);
        layoutParams.topMargin = DisplayUtils.dpToPx(BaseApplication.appContext, 35.0F);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        btnCancel.setLayoutParams(layoutParams);
        btnCancel.setTextSize(13f);
        btnCancel.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.material_white));
        btnCancel.setText(R.string.jump);
        btnCancel.setGravity(Gravity.CENTER);
        btnCancel.setBackgroundResource(R.drawable.bg_cancle_guide);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the listener; the overlay stays up unless the listener calls hide.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        addView(btnCancel);
    }

    public void markNeverShow() {
        neverShow = true;
    }

    private boolean shouldSkip() {
        //没有target，跳过引导
        if (null == targetView) {
            // With no target there is nothing to highlight, so the guide counts as skipped.
            return true;
        }
        // Defaults to false when the flag has never been written. This is consulted only when
        // neverShow was requested.
        boolean shown = SpUtils.getBoolean(BaseApplication.appContext, guideKey(targetView), false);
        return shown;
    }

    private String guideKey(View targetView) {
        return guideKeyPrefix + targetView.getId();
    }


    public int[] getCenter() {
        return center;
    }

    public void setCenter(int[] center) {
        this.center = center;
    }

    /**
     * 隐藏引导view
     */
    public void hide() {
        // Removes the overlay and, when there is a target, the layout listener.
        Log.v(tag, "hide");

        if (null != targetView) {
            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);// 取消监听器，释放资源
        }
        {
            // removeAllViews also drops the skip button and the custom view. resetState then
            // clears the geometry so a later show starts from scratch.
            removeAllViews();
            if (null != this.container) {
                this.container.removeView(this);
            }
            resetState();
        }


    }

    /**
     * 显示引导view
     */

    public void show() {
        Log.v(tag, "show");
        // 若已引导过，则直接返回，不显示
        if (neverShow) {//若只引导一次
            // Without neverShow the stored flag is ignored, and the guide shows every time.
            if (shouldSkip()) {
                return;
            }
        }

        if (null != this.targetView) {
            // Registered before the overlay is attached, so the layout pass that follows attaching
            // can reach onGlobalLayout.
            this.targetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        // Giving the layout a background makes it draw, so onDraw runs for the overlay; the colour
        // itself is transparent.
        setBackgroundResource(R.color.color_transparent);
        if (null != container) {
            container.addView(this);
        }

        //记录是否已经引导过

        notShown = false;
        // Written on every show, whether or not neverShow is set. A later neverShow guide for the
        // same target id is therefore skipped.
        SpUtils.putBoolean(BaseApplication.appContext, guideKey(targetView), true);
    }

    /**
     * 创建自定义引导view
     */
    private void layoutGuide() {
        Log.v(tag, "createGuideView");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This default places the custom view just below the hole: top margin = centre y + radius
        // + 10. It is kept only when a custom view exists but its direction matches no case.
        params.setMargins(0, center[1] + radius + 10, 0, 0);
        if (null != customView) {
            if (null != direction) {
                int viewW = this.getWidth();//获取GuideView的宽
                int viewH = this.getHeight();//获取GuideView的高
                int targetW = targetView.getWidth();//获取targetView的宽
                int targetH = targetView.getHeight();//获取targetView的高
                // Margins treat the centre as coordinates inside this view. For LEFT with a 1080
                // px wide guide, centre x 540, target width 200 and offsetX 0, the right margin is
                // 1080 − 540 + 100 = 640. That puts the custom view's right edge at the target's
                // left edge, x 440.
                switch (direction) {
                    case LEFT:
                        params.addRule(ALIGN_PARENT_RIGHT);
                        params.setMargins(0, 0, viewW - center[0] + targetW / 2 + offsetX, viewH - center[1] - offsetY);
                        break;
                    case RIGHT:
                        params.addRule(ALIGN_PARENT_LEFT);
                        params.setMargins(center[0] + targetW / 2 + offsetX, 0, 0, viewH - center[1] - offsetY);
                        break;
                    case TOP:
                        params.addRule(ALIGN_PARENT_BOTTOM);
                        params.addRule(CENTER_HORIZONTAL);
                        params.setMargins(0, 0, 0, viewH - center[1] + targetH / 2 + offsetY);
                        break;
                    case BOTTOM:
                        params.addRule(ALIGN_PARENT_TOP);
                        params.addRule(CENTER_HORIZONTAL);
                        // For example, centre y 400, target height 100 and offsetY 20 give a top
                        // margin of 400 + 50 + 20 = 470, just under the target's bottom edge plus
                        // the offset, centred horizontally.
                        params.setMargins(0, center[1] + targetH / 2 + offsetY, 0, 0);
                        break;
                    case LEFT_TOP:
                        params.addRule(ALIGN_PARENT_RIGHT);
                        params.addRule(ALIGN_PARENT_BOTTOM);
                        params.setMargins(0, 0, viewW - center[0] + targetW / 2 + offsetX, viewH - center[1] + targetH / 2 + offsetY);
                        break;
                    case LEFT_BOTTOM:
                        params.addRule(ALIGN_PARENT_RIGHT);
                        params.addRule(ALIGN_PARENT_TOP);
                        params.setMargins(0, center[1] + targetH / 2 + offsetY, viewW - center[0] + targetW / 2 + offsetX, 0);
                        break;
                    case RIGHT_TOP:
                        params.addRule(ALIGN_PARENT_LEFT);
                        params.addRule(ALIGN_PARENT_BOTTOM);
                        params.setMargins(center[0] + targetW / 2 + offsetX, 0, 0, viewH - center[1] + targetH / 2 + offsetY);
                        break;
                    case RIGHT_BOTTOM:
                        params.addRule(ALIGN_PARENT_LEFT);
                        params.addRule(ALIGN_PARENT_TOP);
                        params.setMargins(center[0] + targetW / 2 + offsetX, center[1] + targetH / 2 + offsetY, 0, 0);
                        break;
                    case TOP_ALIGN_LEFT:
                        params.addRule(ALIGN_PARENT_BOTTOM);
                        params.setMargins(center[0] - targetW / 2 + offsetX, 0, 0, viewH - center[1] + targetH / 2 + offsetY);
                        break;
                    case TOP_ALIGN_RIGHT:
                        params.addRule(ALIGN_PARENT_BOTTOM);
                        params.addRule(ALIGN_PARENT_RIGHT);
                        params.setMargins(0, 0, viewW - center[0] - targetW / 2 + offsetX, viewH - center[1] + targetH / 2 + offsetY);
                        break;
                    case BOTTOM_ALIGN_LEFT:
                        params.addRule(ALIGN_PARENT_TOP);
                        params.setMargins(center[0] - targetW / 2 + offsetX, center[1] + targetH / 2 + offsetY, 0, 0);
                        break;
                    case BOTTOM_ALIGN_RIGHT:
                        params.addRule(ALIGN_PARENT_TOP);
                        params.addRule(ALIGN_PARENT_RIGHT);
                        params.setMargins(0, center[1] + targetH / 2 + offsetY, viewW - center[0] - targetW / 2 + offsetX, 0);
                        break;
                    default:
                        break;
                }
            } else {
                // With no direction, the custom view sits at the top-left, shifted by the offsets.
                // The negative right and bottom margins keep its size from shrinking by the same
                // amount.
                params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(offsetX, offsetY, -offsetX, -offsetY);
            }
            // A view can have only one parent, so it is detached from any previous one before
            // being added here.
            if (null != customView.getParent()) {
                ((ViewGroup) (customView.getParent())).removeView(customView);
            }
            addView(customView, params);
        }
    }

    /**
     * 获取目标view的宽高
     *
     * @return 用数组封装，arry[0] 目标宽度 ，array[1] 目标高度
     */
    private int[] getTargetViewSize() {
        // Returns -1 for both sizes until the target has been laid out.
        int[] wNh = new int[]{-1, -1};
        if (targetLaidOut) {
            wNh[0] = targetView.getWidth();
            wNh[1] = targetView.getHeight();
        }
        return wNh;
    }

    /**
     * 获取目标view的半径
     *
     * @return 目标view的半径
     */
    private int getTargetViewRadius() {
        if (targetLaidOut) {
            int[] wh = getTargetViewSize();
            int w = wh[0];
            int h = wh[1];
            // Half the diagonal, so the circle covers the whole target rectangle. For a 200 × 100
            // target: sqrt(40000 + 10000) / 2 ≈ 111.8, truncated to 111.
            int r = (int) (Math.sqrt(w * w + h * h) / 2);

            return r;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        Log.v(tag, "onDraw");
        // 目标view还未layout，立即返回
        if (!targetLaidOut) {
            return;
        }
        if (null == targetView) {
            return ;
        }
        drawBackground(canvas);
    }

    /**
     * Each frame paints the overlay into a fresh offscreen bitmap and erases the hole there with
     * CLEAR. Doing this offscreen means CLEAR removes only overlay pixels, not what lies beneath
     * on the view's canvas. The bitmap is recycled right after it is drawn.
     */
    private void drawBackground(Canvas canvas) {
        Log.v(tag, "drawBackground");
        // 双缓冲
        drawPending = false;
        bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);

        Paint paint = new Paint();
        // A bgColor of 0 means "use R.color.shadow", so fully transparent black cannot be chosen
        // as the background.
        if (bgColor != 0) {
            paint.setColor(bgColor);
        } else {
            paint.setColor(getResources().getColor(R.color.shadow));
        }
        bitmapCanvas.drawRect(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight(), paint);

        if (null == holePaint) {
            holePaint = new Paint();
        }
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        holePaint.setXfermode(xfermode);
        holePaint.setAntiAlias(true);
        // 绘制空心形状（圆形/椭圆/矩形），未指定形状时绘制圆形
        if (null != shape) {
            RectF oval = new RectF();//确定椭圆或矩形的边界
            switch (shape) {
                case CIRCULAR:
                    bitmapCanvas.drawCircle(center[0], center[1], radius, holePaint);
                    break;
                case ELLIPSE:
                    // The horizontal half-axis is radius + targetOffsetX; the vertical half-axis
                    // is half the target height + targetOffsetY. For example, centre (540, 400),
                    // radius 120, height 80 and offsets 10 and 5 give an oval from x 410 to 670
                    // and y 355 to 445.
                    oval.left = center[0] - radius - targetOffsetX;
                    oval.top = center[1] - targetView.getHeight() / 2 - targetOffsetY;
                    oval.right = center[0] + radius + targetOffsetX;
                    oval.bottom = center[1] + targetView.getHeight() / 2 + targetOffsetY;
                    bitmapCanvas.drawOval(oval, holePaint);
                    break;
                case RECTANGULAR://矩形用RoundRect绘制
                    // The target's own bounds around the centre, grown by the frame offsets on
                    // every side, with corners rounded by cornerRadius.
                    oval.left = center[0] - targetView.getWidth() / 2 - targetOffsetX;
                    oval.top = center[1] - targetView.getHeight() / 2 - targetOffsetY;
                    oval.right = center[0] + targetView.getWidth() / 2 + targetOffsetX;
                    oval.bottom = center[1] + targetView.getHeight() / 2 + targetOffsetY;
                    bitmapCanvas.drawRoundRect(oval, cornerRadius, cornerRadius, holePaint);
                    break;
            }
        } else {
            // With no shape chosen, the hole is a circle.
            bitmapCanvas.drawCircle(center[0], center[1], radius, holePaint);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        bitmap.recycle();
    }

    /**
     * 点击引导view时,是否结束
     *
     * @param isClickExit 是否点击结束
     */
    public void setOnClickExit(boolean isClickExit) {
        this.clickExit = isClickExit;

    }

    public void setOnclickListener(GuideClickListener listener) {
        clickListener = listener;

    }

    /**
     * 绑定点击事件
     */
    private void bindClick() {
        // clickExit is read once, when build runs. Calling setOnClickExit after build does not
        // change what a click does.
        final boolean isClickExit = clickExit;
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickedGuideView();
                }
                if (isClickExit) {
                    hide();
                }
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout of the target's tree until the target has a non-zero size. After
        // that it returns at once until resetState clears targetLaidOut.
        if (targetLaidOut) {//如果目标view 已经layout，就不再执行
            return;//不执行下去
        }
        if (targetView.getHeight() > 0 && targetView.getWidth() > 0) {
            targetLaidOut = true;
        } else {
            return;
        }
        if (null == center) {
            location = new int[2];
            // For example, a window location of (100, 300) and a 200 × 80 target give centre (200,
            // 340).
            targetView.getLocationInWindow(location);//获取view在所处窗体view的位置

            center = new int[2];
            center[0] = location[0] + targetView.getWidth() / 2;
            center[1] = location[1] + targetView.getHeight() / 2;
        }
        if (0 == radius) {
            radius = getTargetViewRadius();
        }
        // Adds the custom view only after the centre and radius are known, because its margins are
        // derived from them.
        layoutGuide();
    }

    public interface GuideClickListener {
        public void onClickedGuideView();
    }

    public interface GuideCancelListener {
        public void onCancel();
    }

    public enum GuideShape {
        CIRCULAR, ELLIPSE, RECTANGULAR
    }

    public enum GuideDirection {

        /**
         * Position left ,top ,right and bottom of targetView to show guideview<br/>
         * 定位在targetView (目标view) 的左、上、右、下，显示引导view .
         */
        LEFT, TOP, RIGHT, BOTTOM,

        /**
         * Position left top, left bottom, right top and right bottom of targetView to show guideview<br/>
         * 定位在targetView (目标view)的不同四角：左上、左下、右上、右下，显示引导view
         */
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM,

        TOP_ALIGN_LEFT, TOP_ALIGN_RIGHT, BOTTOM_ALIGN_LEFT, BOTTOM_ALIGN_RIGHT

    }

    public static class GuideBuilder {
        Context context;
        /**
         * Every GuideBuilder, including one made with the public constructor, acts on this one
         * static guide. create replaces it and returns the shared instance, so each chained call
         * configures the most recently created guide.
         */
        static GuideView guide;
        static GuideBuilder instance = new GuideBuilder();

        private GuideBuilder() {

        }


        public GuideBuilder(Context context) {
            this.context = context;
        }

        public static GuideBuilder create(Context context) {
            guide = new GuideView(context);
            return instance;
        }

        /**
         * set target of guideview<br/>
         * 设置要引导的目标view .
         *
         * @return GuideBuilder
         */
        public GuideBuilder targetView(View targetView) {
            guide.setTargetView(targetView);
            return instance;
        }

        public GuideBuilder container(ViewGroup container) {
            guide.setContainer(container);
            return instance;
        }

        /**
         * set background color of guideview<br/>
         * 设置背景色 .
         *
         * @return GuideBuilder
         */
        public GuideBuilder backgroundColor(int bgColor) {
            guide.setBgColor(bgColor);
            return instance;

        }


        /**
         * set direction of target to show guideview<br/>
         * 引导view的显示方向 .
         *
         * @return GuideBuilder
         */
        public GuideBuilder direction(GuideDirection direction) {
            guide.setDirection(direction);
            return instance;
        }

        public GuideBuilder shape(GuideShape shape) {
            guide.setShape(shape);
            return instance;
        }


        /**
         * set offset x,y of guideview<br/>
         * 引导view的偏移量
         */
        public GuideBuilder offset(int offsetX, int offsetY) {
            guide.setOffsetX(offsetX);
            guide.setOffsetY(offsetY);
            return instance;
        }

        /**
         * set radius of circular or ellipse(major axis) in circle guideview<br/>
         * 设置圆形提示（或椭圆提示的长轴）半径
         *
         * @return GuideBuilder
         */
        public GuideBuilder radius(int radius) {
            // Leaving the radius at 0 lets onGlobalLayout use half the target's diagonal.
            guide.setRadius(radius);
            return instance;
        }

        /**
         * Sets corner radius ,this is valid when shape is Rectangular<br/>
         * 设置矩形圆角半径 .
         */
        public GuideBuilder cornerRadius(int radius) {
            guide.setCornor(radius);
            return instance;
        }

        /**
         * set cancelListener<br/>
         * 设置关闭按钮的监听事件
         */
        public GuideBuilder cancelListener(GuideCancelListener listener) {
            guide.setOnCancleListener(listener);
            return instance;
        }

        /**
         * set offset of target frame<br/>
         * 设置target frame边框的偏移量 .
         */
        public GuideBuilder targetFrameOffset(int offsetX, int offsetY) {
            guide.setTargetFrameOffsetX(offsetX);
            guide.setTargetFrameOffsetY(offsetY);
            return instance;
        }

        /*set custom view of guide view*/
        public GuideBuilder customView(View view) {
            guide.setCustomGuideView(view);
            return instance;
        }

        public GuideBuilder center(int targetX, int targetY) {
            // A centre given here skips the location lookup in onGlobalLayout and is read as
            // window coordinates.
            guide.setCenter(new int[]{targetX, targetY});
            return instance;
        }


        /**
         * 只引导一次，已引导过则不再显示
         */
        public GuideBuilder neverShow() {
            guide.markNeverShow();
            return instance;
        }
        public GuideView build() {
            // Binds the click handler using the clickExit value set so far, so clickExit must be
            // called before build.
            guide.bindClick();
            return guide;

        }

        public GuideBuilder clickExit(boolean clickExit) {
            guide.setOnClickExit(clickExit);
            return instance;
        }

        public GuideBuilder clickListener(GuideClickListener listener) {
            guide.setOnclickListener(listener);
            return instance;
        }

    }


}
