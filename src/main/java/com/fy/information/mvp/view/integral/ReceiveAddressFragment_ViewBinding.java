/*
 * Connects a receive-address fragment's header frame and address list to its views, and sends
 * clicks on the back arrow and the add-address button to the fragment's methods. The constructor
 * looks every view up in the given root and installs debouncing listeners. unbind later detaches
 * those listeners and clears the fields, and it may run only once per binding.
 */
package com.fy.information.mvp.view.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class ReceiveAddressFragment_ViewBinding<T extends ReceiveAddressFragment> implements Unbinder {
  protected T target;

  private View leftArrowView;

  private View addNewAddressView;

  @UiThread
  public ReceiveAddressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    target.mAddressRv = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mAddressRv'", RecyclerView.class);
    // Each required lookup throws if the id is missing from source, so a layout without the back
    // arrow fails here rather than on the first click.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_address, "method 'jumpToAddNewAddress'");
    addNewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToAddNewAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.mAddressRv = null;

    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    addNewAddressView.setOnClickListener(null);
    addNewAddressView = null;

    this.target = null;
  }
}
