/*
 * Fills fourteen view fields of MineTaskCenterFragment by ID and sets no click handlers. The
 * constructor throws if a required view is missing or has the wrong class, and unbind nulls the
 * same fourteen fields and then the target. A second unbind throws IllegalStateException.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fy.information.R;
import com.fy.information.widgets.IntegralCalendarView;

public class MineTaskCenterFragment_ViewBinding<T extends MineTaskCenterFragment> implements Unbinder {
  /**
   * Fragment being bound; it is null once unbind has run.
   */
  protected T target;

  @UiThread
  public MineTaskCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message when the ID is absent or the
    // view is not of the given class.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.image0, "field 'ivUserHead'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", FrameLayout.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvSigninDays = Utils.findRequiredViewAsType(source, R.id.tv_signin_days, "field 'tvSigninDays'", TextView.class);
    target.ivCalendarShow = Utils.findRequiredViewAsType(source, R.id.iv_calendar_show, "field 'ivCalendarShow'", ImageView.class);
    // The layout must declare this ID as IntegralCalendarView; any other class makes the type
    // check throw.
    target.icvIntegral = Utils.findRequiredViewAsType(source, R.id.icv_integral, "field 'icvIntegral'", IntegralCalendarView.class);
    target.tvIntegralcout = Utils.findRequiredViewAsType(source, R.id.tv_integralcout, "field 'tvIntegralcout'", TextView.class);
    target.tvIntegralRecord = Utils.findRequiredViewAsType(source, R.id.tv_integral_record, "field 'tvIntegralRecord'", TextView.class);
    target.flShoppingMall = Utils.findRequiredViewAsType(source, R.id.fl_shopping_mall, "field 'flShoppingMall'", FrameLayout.class);
    target.tabTask = Utils.findRequiredViewAsType(source, R.id.tab_task, "field 'tabTask'", SlidingTabLayout.class);
    target.vpTask = Utils.findRequiredViewAsType(source, R.id.vp_task, "field 'vpTask'", ViewPager.class);
    // Expected to be a NestedScrollView; a plain ScrollView with this ID would fail the check.
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.nsl_content, "field 'scrollContent'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserHead = null;
    target.ivBack = null;
    target.tvGuide = null;
    target.topContainer = null;
    target.tvIntegral = null;
    target.tvSigninDays = null;
    target.ivCalendarShow = null;
    target.icvIntegral = null;
    target.tvIntegralcout = null;
    target.tvIntegralRecord = null;
    target.flShoppingMall = null;
    target.tabTask = null;
    target.vpTask = null;
    target.scrollContent = null;

    // Set to null after the fields are cleared, so the guard above catches any later call.
    this.target = null;
  }
}
