/*
 * Binds the fragment's views and click handlers for ButterKnife. The constructor looks up each
 * required view in the inflated layout, stores it in the fragment's fields, and attaches debounced
 * click listeners that call goTop, finishFragment and showFilterDialog. unbind undoes this once,
 * clearing the fields and listeners so the fragment no longer holds the views.
 */
package com.fy.information.mvp.view.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class InformationOfCompanyFragment_ViewBinding<T extends InformationOfCompanyFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View viewGoTop;

  private View viewBack;

  private View viewFilter;

  @UiThread
  public InformationOfCompanyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'mTitleTv'", TextView.class);
    target.mHeaderRl = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'mHeaderRl'", RelativeLayout.class);
    target.mInformationRv = Utils.findRequiredViewAsType(source, R.id.rv_risk, "field 'mInformationRv'", RecyclerView.class);
    target.mInformationSRL = Utils.findRequiredViewAsType(source, R.id.pfl_risk, "field 'mInformationSRL'", PtrFrameLayout.class);
    target.mEmpryFl = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mEmpryFl'", FrameLayout.class);
    // The go-to-top view is both a bound field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'mGoTopView' and method 'goTop'");
    target.mGoTopView = Utils.castView(view, R.id.iv_go_top, "field 'mGoTopView'", ImageView.class);
    viewGoTop = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
    // double tap runs goTop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishFragment'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'showFilterDialog'");
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilterDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also marks whether the binding is live, so a second unbind throws instead of clearing
    // already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitleTv = null;
    target.mHeaderRl = null;
    target.mInformationRv = null;
    target.mInformationSRL = null;
    target.mEmpryFl = null;
    target.mGoTopView = null;

    viewGoTop.setOnClickListener(null);
    viewGoTop = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
