/*
 * A Glide module that only sets ARGB_8888 decoding. registerComponents is empty, so it adds no
 * loaders and configures no disk cache.
 */
package com.fy.information.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

/**
 * Description: Glide 配置
 */
public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public void registerComponents(Context context, Glide registry) {
	}
}
