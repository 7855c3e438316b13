/*
 * Connects CollectionFragment's annotated fields to views found by id in its layout and attaches
 * click listeners that call the fragment's handler methods. The constructor does every lookup and
 * fails at once if a required view is missing or has the wrong type. It keeps each clickable view
 * in a field so unbind can detach the listener later. unbind may run only once: it nulls the
 * fragment's view fields, removes every listener and then drops the target, so a second call
 * throws.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CollectionFragment_ViewBinding<T extends CollectionFragment> implements Unbinder {
  protected T target;

  private View view2131296677;

  private View view2131296658;

  private View view2131297357;

  private View view2131296639;

  private View view2131296611;

  @UiThread
  public CollectionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCollectionsRV = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mCollectionsRV'", RecyclerView.class);
    target.mCollectionPTR = Utils.findRequiredViewAsType(source, R.id.srl_item_refresh, "field 'mCollectionPTR'", PtrFrameLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mEmpty'", FrameLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // The go-top image is both a field and a click target, so the raw view is looked up first,
    // cast into the field, and then kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'mScrollTopIv' and method 'scrollTop'");
    target.mScrollTopIv = Utils.castView(view, R.id.iv_go_top, "field 'mScrollTopIv'", ImageView.class);
    view2131296658 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls scrollTop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollTop();
      }
    });
    target.mEditModeBottomView = Utils.findRequiredViewAsType(source, R.id.fl_edit_bottom, "field 'mEditModeBottomView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_delete, "field 'mEditDeleteTv' and method 'editModeChange'");
    target.mEditDeleteTv = Utils.castView(view, R.id.tv_edit_delete, "field 'mEditDeleteTv'", TextView.class);
    view2131297357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editModeChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_all_select_collection, "field 'mSelectAllIv' and method 'selectAllClick'");
    target.mSelectAllIv = Utils.castView(view, R.id.iv_all_select_collection, "field 'mSelectAllIv'", ImageView.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllClick();
      }
    });
    // The back arrow and the bulk-delete button bind only methods, so no fragment field is set.
    // Their views are still kept so unbind can clear the listeners.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_all_collection, "method 'deleteCollectionListAction'");
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteCollectionListAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks bindings already undone, so a repeated unbind fails here instead of
    // hitting null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCollectionsRV = null;
    target.mCollectionPTR = null;
    target.mHeader = null;
    target.mEmpty = null;
    target.mTitle = null;
    target.mScrollTopIv = null;
    target.mEditModeBottomView = null;
    target.mEditDeleteTv = null;
    target.mSelectAllIv = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // handlers that point back at the fragment.
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;

    this.target = null;
  }
}
