/*
 * Connects FreeSharesNewsFragment to its layout. The constructor finds rv_free_shares_news in the
 * source view and assigns it to the fragment, failing if the view is missing or is not a
 * RecyclerView. unbind clears the field and drops the target, so a second unbind throws.
 */
package com.fy.information.mvp.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class FreeSharesNewsFragment_ViewBinding<T extends FreeSharesNewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FreeSharesNewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvFreeSharesNews = Utils.findRequiredViewAsType(source, R.id.rv_free_shares_news, "field 'rvFreeSharesNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFreeSharesNews = null;
  }
}
