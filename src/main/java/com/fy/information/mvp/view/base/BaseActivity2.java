package com.fy.information.mvp.view.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fy.information.R;
import com.fy.information.constant.ActivityStack;
import com.fy.information.event.IndexResult;
import com.fy.information.utils.KeyboardUtils;
import com.fy.information.widgets.NetDialog;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities that host fragments: inflates {@link #getLayoutId()}, binds
 * ButterKnife, sets the status bar, registers in ActivityStack, then calls {@link #initPage}.
 * Screens keep their own presenter. Fragments ask it to show the seize-login and maintenance
 * dialogs.
 */
public abstract class BaseActivity2 extends SupportActivity {

    /**
     * Used for logging.
     */
    protected final String tag = getClass().getSimpleName();
    private Unbinder unbinder;
    private ImmersionBar immersionBar;
    private AlertDialog seizeLoginDialog;
    private View seizeLoginView;
    private AlertDialog maintenanceDialog;
    private NetDialog netErrorDialog;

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
        setContentView(getLayoutId());

        KeyboardUtils.bindHideKeyboardOnTouch(getWindow().getDecorView()
                .getRootView(), this);
        //初始化沉浸式状态栏
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();

        // Binding must follow setContentView, because the views must already exist.
        unbinder = ButterKnife.bind(this);
        ActivityStack.getInstance()
                .push(this);

        initPage(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the early finish in onCreate, where nothing was set up.
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.getInstance()
                .removeActivity(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * Init the views and data; runs last in onCreate, after the views are bound.
     */
    public abstract void initPage(@Nullable Bundle savedInstanceState);

    /**
     * Get the layout id of current activity.
     */
    public abstract int getLayoutId();

    public void showError(@Nullable Throwable e) {
    }

    public void showErrorWithTag(
            @Nullable Throwable e, String tag, boolean shouCode) {
    }

    public void startFragment(ISupportFragment fragment) {
        start(fragment);
    }

    public void popFragment() {
        pop();
    }

    /**
     * Goes back to the fragment of the given class, popping everything above it.
     */
    public void startFragment(Class<?> fragmentClass, boolean includeTarget) {
        popTo(fragmentClass, includeTarget);
    }

    public void switchToFragment(Class<?> fragmentClass, boolean includeTarget) {
        popTo(fragmentClass, includeTarget);
    }

    /**
     * 显示被挤下线的提示对话框: name, id and phone fill the been_login_down text; ensure returns to
     * the root page and asks for login (IndexResult 5).
     */
    public void showSeizeLoginDialog(String name, String id, final String phone) {
        if (seizeLoginDialog == null) {
            seizeLoginView = getLayoutInflater().inflate(R.layout.dialog_bean_seize_login, null, false);
            seizeLoginDialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle).setView(seizeLoginView)
                    .setCancelable(false)
                    .create();
            seizeLoginView.findViewById(R.id.tv_ensure)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            seizeLoginDialog.dismiss();
                            EventBus.getDefault()
                                    .post(new IndexResult(5));
                            ActivityStack.getInstance()
                                    .finishAllExceptRoot();
                        }
                    });
            seizeLoginView.findViewById(R.id.tv_message)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialPhone(phone);
                        }
                    });
        }
        // Later calls only replace the message text; the phone number in it opens the dialer.
        TextView tvMessage = (TextView) seizeLoginView.findViewById(R.id.tv_message);
        tvMessage.setText(String.format(getString(R.string.been_login_down), name, id, phone));
        if (!seizeLoginDialog.isShowing()) {
            seizeLoginDialog.show();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in.
     */
    public void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * The no-network dialog; its refresh button closes it and hands the tap to retry.
     */
    public void showNetErrorDialog(final View.OnClickListener retry) {
        if (netErrorDialog != null && netErrorDialog.isShowing()) {
            netErrorDialog.dismiss();
        }
        netErrorDialog = new NetDialog(this, () -> {
            netErrorDialog.dismiss();
            retry.onClick(null);
        });
        netErrorDialog.show();
    }

    /**
     * 显示维护系统时的信息dialog
     */
    public void showMaintenanceDialog(String content) {
        if (maintenanceDialog == null) {
            maintenanceDialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                    .setCancelable(true)
                    .create();
        }
        maintenanceDialog.setMessage(content);
        if (!maintenanceDialog.isShowing()) {
            maintenanceDialog.show();
        }
    }
}
