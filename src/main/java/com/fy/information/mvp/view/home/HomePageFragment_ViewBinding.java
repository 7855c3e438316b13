/*
 * Binds six views from the home page layout onto a HomePageFragment: a pull-to-refresh frame, a
 * floating search text, the top search bar, the main list, a frame container and a floating window
 * view. Each lookup is required, so a missing id or a view of the wrong class stops binding with
 * an exception. unbind nulls the same six fields and clears target.
 */
package com.fy.information.mvp.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.FloatingWindowView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pfllHomepage = Utils.findRequiredViewAsType(source, R.id.pfl_homepage, "field 'pfllHomepage'", PtrFrameLayout.class);
    target.tvSearchFloat = Utils.findRequiredViewAsType(source, R.id.tv_search_float, "field 'tvSearchFloat'", TextView.class);
    target.llTopSearch = Utils.findRequiredViewAsType(source, R.id.ll_top_search, "field 'llTopSearch'", LinearLayout.class);
    target.rvHomepage = Utils.findRequiredViewAsType(source, R.id.rv_homepage, "field 'rvHomepage'", RecyclerView.class);
    target.flHomepage = Utils.findRequiredViewAsType(source, R.id.fl_homepage, "field 'flHomepage'", FrameLayout.class);
    target.floatingWindowViewLayout = Utils.findRequiredViewAsType(source, R.id.floatingWindowViewLayout, "field 'floatingWindowViewLayout'", FloatingWindowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; target is cleared before the fields, so the binding keeps no
    // reference to the fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pfllHomepage = null;
    target.tvSearchFloat = null;
    target.llTopSearch = null;
    target.rvHomepage = null;
    target.flHomepage = null;
    target.floatingWindowViewLayout = null;
  }
}
