package com.fy.information.glide;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.m;

/**
 * Description: Glide 配置
 */
public class GlideConfiguration implements com.bumptech.glide.e.a_2 {

	@Override
	public void a(Context context, m builder) {
		// Sets only PREFER_ARGB_8888 and registers nothing, unlike GlideCache.
		builder.a(com.bumptech.glide.load.a_2.PREFER_ARGB_8888);
	}

	@Override
	public void a(Context context, l registry) {
	}
}
