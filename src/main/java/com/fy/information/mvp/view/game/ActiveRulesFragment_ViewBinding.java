/*
 * Links ActiveRulesFragment's three @BindView fields to views found by id in source, and clears
 * them in unbind. Each lookup throws if its view is missing or has another class. unbind throws on
 * a second call because target is nulled at its end.
 */
package com.fy.information.mvp.view.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class ActiveRulesFragment_ViewBinding<T extends ActiveRulesFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActiveRulesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.llActiveRules = Utils.findRequiredViewAsType(source, R.id.ll_active_rules, "field 'llActiveRules'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rlTittlebar = null;
    target.llActiveRules = null;

    // Nulling target marks the binding as cleared for the check above.
    this.target = null;
  }
}
