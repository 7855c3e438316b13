package com.fy.information.mvp.view.adapter;

/**
 * Callbacks that a view holder receives when a drag of it starts and when it ends.
 */
public interface ItemStateListener {
	void onSelected(); // 移动
	void onCleared(); // 结束
}
