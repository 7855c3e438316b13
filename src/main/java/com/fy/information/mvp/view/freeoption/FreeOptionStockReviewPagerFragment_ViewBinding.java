/*
 * Binds FreeOptionStockReviewPagerFragment's tab strip, pager and go-to-top image by resource id,
 * and sends debounced clicks on the image to tabTop. unbind clears the three fields and the
 * image's listener, and throws if it is called a second time.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fy.information.R;

public class FreeOptionStockReviewPagerFragment_ViewBinding<T extends FreeOptionStockReviewPagerFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener, which holds the captured target.
   */
  private View goTopView;

  @UiThread
  public FreeOptionStockReviewPagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPagerTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_pager, "field 'mPagerTabLayout'", SlidingTabLayout.class);
    target.mPagerPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mPagerPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'mGoTopImg' and method 'tabTop'");
    target.mGoTopImg = Utils.castView(view, R.id.iv_go_top, "field 'mGoTopImg'", ImageView.class);
    goTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabTop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeat call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPagerTabLayout = null;
    target.mPagerPager = null;
    target.mGoTopImg = null;

    goTopView.setOnClickListener(null);
    goTopView = null;

    this.target = null;
  }
}
