/*
 * A draggable overlay panel that shows the floating window layout and hides itself when its close
 * button is clicked, storing the close time in preferences. onTouchEvent drives dragging:
 * ACTION_DOWN saves the finger offset inside the view and the view position, ACTION_MOVE shifts
 * the view by the finger delta kept inside the display, and ACTION_UP treats an unchanged position
 * as a tap. The OnTapListener must be set through setImgClickListener before a tap ends, because
 * onTap is called on it directly.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fy.information.R;
import com.fy.information.constant.ActivityStack;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.SpUtils;

public class FloatingWindowView extends LinearLayout {

    /**
     * Finger position relative to this view at ACTION_DOWN, kept as the grab offset for every
     * later move.
     */
    private float touchDownX;
    private float touchDownY;
    private OnTapListener tapListener;

    public FloatingWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatingWindowView(Context context) {
        super(context);
        initView(context);
    }

    public FloatingWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.floating_window_layout,null);
        this.addView(view);
        view.findViewById(R.id.new_register_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                // Records when the window was closed, in epoch milliseconds, under the key
                // close_floating_window_time.
                SpUtils.putLong(getContext(),"close_floating_window_time",System.currentTimeMillis());
            }
        });
    }


    /**
     * View position at ACTION_DOWN; ACTION_UP compares the final position with it to tell a tap
     * from a drag.
     */
    float startX = 0;
    float startY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager WM = (WindowManager)ActivityStack.getActivity(MainActivity.class).getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // The bottom bound for dragging is the display height less 98 pixels, and the right bound
        // is the full display width.
        int height = outMetrics.heightPixels - 98;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                startX = getX();
                startY = getY();
                Log.e("aaa", "aaa" + "手指按下");
                // Returning true claims the gesture, so the following MOVE and UP events reach
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
                Log.e("aaa", "bbb" + "手指松开");
                //判断是不是滑动了
                float x = getX();
                float y = getY();
                // Exact float comparison: any move that changed the position counts as a drag. A
                // drag that is fully held back at an edge leaves the position equal, so it still
                // counts as a tap. A tap returns false.
                if (startX == x && startY == y) {
                    Log.e("aaa", "bbb" + "手指松开false");
                    tapListener.onTap();
                    return false;
                }else{
                    Log.e("aaa", "bbb" + "手指松开true");
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                Log.e("aaa", "bbb" + "手指移动");
                // 获取手指移动距离
                float movedX = event.getX() - touchDownX;
                float movedY = event.getY() - touchDownY;

               float originalX = getX();   //初始x轴位置
                float originalY = getY();   //初始y轴位置

                int viewHeight = this.getHeight();  //控件的高宽
                int viewWidth = this.getWidth();

                // Keeps the view on screen. For example, with width 1080 and view width 200, a
                // target x of 1110 gives a right edge of 1310, which is past 1080, so x is pinned
                // at 880.
                if((viewWidth + (originalX + movedX )) > width){    //无法直接设置右边越界，只能设置向右滑动的最大距离
                    this.setX(width - viewWidth);
                }else {
                    // 控件的左边越界
                    if ((originalX + movedX )<= 0){ //设置向左滑动的最大距离 为0
                        this.setX(0);
                    }else{
                        //正常移动时
                        this.setX(originalX + movedX);
                    }

                }

                if((viewHeight + (originalY + movedY )) > height){
                    this.setY(height - viewHeight);
                }else {
                    if ((originalY + movedY )<= 0){
                        this.setY(0);
                    }else{
                        //正常移动时
                        this.setY(originalY + movedY);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
    /**
     * 🌟设置点击图片监听器
     *
     * @param tapListener 回调监听器
     */
    public void setImgClickListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }


    public interface OnTapListener {
        public void onTap();
    }

}
