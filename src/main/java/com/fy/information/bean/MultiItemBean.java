/*
 * Base for list items whose adapter item type is sceneType, which is 16 unless a subclass or the
 * setter changes it.
 */
package com.fy.information.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class MultiItemBean implements MultiItemEntity {
	public int sceneType = 16;

	public int getSceneType() {
		return sceneType;
	}

	public void setSceneType(int sceneType) {
		this.sceneType = sceneType;
	}

	@Override
	public int getItemType() {
		return getSceneType();
	}
}
