/*
 * Fragment base that loads its data and subscribes to the default EventBus as soon as its view is
 * created, and unsubscribes when the view is destroyed.
 */
package com.fy.information.mvp.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fy.information.mvp.contract.base.BaseContract;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseEventFragment<P extends BaseContract.BaseView>
        extends BaseMvpListFragment<P> {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Data loads as soon as the view exists. onLazyInitView below has an empty body and does
        // not call super.
        loadData();
        EventBus.getDefault()
                .register(this);

        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the EventBus call made in onCreateView.
        EventBus.getDefault()
                .unregister(this);
    }
}
