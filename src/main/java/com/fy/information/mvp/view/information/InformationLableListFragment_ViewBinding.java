/*
 * Binds the views of an InformationLableListFragment from its inflated layout into the fragment's
 * fields, and connects the go-to-top image to the fragment's tabTop method. The constructor does
 * all the lookups and casts; unbind reverses them by nulling the same fields and detaching the
 * click listener. Each binding can be unbound once.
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

public class InformationLableListFragment_ViewBinding<T extends InformationLableListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept here so that unbind can remove the click listener from the same view after the target's
   * ivGoTop field has been cleared.
   */
  private View viewGoTop;

  @UiThread
  public InformationLableListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mItemListRv = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mItemListRv'", RecyclerView.class);
    target.mItemPTR = Utils.findRequiredViewAsType(source, R.id.srl_item_refresh, "field 'mItemPTR'", PtrFrameLayout.class);
    target.mEmptyFl = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mEmptyFl'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    // Looked up once as a plain View, so one lookup serves both the ivGoTop field cast and the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'ivGoTop' and method 'tabTop'");
    target.ivGoTop = Utils.castView(view, R.id.iv_go_top, "field 'ivGoTop'", ImageView.class);
    viewGoTop = view;
    // DebouncingOnClickListener filters rapid repeated taps, so tabTop does not run several times
    // for one burst of clicks.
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
    // A second unbind finds target null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemListRv = null;
    target.mItemPTR = null;
    target.mEmptyFl = null;
    target.ivBack = null;
    target.tvTittle = null;
    target.rlTittlebar = null;
    target.ivGoTop = null;

    // Removing the listener drops the anonymous class, which holds a reference to the target
    // fragment.
    viewGoTop.setOnClickListener(null);
    viewGoTop = null;

    this.target = null;
  }
}
