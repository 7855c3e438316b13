/*
 * Declares one callback, onItemRemove, that receives an item position.
 */
package com.fy.information.mvp.view.adapter;

public interface ItemRemoveListener {
  void onItemRemove(int position);
}
