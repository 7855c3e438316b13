/*
 * Butter Knife binding for the pledge detail fragment. The constructor looks up each required view
 * by id in the inflated layout, writes it into the matching field of the target fragment, and
 * wires the back arrow to the fragment's finishFragment. unbind reverses that work: it nulls every
 * bound field, detaches the arrow's click listener and drops the target. The object supports one
 * bind followed by one unbind; a second unbind throws.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class F10StockPledgeDetailFragment_ViewBinding<T extends F10StockPledgeDetailFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind uses a null value to detect that it has
   * already run.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it installed on the back arrow.
   */
  private View leftArrowView;

  @UiThread
  public F10StockPledgeDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type. The quoted string names the field in that error message, so a layout change
    // fails at bind time rather than as a later null.
    target.mStockNameTv = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'mStockNameTv'", TextView.class);
    target.mStockCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'mStockCodeTv'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    target.mAnnouncementTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_announcement_time, "field 'mAnnouncementTimeTv'", TextView.class);
    target.mShareholderNameTv = Utils.findRequiredViewAsType(source, R.id.tv_shareholder_name, "field 'mShareholderNameTv'", TextView.class);
    target.mPledgeTv = Utils.findRequiredViewAsType(source, R.id.tv_pledge, "field 'mPledgeTv'", TextView.class);
    target.mPledgeNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_pledge_number, "field 'mPledgeNumberTv'", TextView.class);
    target.mPledgeRepoTv = Utils.findRequiredViewAsType(source, R.id.tv_pledge_repo, "field 'mPledgeRepoTv'", TextView.class);
    target.mPledgeBeginEndTv = Utils.findRequiredViewAsType(source, R.id.tv_pledge_begin_end, "field 'mPledgeBeginEndTv'", TextView.class);
    target.mDecommissionDayTv = Utils.findRequiredViewAsType(source, R.id.tv_decommission_day, "field 'mDecommissionDayTv'", TextView.class);
    target.tvStockTypeKechuang = Utils.findRequiredViewAsType(source, R.id.tv_stock_type_kechuang, "field 'tvStockTypeKechuang'", TextView.class);
    // The quoted text names the handler method in the error thrown when the arrow view is absent.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    leftArrowView = view;
    // Debouncing collapses rapid repeated taps so that one gesture cannot run finishFragment
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.finishFragment(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding fails loudly instead of clearing views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStockNameTv = null;
    target.mStockCodeTv = null;
    target.mHeader = null;
    target.mAnnouncementTimeTv = null;
    target.mShareholderNameTv = null;
    target.mPledgeTv = null;
    target.mPledgeNumberTv = null;
    target.mPledgeRepoTv = null;
    target.mPledgeBeginEndTv = null;
    target.mDecommissionDayTv = null;
    target.tvStockTypeKechuang = null;

    // Clearing the listener releases the anonymous listener, which holds the fragment through its
    // captured target.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;

    this.target = null;
  }
}
