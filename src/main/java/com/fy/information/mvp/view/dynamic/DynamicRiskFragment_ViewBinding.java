/*
 * Binds the views of a DynamicRiskFragment layout: a list with pull-to-refresh, a filter list with
 * its header, a content container, a pager and a row of radio controls. The constructor resolves
 * each id in the source view and assigns it to the target's field. unbind nulls the same fields
 * and then the target, so it works once and throws if called again.
 */
package com.fy.information.mvp.view.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class DynamicRiskFragment_ViewBinding<T extends DynamicRiskFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public DynamicRiskFragment_ViewBinding(T target, View source) {
    this.target = target;
    // Every lookup is required and typed, so a missing id or a view of another type fails during
    // construction instead of leaving a null field behind.
    target.mItemListRv = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mItemListRv'", RecyclerView.class);
    target.mItemPTR = Utils.findRequiredViewAsType(source, R.id.srl_item_refresh, "field 'mItemPTR'", PtrFrameLayout.class);
    target.rvScreen = Utils.findRequiredViewAsType(source, R.id.rv_screen, "field 'rvScreen'", RecyclerView.class);
    target.ivScreen = Utils.findRequiredViewAsType(source, R.id.iv_srcreen, "field 'ivScreen'", ImageView.class);
    target.topScreenLayout = Utils.findRequiredViewAsType(source, R.id.top_srcreen_layout, "field 'topScreenLayout'", RelativeLayout.class);
    target.dynamicContainer = Utils.findRequiredViewAsType(source, R.id.fl_dynamic_container, "field 'dynamicContainer'", FrameLayout.class);
    target.vpInformation = Utils.findRequiredViewAsType(source, R.id.vp_information, "field 'vpInformation'", ViewPager.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RadioButton.class);
    // rb0 is bound as a RadioGroup, unlike rb1 to rb4, which are RadioButtons, so the layout's
    // rb_0 element must be a RadioGroup for this cast to pass.
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb_0, "field 'rb0'", RadioGroup.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemListRv = null;
    target.mItemPTR = null;
    target.rvScreen = null;
    target.ivScreen = null;
    target.topScreenLayout = null;
    target.dynamicContainer = null;
    target.vpInformation = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb0 = null;

    // Clearing the target last marks these bindings as released, so a second unbind throws.
    this.target = null;
  }
}
