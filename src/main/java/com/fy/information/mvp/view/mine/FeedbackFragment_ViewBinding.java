/*
 * Connects a FeedbackFragment to its inflated layout. The constructor looks up six views by id
 * into the fragment's fields and wires the submit and back views to submitFeedback and
 * finishFragment through debouncing click listeners. unbind undoes this by nulling those fields,
 * detaching both listeners and dropping the target, and it may run only once.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.kyleduo.switchbutton.SwitchButton;

public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View submitView;
  private View backView;

  @UiThread
  public FeedbackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    target.mFeedbackTypeRv = Utils.findRequiredViewAsType(source, R.id.rv_feedback_type, "field 'mFeedbackTypeRv'", RecyclerView.class);
    target.mFeedbackInputTv = Utils.findRequiredViewAsType(source, R.id.tv_feedback_input, "field 'mFeedbackInputTv'", EditText.class);
    target.mRevisitBt = Utils.findRequiredViewAsType(source, R.id.sbt_phone_revisit, "field 'mRevisitBt'", SwitchButton.class);
    View view;
    // The submit view is looked up once and serves both as the mSubmitBtn field and as the click
    // target for submitFeedback.
    view = Utils.findRequiredView(source, R.id.tv_submit_feedback, "field 'mSubmitBtn' and method 'submitFeedback'");
    target.mSubmitBtn = Utils.castView(view, R.id.tv_submit_feedback, "field 'mSubmitBtn'", TextView.class);
    submitView = view;
    // The debouncing listener keeps a rapid double tap from calling submitFeedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitFeedback();
      }
    });
    target.mFeedbakcImagesRv = Utils.findRequiredViewAsType(source, R.id.rv_feedback_image, "field 'mFeedbakcImagesRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.mFeedbackTypeRv = null;
    target.mFeedbackInputTv = null;
    target.mRevisitBt = null;
    target.mSubmitBtn = null;
    target.mFeedbakcImagesRv = null;

    // Detaching the listeners releases the anonymous classes that hold the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
