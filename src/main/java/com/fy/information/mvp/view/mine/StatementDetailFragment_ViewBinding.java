/*
 * Butter Knife view binding for the statement detail fragment. The constructor fills its title,
 * text and header fields and attaches a debouncing listener that calls finishFragment on the back
 * arrow. unbind nulls those fields, removes that listener and clears target, so a second call
 * throws.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class StatementDetailFragment_ViewBinding<T extends StatementDetailFragment> implements Unbinder {

  protected T target;
  /**
   * The only view with a listener, kept so that unbind can detach it.
   */
  private View backArrowView;

  @UiThread
  public StatementDetailFragment_ViewBinding(final T target, View source) {

    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mStatement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'mStatement'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);

    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");

    backArrowView = view;

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.finishFragment(p0);
        }
      }
    );

  }

  @Override
  @CallSuper
  public void unbind() {

    T target = this.target;
    // Throws on a repeated unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.mStatement = null;
    target.mHeader = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;

    this.target = null;
  }
}
