/*
 * Shows a web page in a WebView under a header whose title comes from the fragment's arguments.
 * newInstance stores the title and URL in the arguments, and loadData reads them, installs a
 * WebViewClient and starts the load. When a page finishes, open dialogs are dismissed. When the
 * main document fails, the multi-state container switches to its error view. No presenter is
 * created.
 */
package com.fy.information.mvp.view.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.view.base.BaseActivity2;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.NetworkUtils;
import com.fy.information.utils.ScreenUtils;

public class H5DetailFragment extends BaseMvpListFragment {
  private static final String TITLE_KEY = "title";
  private static final String URL_KEY = "url";

  private String pageUrl;

  @BindView(R.id.fl_header_container) FrameLayout mHeader;
  @BindView(R.id.tv_title) TextView mTitle;
  @BindView(R.id.wv_details) WebView mDetails;

  public static H5DetailFragment newInstance(String title, String pageUrl) {
    Bundle bundle = new Bundle();
    bundle.putString(TITLE_KEY, title);
    bundle.putString(URL_KEY, pageUrl);

    H5DetailFragment fragment = new H5DetailFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  protected void initViews() {
    // Pushes the header down by the status-bar height while keeping its existing padding. For
    // example, a top padding of 8 px with a 24 px status bar becomes 32 px.
    int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
    mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusBarHeight,
        mHeader.getPaddingRight(), mHeader.getPaddingBottom());
  }

  @Override
  public void loadData() {
    // Expects the arguments bundle set by newInstance. pageUrl is kept in a field so loadPage can
    // load the same address again later.
    Bundle bundle = getArguments();
    String title = bundle.getString(TITLE_KEY);
    pageUrl = bundle.getString(URL_KEY);
    mTitle.setText(title);

    mDetails.setVerticalScrollBarEnabled(false);
    mDetails.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dismissDialogs();
      }

      @Override
      public void onReceivedError(
          WebView view, WebResourceRequest request, WebResourceError error) {
        // This WebViewClient overload is called for any failing resource, not only the main page.
        // Only a failure of the main document switches to the error view.
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
          multiStateView.showLoadError();
        }
      }
    });
    setupListAdapterInContainer(_mActivity, null, null, R.id.fl_container,
        R.layout.layout_content_empty);

    loadPage();
  }


  private void loadPage() {
    mDetails.loadUrl(pageUrl);
    onReset();
  }

  /**
   * Shows the activity's network-error dialog with a retry handler. If the network is available,
   * the page is loaded again. Otherwise the dialog is shown once more with a new handler of the
   * same kind, so the prompt returns until a retry can go ahead. The host must be a BaseActivity2,
   * or the cast throws ClassCastException.
   */
  private void setRetryListener() {
    ((BaseActivity2) _mActivity).showNetErrorDialog(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(BaseApplication.appContext)) {
          loadPage();
        } else {
          setRetryListener();
        }
      }
    });
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_mine_h5_detail;
  }

  @Override public BaseContract.BaseView createPresenter() {
    return null;
  }

  @OnClick(R.id.iv_left_arrow)
  void finishFragment(View v) {
    _mActivity.onBackPressed();
  }
}
