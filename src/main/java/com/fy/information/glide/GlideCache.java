package com.fy.information.glide;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.load.b.b.d_2;
import com.bumptech.glide.m;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.api.ApiClient;

import java.io.InputStream;

/**
 * Description: Glide 缓存配置
 */
public class GlideCache implements com.bumptech.glide.e.a_2 {

	@Override
	public void a(Context context, m builder) {
		// The same PREFER_ARGB_8888 setting appears in GlideConfiguration.
		builder.a(com.bumptech.glide.load.a_2.PREFER_ARGB_8888);
		// The size is 100 * 1000 * 1000 = 100,000,000, a decimal figure rather than 100 * 1024 *
		// 1024.
		builder.a(new d_2(AppConstants.glideCacheDir, 100 * 1000 * 1000));
	}

	@Override
	public void a(Context context, l registry) {
		// Builds on ApiClient.createHttpClient(), so image fetches use that client's settings, not
		// the bare client the no-argument Factory creates.
		registry.a(com.bumptech.glide.load.c.d_2.class, InputStream.class, new OkHttpUrlLoader.Factory(ApiClient.createHttpClient()));
	}
}
