/*
 * A Glide module that decodes images as ARGB_8888, keeps its disk cache in
 * AppConstants.glideCacheDir, and routes GlideUrl loads through an OkHttpUrlLoader built on
 * ApiClient.createHttpClient().
 */
package com.fy.information.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.GlideBuilder;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.api.ApiClient;

import java.io.InputStream;

/**
 * Description: Glide 缓存配置
 */
public class GlideCache implements com.bumptech.glide.module.GlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
		// 100 * 1000 * 1000 is 100,000,000 bytes, a decimal 100 MB rather than 100 MiB
		// (104,857,600 bytes).
		builder.setDiskCache(new DiskLruCacheFactory(AppConstants.glideCacheDir, 100 * 1000 * 1000));
	}

	@Override
	public void registerComponents(Context context, Glide registry) {
		registry.register(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ApiClient.createHttpClient()));
	}
}
