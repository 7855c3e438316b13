package com.fy.information.mvp.view.adapter;

//  RV使用的接口
public interface ItemMoveListener {
  // 交换数据位置的回调
  void onItemMove(int fromPosition, int toPosition);
}
