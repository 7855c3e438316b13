/*
 * Shows a titled web article. newInstance stores the title and URL, and loadData reads them back,
 * sets the title text, adds the web view to its layout and loads the URL. Page load events drive
 * the dialogs: a new load calls onReset, and a finished page closes any open dialogs.
 */
package com.fy.information.mvp.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseTitleWebFragment;
import com.fy.information.utils.ScreenUtils;

public class WebEssayFragment extends BaseTitleWebFragment {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.rl_web_essay)
    RelativeLayout rlWebEssay;

    private String tittle;
    private String url;

    public static WebEssayFragment newInstance (String tittle,String url) {
        WebEssayFragment fragment = new WebEssayFragment();
        Bundle data = new Bundle();
        data.putString("tittle", tittle);
        data.putString("url", url);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the existing top padding so the title bar's contents start
        // below the status bar.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(), rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    @Override
    public void loadData() {
        // The arguments come only from newInstance. A fragment created another way has none, and
        // this line then throws NullPointerException.
        tittle = getArguments().getString("tittle");
        url = getArguments().getString("url");
        tvTittle.setText(tittle);
        rlWebEssay.addView(webView);
        webView.loadUrl(url);
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // The web view spans the full width and takes only the height its content needs.
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onPageLoadStart() {
        onReset();
    }

    @Override
    public void onPageFinish() {
        // Closes any open dialog once the page has finished loading.
        dismissDialogs();
    }

    @Override
    public BaseContract.BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webessay;
    }

    @Override
    public void onJsCall(Uri uri) {

    }
}
