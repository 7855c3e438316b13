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
		l.c(BaseApplication.appContext).a(url).e().a(DiskCacheStrategy.RESULT)
				.c(R.drawable.bg_image_placeholder).a(imageView);
	}

	/**
	 * 加载网络图片
	 *
	 * @param url       图片地址
	 * @param imageView 显示图片容器
	 */
	public static void loadImageWithPlaceholder(String url, ImageView imageView, int placeholderDrawableId) {
		l.c(BaseApplication.appContext).a(url).e().a(DiskCacheStrategy.RESULT)
				.c(placeholderDrawableId)
				.a(imageView);
	}

	/**
	 * 加载本地资源图片
	 *
	 * @param resId     本地资源图片
	 * @param imageView 显示图片容器
	 */
	public static void loadResourceImage(int resId, ImageView imageView) {
		l.c(BaseApplication.appContext).a(Integer.valueOf(resId)).e().a(DiskCacheStrategy.RESULT)
				.c(R.drawable.bg_image_placeholder).a(imageView);
	}

	/**
	 * 加载本地资源图片
	 *
	 * @param resId     本地资源图片
	 * @param imageView 显示图片容器
	 */
	public static void loadResourceImageSource(int resId, ImageView imageView) {
		// Unlike loadResourceImage, this uses j() and c_2.SOURCE instead of e() and c_2.RESULT,
		// and sets no placeholder.
		l.c(BaseApplication.appContext).a(Integer.valueOf(resId)).j()
				.a(DiskCacheStrategy.SOURCE)
				.a(imageView);
	}

	/**
	 * 加载本地资源图片
	 *
	 * @param uri       本地 Uri 图片
	 * @param imageView 显示图片容器
	 */
	public static void loadUriImage(Uri uri, ImageView imageView) {
		l.c(BaseApplication.appContext).a(uri).e().a(DiskCacheStrategy.RESULT)
				.c(R.drawable.bg_image_placeholder).a(imageView);
	}

	/**
	 * @param url       图片地址
	 * @param imageView 显示图片的容器
	 * @param degree    圆角角度
	 */
	public static void loadBorderedImage(Context context, String url, ImageView imageView, int dxValue, int dyValue, float degree) {
		// One resource fills all three slots. Going by loadBlurredImage's parameter names, c takes
		// the placeholder, e the error image and d the empty image.
		l.c(BaseApplication.appContext).a(url).e().a(DiskCacheStrategy.RESULT)
				.c(R.mipmap.bg_risk_image_placeholder)
				.e(R.mipmap.bg_risk_image_placeholder)
				.d(R.mipmap.bg_risk_image_placeholder)
				.a(new CenterCrop(context), new RoundedCornersTransformation(context, dxValue, dyValue, degree))
				.a(imageView);

	}

	public static void loadBitmapWithBorder(Context context, Bitmap bitmap, ImageView imageView, int dxValue, int dyValue, float degree, @DrawableRes int placeholderRes) {
		// The model is the byte array from BitmapUtils.bitmapToBytes, not the Bitmap itself, so it
		// goes through the same chain as a URL.
		l.c(BaseApplication.appContext).a(BitmapUtils.bitmapToBytes(bitmap)).e().a(DiskCacheStrategy.RESULT)
				.c(placeholderRes)
				.e(placeholderRes)
				.d(placeholderRes)
				.a(new CenterCrop(context), new RoundedCornersTransformation(context, dxValue, dyValue, degree))
				.a(imageView);
	}

	public static void loadBorderedImageWithPlaceholder(Context context, String url, ImageView imageView, int dxValue, int dyValue, float degree, @DrawableRes int placeholderRes) {
		// Same as loadBorderedImage except the caller supplies the resource used for all three
		// slots.
		l.c(BaseApplication.appContext).a(url).e().a(DiskCacheStrategy.RESULT)
				.a(new CenterCrop(context), new RoundedCornersTransformation(context, dxValue, dyValue, degree))
				.c(placeholderRes)
				.e(placeholderRes)
				.d(placeholderRes)
				.a(imageView);

	}

	/**
	 * @param url       图片地址
	 * @param imageView 显示图片的容器
	 * @param degree    圆角角度
	 */
	public static void loadCenterCroppedImage(Context context, String url, ImageView imageView, int dxValue, int dyValue, float degree) {
		l.c(BaseApplication.appContext).a(url).e().a(DiskCacheStrategy.RESULT)
				.c(R.mipmap.bg_risk_image_placeholder)
				.e(R.mipmap.bg_risk_image_placeholder)
				.d(R.mipmap.bg_risk_image_placeholder)
				.a(new GlideFitXYTransform(context), new RoundedCornersTransformation(context, dxValue, dyValue, degree))
				.a(imageView);

	}

	public static void loadBlurredImage(Context context, String url, ImageView imageView
			, @DrawableRes int placeholderRes, @DrawableRes int errorRes, @DrawableRes int emptyRes) {
		// The only loader here that takes distinct placeholder, error and empty resources, mapped
		// to c, e and d in that order.
		l.c(BaseApplication.appContext).a(url).e().a(DiskCacheStrategy.RESULT)
				.c(placeholderRes)
				.e(errorRes)
				.d(emptyRes)
				.a(new CenterCrop(context), new BlurTransformation(context))
				.a(imageView);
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
		l.c(BaseApplication.appContext).a(url)
				.e().a(DiskCacheStrategy.RESULT)
				.c(placeholderResIds)
				.e(loadErrorResIds)
				.d(loadEmptyResIds)
				.a(new GlideFitCenterCircleBitmapTransform(context)).a(imageView);
	}

}
