package com.fy.information.mvp.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fy.information.mvp.contract.base.BaseContract;

/**
 * A {@link BaseFragment} for pages inside a ViewPager: {@link #initLazy(Bundle)} runs when the
 * page is first shown, before {@link #init()}.
 */
public abstract class BaseLazyFragment<P extends BaseContract.BaseView> extends BaseFragment<P> {

    @Override
    public void onLazyInit(@Nullable Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initLazy(savedInstanceState);
    }

    protected void initLazy(@Nullable Bundle savedInstanceState) {
    }
}
