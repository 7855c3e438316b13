/*
 * Base activity for screens that pair with a presenter. onCreate builds the presenter, sets the
 * layout, hides the keyboard on outside touches, styles the status bar with ImmersionBar, binds
 * views with ButterKnife, records the activity in ActivityStack and finally hands off to initData.
 * onDestroy undoes these steps: it unbinds views, removes the stack entry, calls the presenter's
 * onComplete and releases the ImmersionBar. Subclasses supply the layout id, the presenter and the
 * initialization body, and may override the empty error hooks.
 */
package com.fy.information.mvp.view.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fy.information.R;
import com.fy.information.constant.ActivityStack;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.utils.KeyboardUtils;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity<P extends BaseContract.BaseView>
        extends SupportActivity {

    /**
     * Subclass override {@link #createPresenter()} to init presenter.
     */
    protected P presenter;
    /**
     * Used for logging.
     */
    protected final String tag = getClass().getSimpleName();
    private Dialog dialog;
    private Unbinder unbinder;
    private com.gyf.barlibrary.ImmersionBar immersionBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修复 to be restarted from MAIN + LAUNCHER
        if (!isTaskRoot() && getIntent() != null) {
            String action = getIntent().getAction();
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        // The presenter is created before the layout is set, so it already exists when initData
        // runs at the end.
        presenter = createPresenter();
        setContentView(getLayoutId());

        KeyboardUtils.bindHideKeyboardOnTouch(getWindow().getDecorView()
                .getRootView(), this);
        //初始化沉浸式状态栏
        immersionBar = com.gyf.barlibrary.ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarColor(R.color.material_white);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
        getWindow().setBackgroundDrawableResource(R.drawable.bg_fff_background);

        // Binding has to follow setContentView, because ButterKnife looks views up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        ActivityStack.getInstance()
                .push(this);

        // initData runs last, after views are bound and the activity is on the stack.
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        ActivityStack.getInstance()
                .removeActivity(this);
        if (presenter != null) {
            presenter.onComplete();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }


    /**
     * Init the view and data in the activity.
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * Create the presenter of current activity or fragment.
     */
    public abstract P createPresenter();


    public void showError(@Nullable Throwable e) {
    }


    public void showErrorWithTag(
            @Nullable Throwable e, String tag, boolean shouCode) {
    }

    /**
     * Get the layout id of current activity or fragment.
     */
    public abstract int getLayoutId();
}
