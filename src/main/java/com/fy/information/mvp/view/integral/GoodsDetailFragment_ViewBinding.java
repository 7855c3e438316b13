/*
 * Butter Knife binding for GoodsDetailFragment. The constructor finds each of the eleven required
 * views by id and casts it into the matching fragment field, throwing if any id is missing or
 * bound to another view type. unbind sets the same eleven fields back to null so the fragment
 * stops holding its destroyed views. The target is cleared last, so a second unbind fails fast
 * instead of silently doing nothing.
 */
package com.fy.information.mvp.view.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.banner.BannerWithDotView;

public class GoodsDetailFragment_ViewBinding<T extends GoodsDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.bvGoodsImg = Utils.findRequiredViewAsType(source, R.id.bv_goods_img, "field 'bvGoodsImg'", BannerWithDotView.class);
    target.tvGoodsTittle = Utils.findRequiredViewAsType(source, R.id.tv_goods_tittle, "field 'tvGoodsTittle'", TextView.class);
    target.tvGoodsDescribe = Utils.findRequiredViewAsType(source, R.id.tv_goods_describe, "field 'tvGoodsDescribe'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.flWebview = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'flWebview'", FrameLayout.class);
    target.ntsGoodsDetail = Utils.findRequiredViewAsType(source, R.id.nts_goods_detail, "field 'ntsGoodsDetail'", NestedScrollView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.rlGoodsDetail = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail, "field 'rlGoodsDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTittle = null;
    target.rlTittlebar = null;
    target.bvGoodsImg = null;
    target.tvGoodsTittle = null;
    target.tvGoodsDescribe = null;
    target.tvIntegral = null;
    target.flWebview = null;
    target.ntsGoodsDetail = null;
    target.tvExchange = null;
    target.rlGoodsDetail = null;

    // Dropping the target releases the fragment and makes any later unbind throw.
    this.target = null;
  }
}
