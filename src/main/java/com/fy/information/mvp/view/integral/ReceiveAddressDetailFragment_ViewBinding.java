/*
 * Connects a ReceiveAddressDetailFragment to its layout. The constructor stores eight views in the
 * fragment's fields and attaches debouncing click listeners that call deleteEditAddress,
 * finishFragment, saveReceiverAddress and chooseReceiverAddress. The four clicked views are kept
 * in fields so that unbind can detach their listeners after clearing the fragment's view fields.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.fy.information.mvp.view.integral;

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
import com.kyleduo.switchbutton.SwitchButton;

public class ReceiveAddressDetailFragment_ViewBinding<T extends ReceiveAddressDetailFragment>
    implements Unbinder {
  protected T target;
  /**
   * References kept only so that unbind can remove the click listeners set on these views.
   */
  private View deleteAddressView;
  private View backView;
  private View saveView;
  private View chooseAddressView;

  @UiThread
  public ReceiveAddressDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mHeadTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitleTv'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    target.mReceiverEt = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'mReceiverEt'", EditText.class);
    target.mReceiverPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_receiver_phone, "field 'mReceiverPhoneEt'", EditText.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
    target.mAddressDetailEt = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'mAddressDetailEt'", EditText.class);
    target.mDefaultAddressSBt = Utils.findRequiredViewAsType(source, R.id.sbt_default_address, "field 'mDefaultAddressSBt'", SwitchButton.class);
    // The delete view is looked up once and serves both as the mDeleteAddressTv field and as the
    // click source, so a missing view names both the field and the method in the error.
    View view = Utils.findRequiredView(source, R.id.tv_delete_address, "field 'mDeleteAddressTv' and method 'deleteEditAddress'");
    target.mDeleteAddressTv = Utils.castView(view, R.id.tv_delete_address, "field 'mDeleteAddressTv'", TextView.class);
    deleteAddressView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one. This is on top
    // of the fragment's own one-second guard in saveReceiverAddress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteEditAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_address, "method 'saveReceiverAddress'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveReceiverAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_address, "method 'chooseReceiverAddress'");
    chooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseReceiverAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadTitleTv = null;
    target.mHeader = null;
    target.mReceiverEt = null;
    target.mReceiverPhoneEt = null;
    target.mAddressTv = null;
    target.mAddressDetailEt = null;
    target.mDefaultAddressSBt = null;
    target.mDeleteAddressTv = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // fragment once it is unbound.
    deleteAddressView.setOnClickListener(null);
    deleteAddressView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    chooseAddressView.setOnClickListener(null);
    chooseAddressView = null;

    this.target = null;
  }
}
