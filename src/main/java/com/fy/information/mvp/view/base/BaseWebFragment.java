package com.fy.information.mvp.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fy.information.R;

/**
 * A page that shows one {@link WebView}. The view is made when the fragment is attached (so
 * initDialogConfig in onCreate can already add script interfaces); the page adds it to its own
 * container with the params from {@link #createLayoutParams()} and loads its URL or HTML.
 * Page start and finish come to {@link #onPageStart()} / {@link #onPageFinish()}; a link that is
 * not http(s), or a prompt() from the page's script, comes to {@link #onJsCall(Uri)}.
 */
public abstract class BaseWebFragment extends BindingMvpFragment<Object> {

    protected WebView webView;

    /**
     * What the web view reports, for pages whose base is not this class.
     */
    interface PageListener {
        void onStart();

        void onFinish();

        void onCall(Uri uri);

        void onTitle(String title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (webView == null) {
            webView = createWebView(context, new PageListener() {
                @Override
                public void onStart() {
                    onPageStart();
                }

                @Override
                public void onFinish() {
                    onPageFinish();
                }

                @Override
                public void onCall(Uri uri) {
                    onJsCall(uri);
                }

                @Override
                public void onTitle(String title) {
                    onReceivedTitle2(title);
                }
            });
            webView.setLayoutParams(createLayoutParams());
        }
    }

    /**
     * A web view with script and DOM storage on; pages open inside it, other schemes and prompt()
     * messages go to the listener as a Uri.
     */
    @SuppressLint("SetJavaScriptEnabled")
    static WebView createWebView(Context context, final PageListener listener) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return false;
                }
                listener.onCall(uri);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                listener.onStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                listener.onFinish();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (!TextUtils.isEmpty(message)) {
                    listener.onCall(Uri.parse(message));
                }
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                listener.onTitle(title);
            }
        });
        return webView;
    }

    /**
     * Detaches the web view, so a new view of this page can take it again.
     */
    static void detach(WebView webView) {
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detach(webView);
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

    /**
     * The params the web view takes in the page's container.
     */
    public abstract ViewGroup.LayoutParams createLayoutParams();

    /**
     * A link or prompt() from the page that is not a web page.
     */
    public abstract void onJsCall(Uri uri);

    public abstract void onPageFinish();

    /**
     * The page began loading; by default this goes on to {@link #onPageLoadStart()},
     * the name most pages give it.
     */
    public void onPageStart() {
        onPageLoadStart();
    }

    public void onPageLoadStart() {
    }

    /**
     * The title the loaded page declares.
     */
    public void onReceivedTitle2(String title) {
    }

    /**
     * The short loading box, e.g. while a thumbs-up is sent.
     */
    public void showProgress() {
        showShortLoading();
    }

    /**
     * The article was collected (the detail pages' contracts call it showArticleError).
     */
    public void showArticleError() {
        showMessage(getString(R.string.collect_success));
    }

    /**
     * The article's collection was cancelled.
     */
    public void showCollectError() {
        showMessage(getString(R.string.cancle_collect_success));
    }

    protected boolean isStatusOk(String status) {
        return isStatusOne(status);
    }

    protected boolean isRequestSuccess(String status) {
        return isStatusOne(status);
    }
}
