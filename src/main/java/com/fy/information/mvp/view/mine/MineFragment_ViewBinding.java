/*
 * Connects MineFragment to its inflated layout: the constructor finds each required view by ID,
 * stores six of them in the fragment's fields and gives eleven views a debounced click handler
 * that calls a fragment method. Every view with a handler is also kept in a private field here, so
 * unbind can later remove its listener even after the fragment's own fields are cleared. unbind
 * nulls the fragment's fields, detaches the listeners and drops the target, so calling unbind a
 * second time throws IllegalStateException. The name text and the avatar both call
 * onPersonalImageClick, and three views share onViewClicked.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled in; it stays set until unbind, and a null value means the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * This field and the other view fields below exist only so unbind can detach the click listeners
   * it set.
   */
  private View viewUsername;

  private View viewPersonalImage;

  private View viewSignIn;

  private View viewTaskCenter;

  private View viewFeedback;

  private View viewSettings;

  private View viewSubscribeManager;

  private View viewReceiveAddress;

  private View viewShare;

  private View viewHotNewsSetting;

  private View viewShoppingMall;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message when the layout has no view
    // with this ID, so a missing view fails here and not at first use.
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'mUserName' and method 'onPersonalImageClick'");
    // castView checks the found view against TextView and throws when the layout declares another
    // class.
    target.mUserName = Utils.castView(view, R.id.tv_username, "field 'mUserName'", TextView.class);
    // Kept apart from target.mUserName because unbind nulls that field before it detaches the
    // listener.
    viewUsername = view;
    // ButterKnife's debouncing listener ignores further clicks on any bound view until the current
    // click has finished posting, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The avatar below calls this same method, so tapping the name or the picture has the same
        // effect.
        target.onPersonalImageClick(p0);
      }
    });
    // This view and the next three have no click handler, so they are stored only in the
    // fragment's fields.
    target.mUserPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_image, "field 'mPersonalImage' and method 'onPersonalImageClick'");
    target.mPersonalImage = Utils.castView(view, R.id.iv_user_image, "field 'mPersonalImage'", ImageView.class);
    viewPersonalImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalImageClick(p0);
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'mHeader'", LinearLayout.class);
    target.mGvFuncItems1 = Utils.findRequiredViewAsType(source, R.id.gv_func_1, "field 'mGvFuncItems1'", GridView.class);
    target.mRiskCount = Utils.findRequiredViewAsType(source, R.id.tv_risk_count, "field 'mRiskCount'", TextView.class);
    // The sign-in view is bound only for its click, so the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.fl_sign_in, "method 'onViewClicked'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload of onViewClicked, unlike the hot-news and shopping-mall
        // views further down, which pass the clicked view.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_task_center, "method 'onTaskCenterClicked'");
    viewTaskCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaskCenterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "method 'jumpToFeedBack'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToFeedBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_settings, "method 'jumpToSettings'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSettings(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_subscribe_manager, "method 'jumpToSubscribeManager'");
    viewSubscribeManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSubscribeManager(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_receive_address, "method 'jumpToReceiveAddress'");
    viewReceiveAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToReceiveAddress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share, "method 'onShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_hot_news_setting, "method 'onViewClicked'");
    viewHotNewsSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The hot-news and shopping-mall views share this method, so the passed view is the only
        // thing that tells the two clicks apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_shopping_mall, "method 'onViewClicked'");
    viewShoppingMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only fields the constructor set are cleared, so the fragment holds no reference to these
    // views after unbind.
    target.mUserName = null;
    target.mUserPhoneNum = null;
    target.mPersonalImage = null;
    target.mHeader = null;
    target.mGvFuncItems1 = null;
    target.mRiskCount = null;

    // Removing the listener first stops a later click from reaching a fragment that has already
    // been unbound.
    viewUsername.setOnClickListener(null);
    viewUsername = null;
    viewPersonalImage.setOnClickListener(null);
    viewPersonalImage = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewTaskCenter.setOnClickListener(null);
    viewTaskCenter = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewSubscribeManager.setOnClickListener(null);
    viewSubscribeManager = null;
    viewReceiveAddress.setOnClickListener(null);
    viewReceiveAddress = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewHotNewsSetting.setOnClickListener(null);
    viewHotNewsSetting = null;
    viewShoppingMall.setOnClickListener(null);
    viewShoppingMall = null;

    // Cleared last, after the listeners are gone; this null is what the guard at the start of
    // unbind checks.
    this.target = null;
  }
}
