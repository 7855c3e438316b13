/*
 * A WebView that keeps every link it opens inside itself and tells an optional PageLoadListener
 * when each page starts and finishes. After each page finishes it sets its layout height to
 * WRAP_CONTENT, so the view grows to its content; setHeightDp instead fixes a height in dp. Its
 * invalidate override reports the vertical scroll range to an optional ContentHeightListener on
 * every redraw once any content has loaded.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成后高度自适应内容的WebView
 */
public class AutoHeightWebView extends WebView {
    /**
     * Set through setmOnpageloadListener; while it is null, page start and finish are not
     * reported.
     */
    PageLoadListener pageLoadListener;


    public AutoHeightWebView(Context context) {
        this(context, null);
    }

    public AutoHeightWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHeightWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps the navigation in this same
                // WebView instead of leaving it to the system.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener is told before the height changes, so it runs while the view still
                // has its old height.
                if (pageLoadListener != null) {
                    pageLoadListener.onPageFinished2();
                }
                // Needs the view to already have layout params, meaning it has been added to a
                // parent or given params, because their height field is written directly.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pageLoadListener != null) {
                    pageLoadListener.onPageStarted2();

                }
            }
        });
    }


    /**
     * 设置固定高度，单位为dp
     *
     * @param heightDp 高度
     */
    public void setHeightDp(float heightDp) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Converts dp to pixels with the screen density and truncates. For example, 200 dp at
        // density 2.0 gives 400 px, and 45 dp at density 2.75 gives 123.75, stored as 123.
        layoutParams.height = (int) (heightDp * getResources().getDisplayMetrics().density);
        setLayoutParams(layoutParams);
    }

    ContentHeightListener contentHeightListener;

    /**
     * 内容尺寸监听器
     */
    public interface ContentHeightListener {
        /**
         * 内容变化回掉
         *
         * @param height 新的内容高度
         */
        void onContentHeightChanged(int height);
    }

    public interface PageLoadListener {
        void onPageFinished2();
        void onPageStarted2();

    }

    @Override
    public void invalidate() {
        super.invalidate();
        // The check uses getContentHeight, but the value reported is computeVerticalScrollRange,
        // the scrollable height in view pixels. The listener is therefore called on every
        // invalidate once content exists, even when the height has not changed.
        if (getContentHeight() > 0 && contentHeightListener != null) {
            contentHeightListener.onContentHeightChanged(computeVerticalScrollRange());
        }
    }

    public void setChangeContentListener(ContentHeightListener listener) {
        this.contentHeightListener = listener;
    }

    public void setmOnpageloadListener(PageLoadListener listener) {
        this.pageLoadListener = listener;
    }
}
