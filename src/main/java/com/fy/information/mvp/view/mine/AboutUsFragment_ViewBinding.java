/*
 * Binds the About Us fragment's header frame, its five tappable rows and its back arrow to the
 * fragment's click handlers. The constructor resolves every view from the root and keeps a
 * reference to each clickable one, so unbind can later remove the listeners. unbind then clears
 * the header field and the target, and a second call throws.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class AboutUsFragment_ViewBinding<T extends AboutUsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the same holds for the other view fields below.
   */
  private View aboutUsView;

  private View hotLineView;

  private View disclaimerView;

  private View privacyAgreementView;

  private View copyrightView;

  private View leftArrowView;

  @UiThread
  public AboutUsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    // findRequiredView throws when the id is absent, so every row must exist in the layout the
    // fragment inflates.
    view = Utils.findRequiredView(source, R.id.fl_about_us, "method 'jumpToAboutUsInfo'");
    aboutUsView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, which
    // filters out a fast double tap instead of opening two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on to match the handlers' View parameter.
        target.jumpToAboutUsInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_hot_line, "method 'callHotLinePhoneNum'");
    hotLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callHotLinePhoneNum(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_disclaimer, "method 'jumpToDisclaimerInfo'");
    disclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToDisclaimerInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_privacy_agreement, "method 'jumpToPrivacyAgreementInfo'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToPrivacyAgreementInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_copyright, "method 'jumpToCopyrightInfo'");
    copyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToCopyrightInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishSignUp'");
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishSignUp(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment once it is unbound.
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    hotLineView.setOnClickListener(null);
    hotLineView = null;
    disclaimerView.setOnClickListener(null);
    disclaimerView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
    copyrightView.setOnClickListener(null);
    copyrightView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;

    this.target = null;
  }
}
