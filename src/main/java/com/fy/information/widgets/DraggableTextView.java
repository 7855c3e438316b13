/*
 * A text view the user can drag anywhere on screen; when released it snaps to 20 pixels from the
 * left or right edge, and a release at the same x it started from counts as a click. Every touch
 * event first reads the screen size through the window manager of the activity that ActivityStack
 * returns for MainActivity. Down records the touch point and start x, move shifts the view by the
 * finger's offset kept on screen, and up snaps and decides between click and drag.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.fy.information.constant.ActivityStack;
import com.fy.information.mvp.view.MainActivity;

/**
 * 自定义的可拖动textView，松开后吸附到屏幕左侧或右侧
 */
public class DraggableTextView extends AppCompatTextView {
    /**
     * Touch point at ACTION_DOWN in the view's own coordinates, used as the anchor for every move
     * offset.
     */
    private float downX;
    private float downY;
    /**
     * The view's x when the finger went down, compared with the pre-snap x at ACTION_UP to tell a
     * click from a drag.
     */
    float startX=0;

    public DraggableTextView(Context context) {
        super(context);
        init(context);
    }
     public DraggableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public DraggableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }
    private void init(Context context) {
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager windowManager = (WindowManager) ActivityStack.getActivity(MainActivity.class).getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("aaa","aaa"+"手指按下");
            downX = event.getX();
            downY = event.getY();
             startX=getX();
             return true; // 返回true表示已处理该事件
         }else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.e("aaa","bbb"+"手指移动");
            // event.getX() is relative to the view, which moves with the finger, so this is how
            // far the finger moved since the last setX; touched at 30 and now at 45 shifts the
            // view by 15.
            float deltaX = event.getX() - downX;
            float deltaY = event.getY() - downY;

            // Clamp so the whole view stays on screen: with screen width 1080 and view width 200,
            // a newX of 950 becomes 1080 - 200 = 880.
            float newX = getX() + deltaX;
            float newY = getY() + deltaY;
            int maxWidth = getWidth();
            int maxHeight = getHeight();

            // 在x轴方向进行限制
            if (newX + maxWidth > screenWidth) {
                setX(screenWidth-maxWidth);
            }else if (newX <= 0) {
                setX(0);
            }else {
                setX(newX);
            }

            // 在y轴方向进行限制
            if (newY + maxHeight > screenHeight) {
                setY(screenHeight-maxHeight);
            }else if (newY <= 0) {
                setY(0);
            }else {
                setY(newY);
            }

            return true; // 返回true表示已处理该事件
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.e("aaa","bbb"+"手指松开");
            // Taken before snapping, so the click test sees where the drag left the view, not the
            // snapped spot.
            float androidX=getX();
            // The integer division happens before conversion to float, so an odd width such as
            // 1081 gives a midpoint of 540.
            float ScreenWidth = screenWidth / 2;///屏幕一半宽度
            if (getX()>ScreenWidth){///大于一半去右边
                // Right snap leaves a 20 pixel gap: screen 1080 and view 200 gives x = 860.
                setX(screenWidth-getWidth()-20);
            }else {///小于一半去左边
                setX(20);
            }
            // 位置未变视为点击，交给后续处理
            if(startX==androidX){
                Log.e("aaa","bbb"+"手指松开false");
                performClick();
                return false;
            }else {
                Log.e("aaa","bbb"+"手指松开true");
                return true;
            }

        }

        // Other actions, such as ACTION_CANCEL, get the default handling and no snap.
        return super.onTouchEvent(event);
    }

 }
