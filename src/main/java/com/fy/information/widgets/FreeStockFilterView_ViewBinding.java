/*
 * Binds and clears the five child views of a FreeStockFilterView. The constructor looks each one
 * up by id in source and assigns it to the target's field, and unbind sets them and the target
 * back to null.
 */
package com.fy.information.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class FreeStockFilterView_ViewBinding<T extends FreeStockFilterView> implements Unbinder {
  protected T target;

  @UiThread
  public FreeStockFilterView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a view is missing or of the wrong type; the quoted field name goes into the error
    // message.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.ivNewPrice = Utils.findRequiredViewAsType(source, R.id.iv_new_price, "field 'ivNewPrice'", ImageView.class);
    target.tvRaiseAndDecrease = Utils.findRequiredViewAsType(source, R.id.tv_raise_and_decrease, "field 'tvRaiseAndDecrease'", TextView.class);
    target.ivRaiseAndDecrease = Utils.findRequiredViewAsType(source, R.id.iv_raise_and_decrease, "field 'ivRaiseAndDecrease'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target. Subclasses that override unbind
    // must call super.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProductName = null;
    target.tvNewPrice = null;
    target.ivNewPrice = null;
    target.tvRaiseAndDecrease = null;
    target.ivRaiseAndDecrease = null;

    this.target = null;
  }
}
