/*
 * Shows a web page under a custom title bar and lets the page's scripts open native screens.
 * newInstance stores the URL in the arguments, initDialogConfig reads it back and exposes a
 * JsBridge to the page, and loadData adds the web view to its container and loads the URL. The
 * back arrow and the system back key share one order of steps: go back through web history first,
 * then pop the previous fragment, and when nothing sits beneath, start MainActivity if the
 * activity stack holds none. Titles reported by the web view are shown in the title bar.
 */
package com.fy.information.mvp.view.COVID19;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.InfoBean;
import com.fy.information.bean.ShareBean;
import com.fy.information.bean.StockBean;
import com.fy.information.constant.ActivityStack;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseTitleWebFragment;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.detail.InfoDetailFragment;
import com.fy.information.mvp.view.detail.SpecialDetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;

import java.lang.reflect.Type;

import me.yokeyword.fragmentation.SupportFragment;

public class COVID19DetailsFragment extends BaseTitleWebFragment implements View.OnClickListener {
    @BindView(R.id.fl_web_container)
    FrameLayout mContainer;
    @BindView(R.id.iv_left_arrow)
    ImageView mLeftArrow;
    @BindView(R.id.tv_tittle)
    TextView mTitleTv;
    @BindView(R.id.rl_tittlebar)
    FrameLayout mNavigationBar;

    private String url;

    @Override
    protected void initViews() {
        super.initViews();

        // Adds the status bar height to the existing top padding so the bar's contents start below
        // the status bar; for example, 10px of padding and a 60px status bar give 70px.
        mNavigationBar.setPadding(mNavigationBar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + mNavigationBar.getPaddingTop(), mNavigationBar.getPaddingRight(), mNavigationBar.getPaddingBottom());
    }

    /**
     * The URL is stored under "url", the key initDialogConfig reads it back with.
     */
    public static SupportFragment newInstance(String url) {
        COVID19DetailsFragment fragment = new COVID19DetailsFragment();
        Bundle data = new Bundle();
        data.putString("url", url);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_covid_19_details;
    }

    @Override
    public BaseContract.BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initDialogConfig(@Nullable Bundle savedInstanceState) {
        super.initDialogConfig(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }
        // Page scripts reach the JsBridge methods through the name riskexpress; the WebView
        // exposes the object to pages loaded after this call.
        webView.addJavascriptInterface(new JsBridge(), "riskexpress");
    }

    @Override
    public void loadData() {
        mLeftArrow.setOnClickListener(this);
        mContainer.addView(webView);
        // A missing or empty URL leaves the web view blank rather than loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // The web view fills the whole FrameLayout container.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_left_arrow) {
            // A snapshot of the history is taken only to read the current index. For a history of
            // three entries at index 2, a press goes back to index 1; the next press sees index 1
            // and leaves the page instead of going to entry 0.
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            webBackForwardList.getCurrentItem();
            // Navigate back inside the web history first, then leave the page
            if (!TextUtils.isEmpty(url) && webView.canGoBack() && webBackForwardList.getCurrentIndex() != 1) {
                webView.goBack();
            } else if (getPreFragment() != null) {
                _mActivity.onBackPressed();
            } else if (ActivityStack.getActivity(MainActivity.class) == null) {
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            } else {
                _mActivity.onBackPressed();
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        webBackForwardList.getCurrentItem();
        if (!TextUtils.isEmpty(url) && webView.canGoBack() && webBackForwardList.getCurrentIndex() != 1) {
            webView.goBack();
        } else if (getPreFragment() != null) {
            return super.handleBackPressed();
        } else if (ActivityStack.getActivity(MainActivity.class) != null) {
            return super.handleBackPressed();
        } else {
            getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        }
        return true;
    }

    @Override
    public void onReceivedTitle2(String title) {
        // runOnUiThread posts the update to the main thread, because the TextView may only be
        // changed there.
        _mActivity.runOnUiThread(()-> setTitle(title));
    }

    private void setTitle(String title) {
        // Titles of data URLs are not shown
        if (!TextUtils.isEmpty(title) && !title.startsWith("data")) {
            mTitleTv.setText(title);
        }
    }

    @Override
    public void onPageLoadStart() {

    }

    @Override
    public void onPageFinish() {

    }

    @Override
    public void onJsCall(Uri uri) {

    }

    class JsBridge {

        @JavascriptInterface
        public void pushToStockDetail(String json) {
            StockBean stockBean = (StockBean) GsonHelper.getInstance().fromJson(json, (Type) StockBean.class);
            // Only a stock with a non-empty cid opens the stock detail, and the analytics event is
            // logged just before the screen starts.
            if (stockBean != null && !TextUtils.isEmpty(stockBean.getCid())) {
                AnalyticsUtils.logEvent("action_stockDetail_enter", "source", "关联公司");
                start(FreeOptionStockSwitchFragment.newInstance(stockBean.getCid()));
            }
        }

        @JavascriptInterface
        public void pushToInfoDetail(String json) {
            InfoBean infoBean = (InfoBean) GsonHelper.getInstance().fromJson(json, (Type) InfoBean.class);
            if (infoBean != null) {
                // The origin picks the screen. "risk_news" and "risk_original" open the same
                // fragment and differ only in the last argument, 0 or 1. Any other origin does
                // nothing, and a null origin makes the string switch throw NullPointerException.
                switch (infoBean.getOrigin()) {
                    case "risk_risk":
                        start(DetailFragment.newInstance(infoBean.getType(), infoBean.getCid(), infoBean.getId()));
                        break;
                    case "risk_news":
                        start(InfoDetailFragment.Companion.newInstance(infoBean.getTopicId(), infoBean.getId(), infoBean.getType(), 0));
                        break;
                    case "risk_original":
                        start(InfoDetailFragment.Companion.newInstance(infoBean.getTopicId(), infoBean.getId(), infoBean.getType(), 1));
                        break;
                    case "risk_special":
                        start(SpecialDetailFragment.Companion.newInstance(infoBean.getTopicId()));
                        break;
                }
            }
        }

        @JavascriptInterface
        public void share(String json) {
            ShareBean shareBean = (ShareBean) GsonHelper.getInstance().fromJson(json, (Type) ShareBean.class);
            if (shareBean != null) {
                ShareUtils.showWebShareDialog(_mActivity, shareBean.getUrl(), shareBean.getTitle(), shareBean.getSummary(), shareBean.getImageUrl(), "", "");
            }
        }

        @JavascriptInterface
        public void onReceiveTitle(String title) {
        }

        @JavascriptInterface
        public void goBack() {
            if (getPreFragment() != null) {
                _mActivity.onBackPressed();
            } else if (ActivityStack.getActivity(MainActivity.class) == null) {
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            } else {
                _mActivity.onBackPressed();
            }
        }
    }
}
