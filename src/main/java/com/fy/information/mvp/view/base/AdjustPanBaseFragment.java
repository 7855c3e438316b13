package com.fy.information.mvp.view.base;

import android.view.WindowManager;

import com.fy.information.mvp.contract.base.BaseContract;

/**
 * A {@link BaseFragment} whose window pans instead of resizing while the soft keyboard is up; the
 * activity's own mode comes back when the page is hidden or its view destroyed.
 */
public abstract class AdjustPanBaseFragment<P extends BaseContract.BaseView> extends BaseFragment<P> {

    private int previousSoftInputMode = -1;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (_mActivity != null && previousSoftInputMode == -1) {
            previousSoftInputMode = _mActivity.getWindow().getAttributes().softInputMode;
            _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        restoreSoftInputMode();
    }

    @Override
    public void onDestroyView() {
        restoreSoftInputMode();
        super.onDestroyView();
    }

    private void restoreSoftInputMode() {
        if (_mActivity != null && previousSoftInputMode != -1) {
            _mActivity.getWindow().setSoftInputMode(previousSoftInputMode);
            previousSoftInputMode = -1;
        }
    }
}
