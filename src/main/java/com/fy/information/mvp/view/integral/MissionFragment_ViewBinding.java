/*
 * Copies the six views of MissionFragment's layout into its fields by id, and clears them on
 * unbind. Each lookup throws when the id is absent or the view has another type. A second unbind
 * call throws, because the target is already null.
 */
package com.fy.information.mvp.view.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class MissionFragment_ViewBinding<T extends MissionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MissionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    // The tab strip and the pager are both required; MissionFragment.loadData dereferences them
    // without checks.
    target.tblMission = Utils.findRequiredViewAsType(source, R.id.tbl_mission, "field 'tblMission'", TabLayout.class);
    target.vpMission = Utils.findRequiredViewAsType(source, R.id.vp_mission, "field 'vpMission'", ViewPager.class);
    target.tvIntegralcout = Utils.findRequiredViewAsType(source, R.id.tv_integralcout, "field 'tvIntegralcout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTittle = null;
    target.rlTittlebar = null;
    target.tblMission = null;
    target.vpMission = null;
    target.tvIntegralcout = null;

    // Released last, after every field is cleared.
    this.target = null;
  }
}
