/*
 * Shows or hides the Android soft keyboard through the InputMethodManager system service, and
 * attaches touch listeners across a view tree so that touching a non-input view hides it. Both
 * hideKeyboard overloads try up to three hide calls and stop at the first that reports success.
 * bindHideKeyboardOnTouch recurses through ViewGroup children and routes each listener to
 * onTouchHideKeyboard, which calls the Activity overload of hideKeyboard.
 */
package com.fy.information.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    /**
     * Throwing here means even reflective instantiation fails, so the class can only be used
     * through its static methods.
     */
    private KeyboardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Show the keyboard.
     *
     * @param editText The edittext.
     * @param context  The context.
     */
    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Hide the keyboard.
     *
     * @param activity The activity.
     */
    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // HIDE_NOT_ALWAYS declines to hide a keyboard that was shown with SHOW_FORCED, as
        // showKeyboard does, so a false result falls through to flags 0, which hides in more
        // cases.
        boolean result = imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (!result) {
            result = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (!result) {
                // This is the last resort, using the same window token, and its outcome is not
                // checked.
                imm.hideSoftInputFromInputMethod(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * Runs the same three-step sequence as the Activity overload, for callers that only hold a
     * Context.
     */
    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        boolean result = imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (!result) {
            result = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (!result) {
                imm.hideSoftInputFromInputMethod(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Touching any view other than an EditText hides the keyboard.
     *
     * @param activity The activity.
     */
    public static void bindHideKeyboardOnTouch(final View view, final Activity activity) {
        // EditTexts are skipped so that touching an input field does not hide the keyboard it
        // needs; on any other view this replaces an existing touch listener.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> onTouchHideKeyboard(activity, v, event));
        }

        // Only children present at call time get listeners, so views added later need another
        // call.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                bindHideKeyboardOnTouch(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }

    private static boolean onTouchHideKeyboard(final Activity activity, final View view, final MotionEvent event) {
        hideKeyboard(view, activity);
        // Returning false leaves the event unconsumed, so the view's own click and scroll handling
        // still runs.
        return false;
    }
}
