/*
 * Connects the order-detail fragment's view fields to the views of its inflated layout and
 * releases them afterwards. The constructor looks up each id in source and assigns the result to
 * the matching field of target. unbind clears those same fields and then target, so each instance
 * can be unbound only once.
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

/**
 * Declared generically over T so a subclass of OrderDetailFrament can be bound by the same code.
 */
public class OrderDetailFrament_ViewBinding<T extends OrderDetailFrament> implements Unbinder {
  /**
   * Set to null by unbind. unbind checks for that null to detect a second call.
   */
  protected T target;

  @UiThread
  public OrderDetailFrament_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when an id is absent from
    // source or its view is not of the given class. The layout therefore has to contain all twenty
    // ids with matching view types.
    target.rlGoodsDetail = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail, "field 'rlGoodsDetail'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvReciever = Utils.findRequiredViewAsType(source, R.id.tv_reciever, "field 'tvReciever'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    target.tvRecieveAddress = Utils.findRequiredViewAsType(source, R.id.tv_recieve_address, "field 'tvRecieveAddress'", TextView.class);
    target.rlRecieverInfo = Utils.findRequiredViewAsType(source, R.id.rl_reciever_info, "field 'rlRecieverInfo'", RelativeLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalIntegral = Utils.findRequiredViewAsType(source, R.id.tv_total_integral, "field 'tvTotalIntegral'", TextView.class);
    target.rlGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rl_goods_info, "field 'rlGoodsInfo'", RelativeLayout.class);
    target.tvOrderSubmitDate = Utils.findRequiredViewAsType(source, R.id.tv_order_submit_date, "field 'tvOrderSubmitDate'", TextView.class);
    target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'tvPayMode'", TextView.class);
    target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tvBuyCount'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the fragment's references to every bound view. Code that touches these fields after
    // unbind will find null.
    target.rlGoodsDetail = null;
    target.ivBack = null;
    target.tvTittle = null;
    target.rlTittlebar = null;
    target.tvOrderStatus = null;
    target.tvOrderNumber = null;
    target.tvReciever = null;
    target.tvContactPhone = null;
    target.tvRecieveAddress = null;
    target.rlRecieverInfo = null;
    target.rvGoods = null;
    target.tvTotalCount = null;
    target.tvTotalIntegral = null;
    target.rlGoodsInfo = null;
    target.tvOrderSubmitDate = null;
    target.tvPayMode = null;
    target.tvBuyCount = null;
    target.tvPay = null;
    target.tvTel = null;
    target.tvCall = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
