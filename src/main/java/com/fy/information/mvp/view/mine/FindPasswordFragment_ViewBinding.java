/*
 * Binds a FindPasswordFragment's view fields to views found under a given root view, and routes
 * two debounced clicks into that fragment. unbind reverses all of this. The constructor must run
 * on the UI thread before the fields are used. unbind may run only once per instance, because a
 * second call finds target null and throws IllegalStateException.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.CountButton;

public class FindPasswordFragment_ViewBinding<T extends FindPasswordFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the submit button's click listener after the fragment's field is
   * cleared.
   */
  private View submitPhoneNumView;

  private View backArrowView;

  @UiThread
  public FindPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'mPhoneNumEt'", EditText.class);
    target.mIdentifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'mIdentifyCodeEt'", EditText.class);
    target.mRequestIdentifyCodeBt = Utils.findRequiredViewAsType(source, R.id.bt_request_identify_code, "field 'mRequestIdentifyCodeBt'", CountButton.class);
    // One lookup serves as both the typed field and the click source. Each required lookup fails
    // loudly if its id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.bt_submit_phoneNum, "field 'mSubmitPhoneNumBt' and method 'submitSignupInfo'");
    target.mSubmitPhoneNumBt = Utils.castView(view, R.id.bt_submit_phoneNum, "field 'mSubmitPhoneNumBt'", TextView.class);
    submitPhoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitSignupInfo();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    // The back arrow has no field on the fragment; only its click is wired.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishFragment(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneNumEt = null;
    target.mIdentifyCodeEt = null;
    target.mRequestIdentifyCodeBt = null;
    target.mSubmitPhoneNumBt = null;
    target.mTitle = null;
    target.mHeader = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    submitPhoneNumView.setOnClickListener(null);
    submitPhoneNumView = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;

    this.target = null;
  }
}
