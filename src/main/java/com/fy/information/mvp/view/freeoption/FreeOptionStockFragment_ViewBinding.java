/*
 * Connects FreeOptionStockFragment's annotated view fields to the inflated layout. The constructor
 * looks up each required view by id in the source view and assigns it to the matching field, and
 * unbind sets the same fields and the stored target back to null. A missing or wrongly typed view
 * makes construction fail, and unbind can run only once per binding.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.FreeStockFilterView;
import com.fy.information.widgets.MyPtrFrameLayout;
import com.fy.information.widgets.PageStateLayout;

/**
 * The type parameter lets the same binding serve any subclass of the fragment.
 */
public class FreeOptionStockFragment_ViewBinding<T extends FreeOptionStockFragment> implements Unbinder {
  /**
   * Kept so unbind can clear the fields; it becomes null after unbind.
   */
  protected T target;

  @UiThread
  public FreeOptionStockFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class; the quoted field name is only used in that failure message.
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.tvShowIndex = Utils.findRequiredViewAsType(source, R.id.tv_show_index, "field 'tvShowIndex'", TextView.class);
    target.ivShowIndex = Utils.findRequiredViewAsType(source, R.id.iv_show_index, "field 'ivShowIndex'", ImageView.class);
    target.tvIndexNow = Utils.findRequiredViewAsType(source, R.id.tv_index_now, "field 'tvIndexNow'", TextView.class);
    target.freeStockFilter = Utils.findRequiredViewAsType(source, R.id.freeStockFilter, "field 'freeStockFilter'", FreeStockFilterView.class);
    target.tvIndexAmplitude = Utils.findRequiredViewAsType(source, R.id.tv_index_amplitude, "field 'tvIndexAmplitude'", TextView.class);
    target.tvMustRead = Utils.findRequiredViewAsType(source, R.id.tv_must_read, "field 'tvMustRead'", TextView.class);
    target.tvStockgodGame = Utils.findRequiredViewAsType(source, R.id.tv_stockgod_game, "field 'tvStockgodGame'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.rvFreeoption = Utils.findRequiredViewAsType(source, R.id.rv_freeoption, "field 'rvFreeoption'", RecyclerView.class);
    target.pflFreeoption = Utils.findRequiredViewAsType(source, R.id.pfl_freeoption, "field 'pflFreeoption'", MyPtrFrameLayout.class);
    target.ivGoTop = Utils.findRequiredViewAsType(source, R.id.iv_go_top, "field 'ivGoTop'", ImageView.class);
    target.pslFreeoption = Utils.findRequiredViewAsType(source, R.id.psl_freeoption, "field 'pslFreeoption'", PageStateLayout.class);
    target.ivHasRiskspeed = Utils.findRequiredViewAsType(source, R.id.iv_has_riskspeed, "field 'ivHasRiskspeed'", ImageView.class);
    target.rlIndexSelect = Utils.findRequiredViewAsType(source, R.id.rl_index_select, "field 'rlIndexSelect'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field the constructor set, so the fragment holds no view references once its
    // views are released.
    target.tvTittle = null;
    target.ivSearch = null;
    target.rlTittlebar = null;
    target.tvShowIndex = null;
    target.ivShowIndex = null;
    target.tvIndexNow = null;
    target.freeStockFilter = null;
    target.tvIndexAmplitude = null;
    target.tvMustRead = null;
    target.tvStockgodGame = null;
    target.tvEdit = null;
    target.rvFreeoption = null;
    target.pflFreeoption = null;
    target.ivGoTop = null;
    target.pslFreeoption = null;
    target.ivHasRiskspeed = null;
    target.rlIndexSelect = null;

    this.target = null;
  }
}
