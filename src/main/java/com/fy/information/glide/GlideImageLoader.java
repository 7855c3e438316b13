package com.fy.information.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fy.information.R;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.BitmapUtils;
import com.fy.information.utils.bitmap.BlurTransformation;
import com.fy.information.utils.bitmap.GlideFitCenterCircleBitmapTransform;
import com.fy.information.utils.bitmap.GlideFitXYTransform;
import com.fy.information.utils.bitmap.RoundedCornersTransformation;

/**
 * Description: Glide 加载图片的具体实现类
 */
public class GlideImageLoader {

	/**
	 * 加载网络图片
	 *
	 * @param url       图片地址
	 * @param imageView 显示图片容器
	 */
	public static void loadImage(String url, ImageView imageView) {
		// Every load here passes BaseApplication.appContext, never the caller's context. Where a
		// context parameter exists, it only builds the transformations.
		Glide.with(BaseApplication.appContext).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
				.placeholder(R.drawable.bg_image_placeholder).into(imageView);
	}

	/**
	 * 加载网络图片
	 *
	 * @param url       图片地址
	 * @param imageView 显示图片容器
	 */
	public static void loadImageWithPlaceholder(String url, ImageView imageView, int placeholderDrawableId) {
		Glide.with(BaseApplication.appContext).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
				.placeholder(placeholderDrawableId)
				.into(imageView);
	}

	/**
	 * 加载本地资源图片
	 *
	 * @param resId     本地资源图片
	 * @param imageView 显示图片容器
	 */
	public static void loadResourceImage(int resId, ImageView imageView) {
		Glide.with(BaseApplication.appContext).load(resId).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
				.placeholder(R.drawable.bg_image_placeholder).into(imageView);
	}

	/**
	 * 加载本地资源图片
	 *
	 * @param resId     本地资源图片
	 * @param imageView 显示图片容器
	 */
	public static void loadResourceImageSource(int resId, ImageView imageView) {
		// Unlike loadResourceImage, this uses asGif() and DiskCacheStrategy.SOURCE instead of crossFade() and DiskCacheStrategy.RESULT,
		// and sets no placeholder.
		Glide.with(BaseApplication.appContext).load(resId).asGif()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(imageView);
	}

	/**
	 * 加载本地资源图片
	 *
	 * @param uri       本地 Uri 图片
	 * @param imageView 显示图片容器
	 */
	public static void loadUriImage(Uri uri, ImageView imageView) {
		Glide.with(BaseApplication.appContext).load(uri).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
				.placeholder(R.drawable.bg_image_placeholder).into(imageView);
	}

	/**
	 * @param url       图片地址
	 * @param imageView 显示图片的容器
	 * @param degree    圆角角度
	 */
	public static void loadBorderedImage(Context context, String url, ImageView imageView, int dxValue, int dyValue, float degree) {
		// One resource fills all three slots. Going by loadBlurredImage's parameter names, placeholder takes
		// the placeholder, error the error image and fallback the empty image.
		Glide.with(BaseApplication.appContext).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
				.placeholder(R.mipmap.bg_risk_image_placeholder)
				.error(R.mipmap.bg_risk_image_placeholder)
				.fallback(R.mipmap.bg_risk_image_placeholder)
				.transform(new CenterCrop(context), new RoundedCornersTransformation(context, dxValue, dyValue, degree))
				.into(imageView);

	}

	public static void loadBitmapWithBorder(Context context, Bitmap bitmap, ImageView imageView, int dxValue, int dyValue, float degree, @DrawableRes int placeholderRes) {
		// The model is the byte array from BitmapUtils.bitmapToBytes, not the Bitmap itself, so it
		// goes through the same chain as a URL.
		Glide.with(BaseApplication.appContext).load(BitmapUtils.bitmapToBytes(bitmap)).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
				.placeholder(placeholderRes)
				.error(placeholderRes)
				.fallback(placeholderRes)
				.transform(new CenterCrop(context), new RoundedCornersTransformation(context, dxValue, dyValue, degree))
				.into(imageView);
	}

	public static void loadBorderedImageWithPlaceholder(Context context, String url, ImageView imageView, int dxValue, int dyValue, float degree, @DrawableRes int placeholderRes) {
		// Same as loadBorderedImage except the caller supplies the resource used for all three
		// slots.
		Glide.with(BaseApplication.appContext).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
				.transform(new CenterCrop(context), new RoundedCornersTransformation(context, dxValue, dyValue, degree))
				.placeholder(placeholderRes)
				.error(placeholderRes)
				.fallback(placeholderRes)
				.into(imageView);

	}

	/**
	 * @param url       图片地址
	 * @param imageView 显示图片的容器
	 * @param degree    圆角角度
	 */
	public static void loadCenterCroppedImage(Context context, String url, ImageView imageView, int dxValue, int dyValue, float degree) {
		Glide.with(BaseApplication.appContext).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
				.placeholder(R.mipmap.bg_risk_image_placeholder)
				.error(R.mipmap.bg_risk_image_placeholder)
				.fallback(R.mipmap.bg_risk_image_placeholder)
				.transform(new GlideFitXYTransform(context), new RoundedCornersTransformation(context, dxValue, dyValue, degree))
				.into(imageView);

	}

	public static void loadBlurredImage(Context context, String url, ImageView imageView
			, @DrawableRes int placeholderRes, @DrawableRes int errorRes, @DrawableRes int emptyRes) {
		// The only loader here that takes distinct placeholder, error and empty resources, mapped
		// to placeholder, error and fallback in that order.
		Glide.with(BaseApplication.appContext).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
				.placeholder(placeholderRes)
				.error(errorRes)
				.fallback(emptyRes)
				.transform(new CenterCrop(context), new BlurTransformation(context))
				.into(imageView);
	}

	/**
	 * 加载圆形角图片
	 *
	 * @param context
	 * @param url         图片地址
	 * @param imageView   显示图片的容器
	 */
	public static void loadRoundImage(Context context, String url, ImageView imageView) {
		// Delegates to loadCircleImage with one round placeholder for all three states.
		loadCircleImage(context, url, imageView, R.drawable.bg_image_placeholder_round
				, R.drawable.bg_image_placeholder_round
				, R.drawable.bg_image_placeholder_round);
	}

	/**
	 * 加载圆形图片
	 *
	 * @param context
	 * @param url               图片地址
	 * @param imageView         显示图片的容器
	 * @param placeholderResIds 加载中图片
	 */
	public static void loadCircleImage(Context context
			, String url, ImageView imageView
			, @DrawableRes int placeholderResIds
			, @DrawableRes int loadErrorResIds
			, @DrawableRes int loadEmptyResIds
	) {
		Glide.with(BaseApplication.appContext).load(url)
				.crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
				.placeholder(placeholderResIds)
				.error(loadErrorResIds)
				.fallback(loadEmptyResIds)
				.transform(new GlideFitCenterCircleBitmapTransform(context)).into(imageView);
	}

}
