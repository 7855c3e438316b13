/*
 * Shows a web page in a screen with a back button and a title bar whose text follows the loaded
 * page. newInstance stores the URL in the fragment arguments, and loadData reads it back, attaches
 * the inherited webView to the ll_advertisement container and loads it. onPageFinish copies the
 * page title into the title text. initViews lowers the title bar's content by the status bar
 * height. No presenter is created, and the JavaScript-call and page-start hooks do nothing.
 */
package com.fy.information.mvp.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseTitleWebFragment;
import com.fy.information.utils.ScreenUtils;
import com.socks.library.KLog;

/**
 * 广告页面
 *
 */

public class AdvertisementFragment extends BaseTitleWebFragment{


    /**
     * The URL goes into the arguments under the "url" key, which is where loadData reads it back.
     * Arguments are restored when the system recreates the fragment.
     */
    public static AdvertisementFragment newInstance(String url) {
        AdvertisementFragment fragment = new AdvertisementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.ll_advertisement)
    LinearLayout llAdvertisement;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;

    private String url;
    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the existing top padding and keeps the other three sides,
        // so the bar's content sits below the status bar. Each call adds the height again.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(),
                rlTittlebar.getPaddingTop() + ScreenUtils.getStatusBarHeight(BaseApplication.appContext),
                rlTittlebar.getPaddingRight(),
                rlTittlebar.getPaddingBottom());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_advertisement;
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    public void loadData() {
        // getArguments() is non-null only when the fragment was built through newInstance. The URL
        // is null if null was passed in.
        url = getArguments().getString("url");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
        // webView is inherited from BaseTitleWebFragment. It has to be attached here before
        // loading, or the page has nowhere to render.
        llAdvertisement.addView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onPageFinish() {
        KLog.e("onWebloadFinished:"+webView.getTitle());
        // The title is known only once the page has finished loading, so the bar stays empty until
        // this runs.
        tvTittle.setText(webView.getTitle());
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // Uses LinearLayout params because the web view's parent, ll_advertisement, is a
        // LinearLayout. The view fills the width and wraps its height.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onJsCall(Uri request) {

    }

    @Override
    public void onPageLoadStart() {

    }

}
