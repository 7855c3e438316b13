/*
 * Password field whose right-hand compound drawable works as an eye toggle: a tap released over it
 * switches between masked and plain text input and swaps the closed and open eye images.
 * passwordVisible holds the current mode, and eyeGone hides the icon and disables the toggle.
 * setPasswordVisible changes mode and image together and serves both touch handling and outside
 * callers.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fy.information.R;

public class PwdVisibleEditText extends AppCompatEditText {

    private Drawable eyeClosedDrawable;
    private Drawable eyeOpenDrawable;
    private boolean passwordVisible;
    private boolean eyeGone;

    public PwdVisibleEditText(Context context) {
        super(context);
        initDrawables(context);
    }

    public PwdVisibleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(context);
    }

    public PwdVisibleEditText(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables(context);
    }

    private void initDrawables(Context context) {
        eyeClosedDrawable = context.getResources().getDrawable(R.mipmap.ic_eyesclosed);
        eyeOpenDrawable = context.getResources().getDrawable(R.mipmap.ic_eyesopen);
        // Index 2 is the right-hand slot; a right drawable set in the layout is kept as the first
        // icon, otherwise the closed eye is used, matching the masked input type set next.
        Drawable eyeDrawable = getCompoundDrawables()[2];
        if (eyeDrawable == null) {
            eyeDrawable = eyeClosedDrawable;
        }
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Bounds are set because setCompoundDrawables draws each drawable with its existing bounds
        // rather than its intrinsic size; with empty bounds the eye would not show.
        eyeClosedDrawable.setBounds(0, 0, eyeClosedDrawable.getIntrinsicWidth(), eyeClosedDrawable.getIntrinsicHeight());
        eyeOpenDrawable.setBounds(0, 0, eyeOpenDrawable.getIntrinsicWidth(), eyeOpenDrawable.getIntrinsicHeight());
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], eyeDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit zone spans only the icon: from width minus the total right padding
                // (padding, icon and drawable padding) to width minus the plain padding. Example:
                // width 300, paddingRight 10 and a 40 px icon with no drawable padding give
                // totalPaddingRight 50, so a release at x between 250 and 290 toggles.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable && !eyeGone) {
                    setPasswordVisible(!passwordVisible);
                }
            }
        }
        // The event always goes on to the EditText, so focus and cursor handling still happen for
        // taps over the icon.
        return super.onTouchEvent(event);
    }

    public void setPasswordVisible(boolean boo) {
        this.passwordVisible = boo;
        // Changing the input type can move the cursor, so the selection start is captured here and
        // restored at the end.
        int index = this.getSelectionStart();
        Drawable rightDrawable;
        if (passwordVisible) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        if (passwordVisible) {
            rightDrawable = eyeOpenDrawable;
        } else {
            rightDrawable = eyeClosedDrawable;
        }
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
        setSelection(index);
    }

    public void setEyeGone(boolean gone) {
        eyeGone = gone;
        // Hiding the eye also forces masked input, so text is not left in plain view with no icon
        // to hide it again.
        if (eyeGone) {
            passwordVisible = false;
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], passwordVisible ? eyeOpenDrawable : eyeClosedDrawable, getCompoundDrawables()[3]);

        }
        invalidate();
    }

}
