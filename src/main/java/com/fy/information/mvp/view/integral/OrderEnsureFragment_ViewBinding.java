/*
 * Wires the order confirmation screen's views into an OrderEnsureFragment and releases them again.
 * The constructor looks up sixteen views in the source view by resource id and stores each in the
 * matching target field. unbind clears those same fields and drops the target reference. unbind
 * may run only once after construction; a second call finds target null and throws
 * IllegalStateException.
 */
package com.fy.information.mvp.view.integral;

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
import com.fy.information.widgets.CommodityCountView;

public class OrderEnsureFragment_ViewBinding<T extends OrderEnsureFragment> implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already released.
   */
  protected T target;

  @UiThread
  public OrderEnsureFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from the layout or the view has
    // another type, and puts the quoted field name in the message, so a layout that drops or
    // retypes any of these views fails here instead of leaving a null field.
    target.rlGoodsDetail = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail, "field 'rlGoodsDetail'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvReciever = Utils.findRequiredViewAsType(source, R.id.tv_reciever, "field 'tvReciever'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    target.tvRecieveAddress = Utils.findRequiredViewAsType(source, R.id.tv_recieve_address, "field 'tvRecieveAddress'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.rlAddAddress = Utils.findRequiredViewAsType(source, R.id.rl_add_address, "field 'rlAddAddress'", RelativeLayout.class);
    target.rlRecieverInfo = Utils.findRequiredViewAsType(source, R.id.rl_reciever_info, "field 'rlRecieverInfo'", RelativeLayout.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodsTittle = Utils.findRequiredViewAsType(source, R.id.tv_goods_tittle, "field 'tvGoodsTittle'", TextView.class);
    target.rvGoodsColor = Utils.findRequiredViewAsType(source, R.id.rv_goods_color, "field 'rvGoodsColor'", RecyclerView.class);
    target.rvGoodsDimen = Utils.findRequiredViewAsType(source, R.id.rv_goods_dimen, "field 'rvGoodsDimen'", RecyclerView.class);
    target.ccvGoods = Utils.findRequiredViewAsType(source, R.id.ccv_goods, "field 'ccvGoods'", CommodityCountView.class);
    target.tvTotalIntegral = Utils.findRequiredViewAsType(source, R.id.tv_total_integral, "field 'tvTotalIntegral'", TextView.class);
    target.tvIntegralYouHave = Utils.findRequiredViewAsType(source, R.id.tv_integral_you_have, "field 'tvIntegralYouHave'", TextView.class);
    target.tvEnsureOrder = Utils.findRequiredViewAsType(source, R.id.tv_ensure_order, "field 'tvEnsureOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlGoodsDetail = null;
    target.ivBack = null;
    target.tvReciever = null;
    target.tvContactPhone = null;
    target.tvRecieveAddress = null;
    target.ivEdit = null;
    target.rlAddAddress = null;
    target.rlRecieverInfo = null;
    target.ivGoods = null;
    target.tvGoodsTittle = null;
    target.rvGoodsColor = null;
    target.rvGoodsDimen = null;
    target.ccvGoods = null;
    target.tvTotalIntegral = null;
    target.tvIntegralYouHave = null;
    target.tvEnsureOrder = null;

    // Cleared last so that the guard above rejects any later call.
    this.target = null;
  }
}
