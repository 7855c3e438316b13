package com.fy.information.mvp.view.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fy.information.mvp.contract.base.BaseContract;

/**
 * Base of the Kotlin pages: the layout comes from {@link #bindLayout()}; once the views exist
 * {@link #initStatusBarIfNecessary()} and {@link #initOnCreateView()} run, and {@link #init()}
 * runs on the first show (the lazy load). Pull to refresh asks {@link #isCanDoRefresh()} and
 * calls {@link #RefreshBegin()}.
 */
public abstract class BaseFragment<P extends BaseContract.BaseView> extends BaseMvpListFragment<P> {

    @LayoutRes
    public abstract int bindLayout();

    @Override
    public int getLayoutId() {
        return bindLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStatusBarIfNecessary();
        initOnCreateView();
    }

    /**
     * Room for the status bar; the page decides which view takes it.
     */
    protected void initStatusBarIfNecessary() {
    }

    protected void initOnCreateView() {
    }

    protected void init() {
    }

    @Override
    public void loadData() {
        init();
    }

    public boolean isCanDoRefresh() {
        return true;
    }

    @Override
    public boolean canPullToRefresh() {
        return isCanDoRefresh();
    }

    public void RefreshBegin() {
    }

    @Override
    public void onRefreshData() {
        RefreshBegin();
    }

    public void showError(@Nullable Throwable e, String key, boolean autoRefresh) {
        showErrorWithTag(e, key, autoRefresh);
    }
}
