/*
 * Fragment base that keeps a focused EditText above the soft keyboard. A global layout listener on
 * the root view compares the window's visible bottom with its previous value. It shifts the whole
 * root view up with translationY when the field would be covered, and resets the shift when the
 * visible area grows. The listener is added in onCreateView and removed in onStopView, which also
 * drops the root reference.
 */
package com.fy.information.mvp.view.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.fy.information.mvp.contract.base.BaseContract;
import com.socks.library.KLog;

public abstract class BaseKeyboardFragment<P extends BaseContract.BaseView> extends BaseMvpListFragment<P> {

    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;


    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so the first layout pass always counts as a change.
            private int previousHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // rect.bottom is the bottom edge of the window's visible area, and it shrinks when
                // the keyboard opens.
                int visibleHeight = rect.bottom;
                KLog.d("viewTree", "Visible height is : " + visibleHeight + " " + "And total height is : " + previousHeight);
                // 可见高度发生变化
                if (previousHeight != visibleHeight) {
                    rect.setEmpty();
                    View mFocus = rootView.findFocus();
                    if (mFocus instanceof EditText) {
                        mFocus.getGlobalVisibleRect(rect);
                        // 焦点输入框的底部坐标
                        int keyboardHeight = rect.bottom;
                        // 弹出
                        if (previousHeight - visibleHeight > 200) {
                            if (keyboardHeight > visibleHeight) {
                                rootView.setTranslationY(visibleHeight - keyboardHeight);
                            } else {
                                rootView.setTranslationY(0);
                            }

                        } else if (visibleHeight - previousHeight > 200) {
                            rootView.setTranslationY(0);

                        } else if (previousHeight < rootView.getMeasuredHeight() &&
                                visibleHeight < rootView.getMeasuredHeight()) {
                            if (keyboardHeight > visibleHeight) {
                                rootView.setTranslationY(visibleHeight - keyboardHeight);
                            } else {
                                rootView.setTranslationY(0);
                            }
                        }
                    }
                }

                // 赋值用于下次比较
                previousHeight = visibleHeight;
            }
        };

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        return rootView;
    }

    @Override
    public void onStopView() {
        super.onStopView();
        // Removal uses the same listener instance that was added. rootView is nulled only after
        // removal, because removal goes through it.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        rootView = null;
    }
}
