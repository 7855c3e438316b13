/*
 * Wires a FreeOptionStockReviewFragment to its inflated layout. The constructor looks up each
 * annotated view in the source view by resource id and stores it in the matching fragment field.
 * Seven of those views also get a click handler, and every one of those handlers forwards to the
 * fragment's single onViewClicked method. References to the clickable views are kept here so that
 * unbind can later detach their listeners. The constructor runs on the UI thread after inflation,
 * and unbind is meant to run once, when the fragment's views go away; a second call throws.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fy.information.R;
import com.fy.information.widgets.ColorArcProgressBar;
import com.fy.information.widgets.banner.BannerRecyclerview;

/**
 * T is bounded by the fragment type so the same binding also serves subclasses of the fragment;
 * target is held only between construction and unbind.
 */
public class FreeOptionStockReviewFragment_ViewBinding<T extends FreeOptionStockReviewFragment> implements Unbinder {
  protected T target;

  /**
   * Views that were given a click listener, kept so unbind can clear those listeners after it has
   * already nulled the matching fragment fields.
   */
  private View ivFreeOptionView;

  private View riskAtlasView;

  private View companyGoodwillView;

  private View companyComparisonView;

  private View companyProfileView;

  private View toRisklistView;

  private View rlFreeSharesRiskView;

  @UiThread
  public FreeOptionStockReviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, quoting
    // this description in the message, so a layout missing any of these ids fails at bind time
    // instead of with a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.iv_free_option, "field 'ivFreeOption' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws with the field description if the
    // layout holds a different widget type at this id.
    target.ivFreeOption = Utils.castView(view, R.id.iv_free_option, "field 'ivFreeOption'", TextView.class);
    ivFreeOptionView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its next
    // posted task, and that gate is shared by all such listeners, so quick taps on two of these
    // views fire only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven clickable views call the same onViewClicked, so the fragment has to tell them
        // apart by the view it is passed, for example by its id.
        target.onViewClicked(v);
      }
    });
    // Fields without a click handler use findRequiredViewAsType, which does the lookup and the
    // type check in one call with the same failure behaviour.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tvRiskNumber = Utils.findRequiredViewAsType(source, R.id.tv_risk_number, "field 'tvRiskNumber'", TextView.class);
    target.rlReviewContainer = Utils.findRequiredViewAsType(source, R.id.rl_review_container, "field 'rlReviewContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.risk_atlas, "field 'riskAtlas' and method 'onViewClicked'");
    target.riskAtlas = Utils.castView(view, R.id.risk_atlas, "field 'riskAtlas'", TextView.class);
    riskAtlasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_goodwill, "field 'companyGoodwill' and method 'onViewClicked'");
    target.companyGoodwill = Utils.castView(view, R.id.company_goodwill, "field 'companyGoodwill'", TextView.class);
    companyGoodwillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_comparison, "field 'companyComparison' and method 'onViewClicked'");
    target.companyComparison = Utils.castView(view, R.id.company_comparison, "field 'companyComparison'", TextView.class);
    companyComparisonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_profile, "field 'companyProfile' and method 'onViewClicked'");
    target.companyProfile = Utils.castView(view, R.id.company_profile, "field 'companyProfile'", TextView.class);
    companyProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_risklist, "field 'toRisklist' and method 'onViewClicked'");
    target.toRisklist = Utils.castView(view, R.id.to_risklist, "field 'toRisklist'", ImageView.class);
    toRisklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.riskAddLeft = Utils.findRequiredViewAsType(source, R.id.risk_add_left, "field 'riskAddLeft'", TextView.class);
    target.riskAdd = Utils.findRequiredViewAsType(source, R.id.risk_add, "field 'riskAdd'", TextView.class);
    target.selfRiskLeft = Utils.findRequiredViewAsType(source, R.id.self_risk_left, "field 'selfRiskLeft'", TextView.class);
    target.selfRisk = Utils.findRequiredViewAsType(source, R.id.self_risk, "field 'selfRisk'", TextView.class);
    target.relationRiskLeft = Utils.findRequiredViewAsType(source, R.id.relation_risk_left, "field 'relationRiskLeft'", TextView.class);
    target.relationRisk = Utils.findRequiredViewAsType(source, R.id.relation_risk, "field 'relationRisk'", TextView.class);
    // riskIndex is bound as the project's ColorArcProgressBar, so the layout must declare that
    // class or a subclass of it at this id.
    target.riskIndex = Utils.findRequiredViewAsType(source, R.id.risk_index, "field 'riskIndex'", ColorArcProgressBar.class);
    target.toRisklistLayout = Utils.findRequiredViewAsType(source, R.id.to_risklist_layout, "field 'toRisklistLayout'", RelativeLayout.class);
    target.rvRiskFreeShares = Utils.findRequiredViewAsType(source, R.id.rv_risk_free_shares, "field 'rvRiskFreeShares'", BannerRecyclerview.class);
    target.ivMoreFreestock = Utils.findRequiredViewAsType(source, R.id.iv_more_freestock, "field 'ivMoreFreestock'", ImageView.class);
    // The container layout itself is made clickable, so taps inside rl_free_shares_risk reach
    // onViewClicked unless a child view consumes the touch.
    view = Utils.findRequiredView(source, R.id.rl_free_shares_risk, "field 'rlFreeSharesRisk' and method 'onViewClicked'");
    target.rlFreeSharesRisk = Utils.castView(view, R.id.rl_free_shares_risk, "field 'rlFreeSharesRisk'", RelativeLayout.class);
    rlFreeSharesRiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tblRiskType = Utils.findRequiredViewAsType(source, R.id.tbl_risk_type, "field 'tblRiskType'", SlidingTabLayout.class);
    target.ablReputaion = Utils.findRequiredViewAsType(source, R.id.abl_reputaion, "field 'ablReputaion'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", CoordinatorLayout.class);
  }


  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, since its last step clears target; a second call
    // therefore throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields drops its references to the old view hierarchy, so those views
    // can be collected while the fragment instance itself stays alive.
    target.ivFreeOption = null;
    target.tvCompanyName = null;
    target.tvState = null;
    target.text = null;
    target.tvRiskNumber = null;
    target.rlReviewContainer = null;
    target.riskAtlas = null;
    target.companyGoodwill = null;
    target.companyComparison = null;
    target.companyProfile = null;
    target.toRisklist = null;
    target.riskAddLeft = null;
    target.riskAdd = null;
    target.selfRiskLeft = null;
    target.selfRisk = null;
    target.relationRiskLeft = null;
    target.relationRisk = null;
    target.riskIndex = null;
    target.toRisklistLayout = null;
    target.rvRiskFreeShares = null;
    target.ivMoreFreestock = null;
    target.rlFreeSharesRisk = null;
    target.tblRiskType = null;
    target.ablReputaion = null;
    target.viewpager = null;
    target.clRoot = null;

    // Each anonymous listener holds the final target captured by the constructor, so clearing the
    // listeners stops the old views from keeping the fragment reachable.
    ivFreeOptionView.setOnClickListener(null);
    ivFreeOptionView = null;
    riskAtlasView.setOnClickListener(null);
    riskAtlasView = null;
    companyGoodwillView.setOnClickListener(null);
    companyGoodwillView = null;
    companyComparisonView.setOnClickListener(null);
    companyComparisonView = null;
    companyProfileView.setOnClickListener(null);
    companyProfileView = null;
    toRisklistView.setOnClickListener(null);
    toRisklistView = null;
    rlFreeSharesRiskView.setOnClickListener(null);
    rlFreeSharesRiskView = null;

    // Clearing target last is what marks this binding as used up for the check at the top.
    this.target = null;
  }
}
