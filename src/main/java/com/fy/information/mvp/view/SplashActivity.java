/*
 * Shows a three-page intro pager with a dot indicator, showing the start image only on the last
 * page. Tapping the last page opens MainActivity and closes this screen. Meanwhile, if no
 * signature is stored yet, fetchConfig requests one in the background and retries on a growing
 * delay until it succeeds or the retry limit is reached. The signature is stored in UserSettings,
 * where the request helpers in SearchFragment read it, and a broadcast announces it.
 */
package com.fy.information.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import io.reactivex.Flowable;

import com.fy.information.R;
import com.fy.information.bean.SignResponse;
import com.fy.information.constant.AppConstants;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.view.base.BaseActivity2;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.UserSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends BaseActivity2 {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.ll_dots)
    LinearLayout llDots;

    ViewPagerAdapter pagerAdapter;	//声明ViewPager适配器
    View lastPage;	//最后一页的引用，用于设置点击事件
    int currentPage = 0;	//当前ViewPager所在页
    List<View> pages = new ArrayList<>();	//ViewPager填充的View

    /**
     * The check uses <=, so counts 0 through 20 each allow one more request: 21 retries after the
     * first call.
     */
    private final int MAX_RETRY = 20;

    /**
     * Read and written inside the synchronized retry blocks. Retries are delivered on the main
     * thread.
     */
    private volatile int retryCount = 0;

    @Override
    public void initPage(@Nullable Bundle savedInstanceState) {
        // Kept in a field so the click listener can be attached. It is the third entry, index 2,
        // which onPageSelected treats as the last page.
        lastPage = this.getLayoutInflater().inflate(R.layout.splash_paper2, viewpager, false);
        pages.add(this.getLayoutInflater().inflate(R.layout.splash_paper0, viewpager, false));
        pages.add(this.getLayoutInflater().inflate(R.layout.splash_paper1, viewpager, false));
        pages.add(lastPage);
        lastPage.setOnClickListener(this::enterMain);
        //当页面滑动时候调用
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                com.socks.library.KLog.e("position:" + i);

            }

			@Override
			public void onPageSelected(int i) {
                com.socks.library.KLog.e("position:" + i);
                com.socks.library.KLog.e(tag, "" + i);

                // Rotates the dot views instead of changing their images. Going forward moves the
                // last dot to the front, which shifts every other dot one slot toward the end;
                // going back does the reverse.
                int childSize = llDots.getChildCount();
                if (i > currentPage) { // 向后滑动一页
                    ImageView imageView = (ImageView) llDots.getChildAt(childSize - 1);
                    llDots.removeViewAt(childSize - 1);
                    llDots.addView(imageView, 0);
                } else { // 向前滑动一页
                    ImageView imageView = (ImageView) llDots.getChildAt(0);
                    llDots.removeViewAt(0);
                    llDots.addView(imageView, childSize - 1);
                }

                currentPage = i;

                // Index 2 is the last of the three pages added above; adding pages requires
                // changing this number.
                if (i == 2) {//如果是最后一页，则显示开始按钮
                    ivStart.setVisibility(View.VISIBLE);
                } else {//如果不是最后一页，则隐藏开始按钮
                    ivStart.setVisibility(View.GONE);
                }
            }

			@Override
			public void onPageScrollStateChanged(int i) {
                com.socks.library.KLog.e("position:" + i);
			}
		});
		
		pagerAdapter = new ViewPagerAdapter(pages);
        viewpager.setAdapter(pagerAdapter);

        GlideImageLoader.loadResourceImageSource(R.mipmap.ic_ptr_gif, new ImageView(this));

        // Runs alongside the pager; entering the main screen does not wait for it.
        fetchConfig();
	}

	/**
	 * 进入主页面
	 */
	private void enterMain(View v) {
        // finish() removes the splash screen so that back from MainActivity does not return here.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
	}

    private void fetchConfig() {
        // Skips the request when a signature is already stored, so a relaunch normally makes no
        // call. The request is asynchronous and its result is handled in the callbacks below.
        if (UserSettings.hasSignature()) {
            return;
        } else {
            ApiClient.getInstance().getApi().getSign(AppConstants.paramsMap).enqueue(new retrofit2.Callback<SignResponse>() {
                @Override
                public void onResponse(Call<SignResponse> call, retrofit2.Response<SignResponse> response) {
                    SignResponse signResponse = response.body();
                    // Success requires status "1" and a non-empty sign. A body that is null or
                    // fails any of these checks is retried like a network failure.
                    if (signResponse != null && signResponse.getStatus().equals("1") && signResponse.getData() != null && !TextUtils.isEmpty(signResponse.getData().getSign())) {
                        UserSettings.setSignature(signResponse.getData().getSign());
                        sendSignBroadcast();
                    } else {
                        // The delay grows by 25 ms per retry. It is 500 ms for the first retry
                        // (retryCount 0), 600 ms after four retries and 1000 ms at retryCount 20.
                        Flowable.timer(retryCount * 25 + 500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::retryOnResponse);
                    }
                }

                private void retryOnResponse(Long aLong) throws Exception {
                    synchronized (SplashActivity.class) {
                        // The count is checked and raised in one synchronized block, so concurrent
                        // callbacks cannot both pass the limit on the same value.
                        if (retryCount <= MAX_RETRY) {
                            retryCount++;
                            fetchConfig();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SignResponse> call, Throwable t) {
                    Flowable.timer(retryCount * 25 + 500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::retryOnFailure);
                }

                private void retryOnFailure(Long aLong) throws Exception {
                    synchronized (SplashActivity.class) {
                        if (retryCount <= MAX_RETRY) {
                            retryCount++;
                            fetchConfig();
                        }
                    }
                }
            });
        }
    }

    private void sendSignBroadcast() {
        // Sent with the app's package name as category, so receivers in this app that filter on
        // that action and category can react to the new signature.
        Intent intent = new Intent();
        intent.setAction(AppConstants.jpushChangeAction);
        intent.addCategory(BaseApplication.appContext.getPackageName());
        BaseApplication.appContext.sendBroadcast(intent);
    }

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
    }

    /**
     * Serves the fixed list of page views built in initPage; the page count is that list's size.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> pages;

        public ViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
		public Object instantiateItem(ViewGroup container, int i) {
			// Returns the view itself as the page key, which is why isViewFromObject compares by
			// identity. destroyItem removes that same view, so it can be added again later.
			container.addView(pages.get(i));
			return pages.get(i);
		}

		@Override
		public void destroyItem(ViewGroup container, int i, Object object) {
			container.removeView(pages.get(i));
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}
	}
}
