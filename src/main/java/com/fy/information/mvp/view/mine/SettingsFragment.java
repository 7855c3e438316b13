/*
 * Runs the settings screen: a push-notification switch, a version check with an APK update dialog,
 * password change, a cache dialog, feedback, about and logout. SettingsPresenter is created here
 * and is called from loadData and the click handlers. The overridden view callbacks handle the
 * results: the notify state, the update dialog, the newest-version toast and the login-only rows.
 * The update dialog, the download receiver and the logout sheet are each built once and reused.
 * The receiver stays registered from the first update dialog until onDestroyView.
 */
package com.fy.information.mvp.view.mine;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.SettingContract;
import com.fy.information.mvp.presenter4.SettingsPresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.receiver.ApkDownloadReceiver;
import com.fy.information.utils.DownloadHelper;
import com.fy.information.utils.NetworkUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.CleanDialog;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * View.OnClickListener handles the update dialog and logout sheet buttons, which are inflated by
 * hand rather than bound.
 */
public class SettingsFragment extends BaseMvpListFragment implements View.OnClickListener, SettingContract.Presenter {

    @BindView(R.id.sbt_news_notify)
    SwitchButton mNewsNotifyBtn;
    @BindView(R.id.fl_news_notify)
    FrameLayout mNewsNotifyFl;
    @BindView(R.id.fl_change_password)
    FrameLayout mPasswordFl;
    @BindView(R.id.tv_current_version)
    TextView mCurrentVersionTv;
    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;
    @BindView(R.id.ll_setting)
    LinearLayout mSettingLL;

    private ApkDownloadReceiver updateReceiver;
    /**
     * Tracks registration so the receiver is registered at most once and unregistered only when it
     * was registered.
     */
    private boolean receiverRegistered;

    /**
     * apkUrl and apkFileName are set by showUpdateDialog and read by the install button or
     * onPermissionsGranted, so the last dialog shown decides the download.
     */
    private String apkUrl;
    private String apkFileName;
    private String phoneNum;

    /**
     * These dialog views are created on the first showUpdateDialog and are null until then.
     */
    private TextView updateLaterTv;
    private View dividerView;
    private android.support.v7.app.AlertDialog dialog;

    private TextView updateNowTv;
    @BindView(R.id.fl_exit)
    FrameLayout flExit;
    @BindView(R.id.fl_about_us)
    FrameLayout flAboutUs;
    @BindView(R.id.fl_feedback)
    FrameLayout flFeedback;
    /**
     * Built on the first logout tap around bottomSheetView, which initBottomSheet inflates in
     * loadData.
     */
    private android.support.design.widget.BottomSheetDialog bottomSheetDialog;

    private View bottomSheetView;

    public static SettingsFragment newInstance(String phoneNum) {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        // The phone number is read back in loadData and handed to the password screen.
        args.putString("phone_num", phoneNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_settings;
    }

    @Override
    protected void initViews() {
        int offset = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + offset,
                mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    public SettingContract.View2 createSettingsPresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return createSettingsPresenter();
    }

    @Override
    public void loadData() {
        // getArguments() is non-null only when the fragment was made through newInstance.
        phoneNum = getArguments().getString("phone_num");

        // Runs on user toggles and on setChecked calls that change the state; it pauses or resumes
        // JPush, then reports the new value to the presenter.
        mNewsNotifyBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    JPushInterface.resumePush(BaseApplication.appContext);
                } else {
                    JPushInterface.stopPush(BaseApplication.appContext);
                }
                ((SettingContract.View2) presenter).setNewInfoTips(isChecked);
            }
        });

        String version = UserSettings.getVersionName(_mActivity);
        // current_version is a format string that receives the version name.
        mCurrentVersionTv.setText(String.format(getString(R.string.current_version), version));

        // The sheet view must exist before the exit row can open it, and login-only rows are set
        // before the presenter's settings arrive.
        initBottomSheet();
        updateLoginViews();
        ((SettingContract.View2) presenter).loadSettings();

        // The settings list is revealed 200 ms later, unless updateLoginViews has already shown
        // it.
        mSettingLL.postDelayed(this::showSettingLayout, 200);
    }

    private void showSettingLayout() {
        mSettingLL.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the installed version number, not the displayed name, to the presenter's version
     * check.
     */
    @OnClick(R.id.fl_check_update)
    void checkUpdateByCurrentVersion() {
        ((SettingContract.View2) presenter).checkVersion(UserSettings.getVersionNumber(_mActivity));
    }

    @OnClick(R.id.fl_change_password)
    void jumpToChangePassword() {
        if (UserSettings.hasToken()) {
            start(FindPasswordFragment.newInstance(255, phoneNum));
        } else {
            start(FindPasswordFragment.newInstanceForTitle(15));
        }
    }

    @OnClick(R.id.fl_clean)
    void cleanCache() {
        System.out.println("清除缓存");
        // Confirming only shows the clear_risk_push toast; cancelling does nothing.
        new CleanDialog(_mActivity, new CleanDialog.OnCleanDialogListener() {
            @Override
            public void onConfirm() {
                showToast(getString(R.string.clear_risk_push));
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @OnClick(R.id.iv_left_arrow)
    void finishFragment() {
        _mActivity.onBackPressed();
    }

    @Override
    public void showUpdateDialog(boolean forceUpdate, String desc, String newVersion, String apkUrl) {
        // The dialog and its receiver are built once; later calls only change cancelability, the
        // later button and the download values.
        if (dialog == null) {
            updateReceiver = new ApkDownloadReceiver();
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(_mActivity, R.style.AlertDialogStyle);
            View rootView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_application_update_simple, null, false);
            updateLaterTv = (TextView) rootView.findViewById(R.id.tv_update_later);
            updateNowTv = (TextView) rootView.findViewById(R.id.tv_update_immediately);
            dividerView = rootView.findViewById(R.id.v_line0);
            updateLaterTv.setOnClickListener(this);
            updateNowTv.setOnClickListener(this);
            builder.setView(rootView);
            dialog = builder.create();
        }
        // A forced update blocks cancelling and hides the later button with its divider, leaving
        // only install; a normal update shows both again, since an earlier call may have hidden
        // them.
        dialog.setCancelable(!forceUpdate);
        if (forceUpdate) {
            dividerView.setVisibility(View.GONE);
            updateLaterTv.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            updateLaterTv.setVisibility(View.VISIBLE);
        }
        this.apkUrl = apkUrl;
        // An empty or null version gives a fixed file name; otherwise it is formatted in, e.g.
        // "2.1" gives a name ending in V2.1.apk.
        if (TextUtils.isEmpty(newVersion)) {
            apkFileName = "风险早知道.apk";
        } else {
            apkFileName = String.format("风险早知道V%s.apk", newVersion);
        }

        //注册广播接收器
        if (!receiverRegistered) {
            // Registered once per view; onDestroyView unregisters it and clears the flag.
            _mActivity.registerReceiver(updateReceiver, updateReceiver.getIntentFilter());
            receiverRegistered = true;
        }
        dialog.show();
    }

    @Override
    public void onNewestVersion() {
        showToast(getString(R.string.newest_version));
    }

    @Override
    public void onShowMessage(String msg) {
    }

    @Override
    public void setNewsNotifyState(boolean opened) {
        // Aligns JPush and the switch with the loaded state; setChecked fires the switch listener
        // only when the state changes, which toggles JPush again and reports it to the presenter.
        if (opened) {
            JPushInterface.resumePush(_mActivity);
        } else {
            JPushInterface.stopPush(_mActivity);
        }
        mNewsNotifyBtn.setChecked(opened);
        updateLoginViews();
    }

    @Override
    public void updateLoginViews() {
        // mSettingLL is null after unbind, so a late callback changes nothing.
        if (mSettingLL != null) {
            mSettingLL.setVisibility(View.VISIBLE);
            if (UserSettings.hasToken()) {
                mPasswordFl.setVisibility(View.VISIBLE);
                flExit.setVisibility(View.VISIBLE);
            } else {
                mPasswordFl.setVisibility(View.GONE);
                flExit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_immediately:
                dialog.dismiss();
                // Without a network only a toast shows and nothing downloads.
                if (NetworkUtils.isNetworkAvailable(BaseApplication.appContext)) {
                    // On Android O and later the download waits for the install permission and
                    // starts in onPermissionsGranted; older versions download at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        requestPermission(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES});
                    } else {
                        DownloadHelper.getInstance().download(apkUrl, apkFileName);
                    }
                } else {
                    showToast(getString(R.string.network_error));
                }
                break;
            case R.id.tv_update_later:
                dialog.dismiss();
                break;
            case R.id.tv_exit_login:
                // Logout closes the sheet, asks the presenter to clear its data, then leaves the
                // screen.
                bottomSheetDialog.dismiss();
                ((SettingContract.View2) presenter).clearCache();
                _mActivity.onBackPressed();
                break;
            case R.id.tv_cancle:
                bottomSheetDialog.dismiss();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(@NonNull String[] permissions) {
        // Runs for any grant from this fragment; the install permission is the only one it
        // requests, so the download uses the values the last update dialog stored.
        super.onPermissionsGranted(permissions);
        DownloadHelper.getInstance().download(apkUrl, apkFileName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is reset so a new view of this fragment can register the receiver again.
        if (updateReceiver != null && receiverRegistered) {
            _mActivity.unregisterReceiver(updateReceiver);
            receiverRegistered = false;
        }
    }

    private boolean isLoggedIn() {
        return UserSettings.hasToken();
    }

    @OnClick({R.id.fl_feedback, R.id.fl_about_us, R.id.fl_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_about_us:
                start(AboutUsFragment.newInstance());
                break;
            case R.id.fl_exit:
                // When logged out the exit row does nothing; updateLoginViews also hides it then.
                if (isLoggedIn()) {
                    if (bottomSheetDialog == null) {
                        bottomSheetDialog = new android.support.design.widget.BottomSheetDialog(_mActivity);
                        bottomSheetDialog.setCancelable(true);
                        bottomSheetDialog.setCanceledOnTouchOutside(true);
                        bottomSheetDialog.setContentView(bottomSheetView);
                    }
                    bottomSheetDialog.show();
                }
                break;
            case R.id.fl_feedback:
                if (!isLoggedIn()) {
                    // Logged-out users are sent to login with request code 0x401 instead of
                    // feedback.
                    startForResult(LoginFragment.newInstance(), 0x401);
                } else {
                    start(FeedbackFragment.newInstance());
                }
                break;
        }
    }

    private void initBottomSheet() {
        // Inflated without a parent; the sheet dialog becomes its parent on setContentView, and
        // both buttons go to onClick.
        bottomSheetView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_mine_bottom_sheet, null);
        TextView mExitLoginTv = (TextView) bottomSheetView.findViewById(R.id.tv_exit_login);
        TextView mCancelTv = (TextView) bottomSheetView.findViewById(R.id.tv_cancle);
        mExitLoginTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
    }
}
