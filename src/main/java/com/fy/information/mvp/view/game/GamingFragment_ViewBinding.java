/*
 * Binds GamingFragment's views by id: each required view is looked up, type-checked and stored in
 * the fragment's field, and the finish button is wired to onFinishFragment. unbind nulls those
 * fields and the click listener.
 */
package com.fy.information.mvp.view.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class GamingFragment_ViewBinding<T extends GamingFragment> implements Unbinder {
    protected T target;

    private View finishButton;

    @UiThread
    public GamingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing view or one of the wrong type raises an exception whose message uses the
        // quoted description.
        target.mGameRv = Utils.findRequiredViewAsType(source, R.id.rv_game_card, "field 'mGameRv'", RecyclerView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'mHeader'", FrameLayout.class);
        target.mGameRoundTv = Utils.findRequiredViewAsType(source, R.id.tv_game_round, "field 'mGameRoundTv'", TextView.class);
        target.mGameTimerLl = Utils.findRequiredViewAsType(source, R.id.ll_timer, "field 'mGameTimerLl'", LinearLayout.class);
        target.mGameTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mGameTimerTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_finish_game, "method 'onFinishFragment'");
        finishButton = view;
        // The listener guards against rapid repeated taps before calling onFinishFragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishFragment();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGameRv = null;
        target.mHeader = null;
        target.mGameRoundTv = null;
        target.mGameTimerLl = null;
        target.mGameTimerTv = null;
        finishButton.setOnClickListener(null);
        finishButton = null;

        this.target = null;
    }
}
