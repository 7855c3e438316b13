/*
 * Binds the views of MainFragment's layout into the fragment's fields, then clears them through
 * ButterKnife's Unbinder. The constructor looks up nine view ids under the given root and assigns
 * each to its matching target field. unbind nulls those same fields and drops the target, so it
 * can succeed only once after construction.
 */
package com.fy.information.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.WordWrapView;
import com.fy.information.widgets.bottomNavigation.MyBottomNavigation;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MainFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, using the quoted field description in its message, if an id
    // is absent under source or the view is not of the given class, so binding fails on a layout
    // that lacks any of these ids.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", MyBottomNavigation.class);
    target.drawSrcreen = Utils.findRequiredViewAsType(source, R.id.draw_srcreen, "field 'drawSrcreen'", DrawerLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.dynamicScreenConfirm = Utils.findRequiredViewAsType(source, R.id.dynamic_screen_confirm, "field 'dynamicScreenConfirm'", TextView.class);
    target.wordScreen = Utils.findRequiredViewAsType(source, R.id.word_screen, "field 'wordScreen'", WordWrapView.class);
    target.dynamicScreenAllSelect = Utils.findRequiredViewAsType(source, R.id.dynamic_screen_all_select, "field 'dynamicScreenAllSelect'", TextView.class);
    target.dynamicBottemLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_bottem_layout, "field 'dynamicBottemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContainer = null;
    target.bottomNavigation = null;
    target.drawSrcreen = null;
    target.ivBack = null;
    target.rlTittlebar = null;
    target.dynamicScreenConfirm = null;
    target.wordScreen = null;
    target.dynamicScreenAllSelect = null;
    target.dynamicBottemLayout = null;

    // Clearing the target last releases the fragment and arms the check above for any later call.
    this.target = null;
  }
}
