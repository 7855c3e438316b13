/*
 * Verification-code button that, once pressed, counts down the remaining seconds on its label and
 * refuses clicks until a CountDownTimer, 60 seconds by default, finishes and restores the idle
 * text. The button registers itself as its own click handler and routes each click to an
 * intercepting listener or a plain one, using the counting and clicked flags to block repeats. The
 * countdown starts either at the intercepted click or later through startCountdown, depending on
 * startImmediately. Detaching cancels and drops the timer; attaching rebuilds it.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.fy.information.R;

public class CountButton extends AppCompatTextView implements View.OnClickListener {

    private CountDownTimer timer;
    private Resources resources;
    private InterceptClickListener interceptListener;
    private View.OnClickListener clickListener;

    /**
     * Idle label; timingText is a format whose single placeholder receives the whole seconds left.
     */
    private String idleText = "获取验证码";
    private String timingText = "%ss后再试";
    private
    @DrawableRes
    int timingDrawable = R.drawable.bg_identify_code_button_gray;
    private
    @ColorRes
    int timingTextColor = R.color.material_grey_1100;
    private
    @ColorRes
    int idleTextColor = R.color.material_grey_1100;
    /**
     * Zero means no background is set; the timer callbacks apply only positive resource ids.
     */
    int idleDrawable = 0;

    private int timingGravity = Gravity.CENTER_VERTICAL;
    private int idleGravity = Gravity.CENTER_VERTICAL;

    private long totalMillis = 60000;
    private long countdownMillis = totalMillis;

    private boolean counting = false;
    private boolean clicked = false;
    private boolean startImmediately = true;

    public CountButton(Context context) {
        super(context);
        initView(context);
    }

    public CountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passing this to setOnClickListener reaches the override below, which hands it to the
     * platform because it is a CountButton.
     */
    private void initView(Context context) {
        timer = new CountTimer(countdownMillis, 1000);
        resources = context.getResources();
        setOnClickListener(this);
    }

    /**
     * Order of checks: a running countdown swallows the click; an intercepting listener that
     * claims the click gets it at most once per round, guarded by clicked; otherwise the plain
     * listener runs. With startImmediately false, the intercepted click starts nothing and the
     * caller must call startCountdown.
     */
    @Override
    public void onClick(View v) {
        if ( counting ) return;
        if ( interceptListener != null ) {
            if ( interceptListener.shouldIntercept(v) ) {
                if ( startImmediately ) {
                    timer.start();
                    counting = true;
                }
                if ( !clicked ) {
                    clicked = true;
                    interceptListener.onClick(v);
                }
                return;
            }
        }
        if ( clickListener != null ) {
            clickListener.onClick(v);
        }
    }

    /**
     * Takes effect only when startImmediately is false; it clears clicked so the next round can
     * reach the intercepting listener again.
     */
    public void startCountdown() {
        if ( !startImmediately ) {
            timer.start();
            counting = true;
            clicked = false;
        }
    }

    public void setStartImmediately( boolean set ) {
        clicked = false;
        startImmediately = set;
    }

    private void setTime(long millis) {
        countdownMillis = millis;
        timer = new CountTimer(countdownMillis, 1000);
    }

    /**
     * The timer is null only after a detach. The rebuilt timer is not started, and if a countdown
     * was running, onFinish is called directly to restore the idle look and clear both flags.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ( timer == null ) {
            timer = new CountTimer(countdownMillis, 1000);
            if ( counting ) timer.onFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    private void cancelTimer() {
        if ( timer != null ) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Clears the flags only; a running timer keeps ticking and updating the label.
     */
    public void reset() {
        counting = false;
        clicked = false;
    }

    /**
     * Routes listeners: the button itself goes to the platform, an InterceptClickListener replaces
     * the intercepting one, and anything else, null included, becomes the plain listener. A
     * caller's listener therefore never displaces the internal handler.
     */
    @Override
    public void setOnClickListener( @Nullable View.OnClickListener l ) {
        if ( l instanceof CountButton ) {
            super.setOnClickListener(l);
        } else if ( l instanceof  InterceptClickListener ) {
            interceptListener = (InterceptClickListener) l;
        } else {
            clickListener = l;
        }
    }

    public void setTimePlaintext(String format) {
        timingText = format;
    }

    public void setTimingDrawable(@DrawableRes int timingDrawable) {
        this.timingDrawable = timingDrawable;
    }

    public void setIdelDrawable(@DrawableRes int idelDrawable) {
        this.idleDrawable = idelDrawable;
    }

    public void setTimingTextColor(@ColorRes int timingTextColor) {
        this.timingTextColor = timingTextColor;
    }

    public void setTimingTextGravity(int gravity) {
        this.timingGravity = gravity;
    }

    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 42,500 ms left shows 42.
            setText(String.format(timingText, millisUntilFinished / 1000L));
            setTextColor(resources.getColor(R.color.color_a9a9a9));
            setGravity(timingGravity);
            // Clicks stay disabled for the whole countdown; onFinish re-enables them.
            setClickable(false);
            if ( idleDrawable > 0 ) {
                setBackgroundResource(idleDrawable);
            }
        }

        @Override
        public void onFinish() {
            setText(String.format(idleText));
            setTextColor(resources.getColor(R.color.color_5d82ff));
            setGravity(idleGravity);
            setClickable(true);
            if ( idleDrawable > 0 ) {
                setBackgroundResource(idleDrawable);
            }
            // Clearing both flags lets the next click start a new round.
            counting = false;
            clicked = false;
        }
    }

    public interface InterceptClickListener extends View.OnClickListener {
        boolean shouldIntercept(View view);
    }
}
