/*
 * Binds one leaderboard row per item: nickname, formatted score and rank, a blurred avatar loaded
 * through Glide, and a medal icon for the top three. convert casts every item to
 * ApiResponse.IndexSeries, so the data list must hold only that type.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.bitmap.BlurTransformation;

public class RankingAdapter extends BaseQuickAdapter{
	/**
	 * Resources come from the application context, so the string formats do not depend on any
	 * Activity.
	 */
	private Resources resources = BaseApplication.appContext.getResources();

	public RankingAdapter(){
		super(R.layout.rv_item_ranking, null);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		renderRanking(helper, (ApiResponse.IndexSeries) item);
	}

	protected void renderRanking(BaseViewHolder helper, ApiResponse.IndexSeries item){
		helper.setText(R.id.tv_name, item.getNickName())
				.setText(R.id.tv_score, String.format(resources.getString(R.string.hole_score), item.getScore()))
				.setText(R.id.tv_ranking, String.format(resources.getString(R.string.ranking), item.getOrder()));
		com.bumptech.glide.Glide.with(BaseApplication.appContext)
				.load(item.getImage())
				.fallback(R.mipmap.ic_default_user_image)
				.error(R.mipmap.ic_default_user_image)
				.placeholder(R.mipmap.ic_default_user_image)
				.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new BlurTransformation(BaseApplication.appContext)})
				.into((ImageView)helper.getView(R.id.iv_personal_image));
		// Rows are recycled, so ranks above 3 must clear the medal or a reused row keeps the last
		// entry's icon; any order of 3 or below other than 1 or 2, including 0, gets the
		// third-place medal.
		if(item.getOrder() <=3){
			helper.setImageResource(R.id.iv_lable, item.getOrder() ==1 ? R.mipmap.ic_rank_one : item.getOrder() ==2 ? R.mipmap.ic_rank_two : R.mipmap.ic_rank_three);
		}else{
			helper.setImageDrawable(R.id.iv_lable, null);
		}
	}
}
