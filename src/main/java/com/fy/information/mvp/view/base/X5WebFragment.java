package com.fy.information.mvp.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

/**
 * The web page base once built on the X5 engine, here on the plain {@link BaseWebFragment}
 * web view. {@link #initData()} runs once the views are bound; the web view takes
 * {@link #getWebLayoutParams()}; the page-loading box is shown and hidden through
 * {@link #showPageLoading()} / {@link #hidePageLoading()}.
 */
public abstract class X5WebFragment extends BaseWebFragment {

    private boolean pageLoading;

    @Override
    public void initParams(@Nullable Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        initData();
    }

    protected void initData() {
    }

    public abstract ViewGroup.LayoutParams getWebLayoutParams();

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        return getWebLayoutParams();
    }

    public void showPageLoading() {
        onReset();
        pageLoading = true;
    }

    public void hidePageLoading() {
        dismissDialogs();
        pageLoading = false;
    }

    public boolean isPageLoading() {
        return pageLoading;
    }

    protected boolean hasSignature(String status) {
        return isStatusOne(status);
    }
}
