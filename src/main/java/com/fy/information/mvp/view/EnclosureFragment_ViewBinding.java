/*
 * Assigns the four view fields of an EnclosureFragment from a root view and nulls them in unbind:
 * the back icon, the title text, the title bar and the reader container. The constructor throws if
 * any id is missing or has the wrong type, and unbind throws on a second call.
 */
package com.fy.information.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class EnclosureFragment_ViewBinding<T extends EnclosureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EnclosureFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    // rlEnclosure is the parent to which the fragment adds its reader view, so the layout must
    // declare it as a RelativeLayout.
    target.rlEnclosure = Utils.findRequiredViewAsType(source, R.id.rl_enclosure, "field 'rlEnclosure'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTittle = null;
    target.rlTittlebar = null;
    target.rlEnclosure = null;

    this.target = null;
  }
}
