package com.fy.information.mvp.view.base;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;

/**
 * A {@link BaseFragment} detail page with a web view for the article body, plus the collect
 * messages of its thumbs-up/collect bar. The web view is made on attach with
 * {@link #initWebViewLayoutParams()}; the page adds it and loads the HTML. Load start and end
 * come to {@link #onWebloadStart()} / {@link #onWebloadFinished()}, a non-web link or prompt()
 * to {@link #onJSParamsPrompt(Uri)}.
 */
public abstract class BaseThumbWebViewFragment<P extends BaseContract.BaseView> extends BaseFragment<P> {

    protected WebView webView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (webView == null) {
            webView = BaseWebFragment.createWebView(context, new BaseWebFragment.PageListener() {
                @Override
                public void onStart() {
                    onWebloadStart();
                }

                @Override
                public void onFinish() {
                    onWebloadFinished();
                }

                @Override
                public void onCall(Uri uri) {
                    onJSParamsPrompt(uri);
                }

                @Override
                public void onTitle(String title) {
                }
            });
            webView.setLayoutParams(initWebViewLayoutParams());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseWebFragment.detach(webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    public abstract ViewGroup.LayoutParams initWebViewLayoutParams();

    public abstract void onJSParamsPrompt(Uri uri);

    public void onWebloadStart() {
    }

    public void onWebloadFinished() {
    }

    public void showCollectionMessage() {
        showMessage(getString(R.string.collect_success));
    }

    public void showUnCollectionMessage() {
        showMessage(getString(R.string.cancle_collect_success));
    }
}
