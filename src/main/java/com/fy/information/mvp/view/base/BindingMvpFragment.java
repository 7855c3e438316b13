package com.fy.information.mvp.view.base;

import android.app.Activity;
import android.text.TextUtils;

import com.fy.information.mvp.contract.base.BaseContract;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A {@link BaseMvpListFragment} for the tab and detail pages: the ButterKnife-bound layout, the
 * presenter, and a few short helpers those pages call.
 */
public abstract class BindingMvpFragment<P extends BaseContract.BaseView> extends BaseMvpListFragment<P> {

    public void showLoading() {
        showShortLoading();
    }

    public void hideLoading() {
        dismissLoading();
    }

    /**
     * The top fragment of this page's parent chain, which starts the next page.
     */
    public SupportFragment getSupportParent() {
        return getRootFragment();
    }

    public Activity getHostActivity() {
        return _mActivity;
    }

    public boolean isNotAttached() {
        return !isAdded() || _mActivity == null;
    }

    /**
     * Only the exact string "1" is success.
     */
    protected boolean isSuccess(String status) {
        return !TextUtils.isEmpty(status) && status.equals("1");
    }

    public void goBack() {
        _mActivity.onBackPressed();
    }
}
