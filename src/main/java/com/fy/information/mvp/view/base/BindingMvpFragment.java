package com.fy.information.mvp.view.base;

/**
 * A {@link BaseMvpListFragment} for the tab and detail pages: the ButterKnife-bound layout, the
 * presenter, and a few short helpers those pages call.
 */
public abstract class BindingMvpFragment<P> extends BaseMvpListFragment<P> {

    public boolean isNotAttached() {
        return !isAdded() || _mActivity == null;
    }
}
