/*
 * Butter Knife view binding for the settings fragment, which fills the fragment's view fields and
 * routes taps to its handler methods. The constructor looks up each required view in the inflated
 * layout, stores it in the matching fragment field, and attaches a debouncing click listener that
 * calls the fragment. Views that get listeners are also kept here so that unbind can detach them.
 * unbind must run once: it nulls the fragment's fields, removes every listener it added, and
 * clears target, so a second call throws.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {

  /**
   * The bound fragment. It is set to null at the end of unbind, and that null is what the guard in
   * unbind checks.
   */
  protected T target;
  /**
   * Each of these seven views got a click listener in the constructor and is kept only so that
   * unbind can remove it. Views bound only to fields are not stored here.
   */
  private View passwordView;
  private View feedbackView;
  private View aboutUsView;
  private View exitView;
  private View checkUpdateView;
  private View cleanCacheView;
  private View backArrowView;

  @UiThread
  public SettingsFragment_ViewBinding(final T target, View source) {

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or has another type. The quoted text only
    // names the field in that error.
    target.mNewsNotifyBtn = Utils.findRequiredViewAsType(source, R.id.sbt_news_notify, "field 'mNewsNotifyBtn'", SwitchButton.class);
    target.mCurrentVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mCurrentVersionTv'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);

    // This view feeds both a field and a click handler, so it is found once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.fl_change_password, "field 'mPasswordFl' and method 'jumpToChangePassword'");

    target.mPasswordFl = Utils.castView(view, R.id.fl_change_password, "field 'mPasswordFl'", FrameLayout.class);

    passwordView = view;

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.jumpToChangePassword();
        }
      }
    );

    target.mNewsNotifyFl = Utils.findRequiredViewAsType(source, R.id.fl_news_notify, "field 'mNewsNotifyFl'", FrameLayout.class);

    view = Utils.findRequiredView(source, R.id.fl_feedback, "field 'flFeedback' and method 'onViewClicked'");

    target.flFeedback = Utils.castView(view, R.id.fl_feedback, "field 'flFeedback'", FrameLayout.class);

    feedbackView = view;

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Feedback, about us and exit all call onViewClicked with the tapped view, so the
          // fragment must tell them apart, for example by id.
          target.onViewClicked(p0);
        }
      }
    );

    view = Utils.findRequiredView(source, R.id.fl_about_us, "field 'flAboutUs' and method 'onViewClicked'");

    target.flAboutUs = Utils.castView(view, R.id.fl_about_us, "field 'flAboutUs'", FrameLayout.class);

    aboutUsView = view;

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      }
    );

    view = Utils.findRequiredView(source, R.id.fl_exit, "field 'flExit' and method 'onViewClicked'");

    target.flExit = Utils.castView(view, R.id.fl_exit, "field 'flExit'", FrameLayout.class);

    exitView = view;

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      }
    );

    target.mSettingLL = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mSettingLL'", LinearLayout.class);

    // Check update, clean cache and the back arrow are bound only to methods, so no fragment field
    // is set for them.
    view = Utils.findRequiredView(source, R.id.fl_check_update, "method 'checkUpdateByCurrentVersion'");

    checkUpdateView = view;

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.checkUpdateByCurrentVersion();
        }
      }
    );

    view = Utils.findRequiredView(source, R.id.fl_clean, "method 'cleanCache'");

    cleanCacheView = view;

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.cleanCache();
        }
      }
    );

    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");

    backArrowView = view;

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.finishFragment();
        }
      }
    );

  }

  @Override
  @CallSuper
  public void unbind() {

    T target = this.target;
    // This guard catches a second unbind, because target is cleared only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mNewsNotifyBtn = null;
    target.mCurrentVersionTv = null;
    target.mHeader = null;
    target.mPasswordFl = null;
    target.mNewsNotifyFl = null;
    target.flFeedback = null;
    target.flAboutUs = null;
    target.flExit = null;
    target.mSettingLL = null;

    // Setting each listener to null drops the anonymous listener, which holds a reference to the
    // fragment through target.
    passwordView.setOnClickListener(null);
    passwordView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
