/*
 * Sets the back icon, title text, title bar and web container fields of WebEssayFragment from its
 * inflated layout by ID, and sets them back to null on unbind.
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

public class WebEssayFragment_ViewBinding<T extends WebEssayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WebEssayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the ID is not in the layout or the
    // view there is a different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.rlWebEssay = Utils.findRequiredViewAsType(source, R.id.rl_web_essay, "field 'rlWebEssay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTittle = null;
    target.rlTittlebar = null;
    target.rlWebEssay = null;

    this.target = null;
  }
}
