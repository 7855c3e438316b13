/*
 * Connects a RiskSpecialTopicFragment to its inflated layout. The constructor finds each required
 * view under source by id, casts it, stores it in the fragment's fields, and wires the search icon
 * to onRiskTopicSearch and the left arrow to finishFragment. unbind undoes all of this in one
 * pass: it clears the fragment fields, detaches both click listeners and drops the target, so each
 * binding may be unbound only once.
 */
package com.fy.information.mvp.view.risk;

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

/**
 * The type parameter lets the binding fill in fields of any RiskSpecialTopicFragment subclass
 * passed as target.
 */
public class RiskSpecialTopicFragment_ViewBinding<T extends RiskSpecialTopicFragment> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can still detach the listener after the fragment's own mTopicSearchIv
   * field has been cleared.
   */
  private View topicSearchView;

  private View leftArrowView;

  @UiThread
  public RiskSpecialTopicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the quoted description names the field
    // and method in that error; the later cast makes a view of the wrong type fail here rather
    // than on first use.
    view = Utils.findRequiredView(source, R.id.iv_topic_search, "field 'mTopicSearchIv' and method 'onRiskTopicSearch'");
    target.mTopicSearchIv = Utils.castView(view, R.id.iv_topic_search, "field 'mTopicSearchIv'", ImageView.class);
    topicSearchView = view;
    // The debouncing listener collapses rapid repeated taps, so onRiskTopicSearch runs once per
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRiskTopicSearch();
      }
    });
    target.mHeaderContainerFl = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeaderContainerFl'", FrameLayout.class);
    target.mHeaderV = Utils.findRequiredView(source, R.id.fl_header, "field 'mHeaderV'");
    target.mRiskTopicRv = Utils.findRequiredViewAsType(source, R.id.rv_risk_topic, "field 'mRiskTopicRv'", RecyclerView.class);
    target.mRiskTopicPTR = Utils.findRequiredViewAsType(source, R.id.ptr_risk_topic, "field 'mRiskTopicPTR'", PtrFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'mLeftArrowIv' and method 'finishFragment'");
    target.mLeftArrowIv = Utils.castView(view, R.id.iv_left_arrow, "field 'mLeftArrowIv'", ImageView.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishFragment();
      }
    });
    target.mNaviTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_risk_navi_title, "field 'mNaviTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicSearchIv = null;
    target.mHeaderContainerFl = null;
    target.mHeaderV = null;
    target.mRiskTopicRv = null;
    target.mRiskTopicPTR = null;
    target.mLeftArrowIv = null;
    target.mNaviTitleTv = null;

    // Listeners are removed through this binding's own references, which are still set after the
    // fragment's fields were nulled above.
    topicSearchView.setOnClickListener(null);
    topicSearchView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;

    this.target = null;
  }
}
