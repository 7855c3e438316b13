/*
 * Settings screen for risk-express pushes: four switches turn notification categories on or off,
 * and a bottom sheet clears stored risk-express items by range. initListeners asks the presenter
 * for the saved switch states, and showSwitchStates applies them before setting dataLoaded.
 * Because of that flag, onCheckedChanged forwards only later user toggles and does not echo the
 * initial state back. loadData builds the clear dialog and registers this fragment as listener for
 * its options and the switches. showInfoSizeClearDialog and onClick use that dialog, so loadData
 * must run first. Clear outcomes return through showClearSuccess and showClearError.
 */
package com.fy.information.mvp.view.risk;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.SettingsContract;
import com.fy.information.mvp.presenter.list.PushSettingsPresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Serves as click listener for the dialog options, as checked-change listener for all four
 * switches, and as callback target for the presenter's results.
 */
public class RiskExpressSettingFragment extends BaseMvpListFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SettingsContract.SettingsModelContract {

    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;
    @BindView(R.id.sb_notify)
    SwitchButton mNotifySbt;
    @BindView(R.id.sb_risk_company)
    SwitchButton mSelfRiskSbt;
    @BindView(R.id.sb_major_risk)
    SwitchButton mMajorRiskSbt;
    @BindView(R.id.sb_hot_news_push)
    SwitchButton mHotNewsSbt;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Stays null until loadData builds it; showing or dismissing it earlier would throw.
     */
    private BottomSheetDialog clearDialog;
    /**
     * Stays false until showSwitchStates has applied stored states, and gates every presenter call
     * in onCheckedChanged.
     */
    private boolean dataLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_express_setting;
    }

    @Override
    protected void initViews() {
        // Adds the status bar height to the existing top padding so the header sits below the bar;
        // for example, a 24px bar with 16px padding gives 40px.
        int statusHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), statusHeight + mHeader.getPaddingTop(), mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    /**
     * Attaches an empty arguments Bundle, so getArguments returns a Bundle rather than null.
     */
    public static RiskExpressSettingFragment newInstance() {
        RiskExpressSettingFragment fragment = new RiskExpressSettingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initListeners() {
        ((SettingsContract.SettingsViewContract) presenter).loadSwitchStates();
    }

    @Override
    public void loadData() {
        // Inflated with no parent because the BottomSheetDialog provides the container once
        // setContentView runs.
        View dialogView = LayoutInflater.from(this._mActivity).inflate(R.layout.dialog_risk_express_clear, null, false);
        clearDialog = new BottomSheetDialog(this._mActivity);
        clearDialog.setCancelable(true);
        clearDialog.setCanceledOnTouchOutside(true);
        clearDialog.setContentView(dialogView);

        dialogView.findViewById(R.id.tv_clear_month).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_clear_week).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_clear_all).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Switch listeners are attached here, but onCheckedChanged ignores them until dataLoaded
        // is set.
        mNotifySbt.setOnCheckedChangeListener(this);
        mSelfRiskSbt.setOnCheckedChangeListener(this);
        mMajorRiskSbt.setOnCheckedChangeListener(this);
        mHotNewsSbt.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.iv_left_arrow)
    public void finishFragment() {
        this.pop();
    }

    @OnClick(R.id.fl_info_manage)
    public void showInfoSizeClearDialog() {
        clearDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's four options reach this method; any other id falls through and does
        // nothing.
        int id = v.getId();
        if (id == R.id.tv_clear_month) {
            clearMonth();
        } else if (id == R.id.tv_clear_week) {
            clearWeek();
        } else if (id == R.id.tv_clear_all) {
            clearAll();
        } else if (id == R.id.tv_cancel) {
            clearDialog.dismiss();
        }
    }

    /**
     * Dismisses the sheet first, then asks the presenter to clear with range code "3"; the week
     * and month options send "2" and "1".
     */
    private void clearAll() {
        clearDialog.dismiss();
        ((SettingsContract.SettingsViewContract) presenter).clearRiskExpress("3");
    }

    private void clearWeek() {
        clearDialog.dismiss();
        ((SettingsContract.SettingsViewContract) presenter).clearRiskExpress("2");
    }

    private void clearMonth() {
        clearDialog.dismiss();
        ((SettingsContract.SettingsViewContract) presenter).clearRiskExpress("1");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int btId = buttonView.getId();

        // ignore changes until the stored switch states have been applied
        if (dataLoaded) {
            // The notify switch is the only one that also changes the hint, choosing between two
            // strings by its new state.
            if (btId == R.id.sb_notify) {
                ((SettingsContract.SettingsViewContract) presenter).setNotifyEnabled(isChecked, this._mActivity);
                tvHint.setText(getString(isChecked ? R.string.risk_notify_hint : R.string.risk_notify_hint1));
            } else if (btId == R.id.sb_risk_company) {
                ((SettingsContract.SettingsViewContract) presenter).setRiskCompanyEnabled(isChecked, this._mActivity);
            } else if (btId == R.id.sb_major_risk) {
                ((SettingsContract.SettingsViewContract) presenter).setMajorRiskEnabled(isChecked, this._mActivity);
            } else if (btId == R.id.sb_hot_news_push) {
                ((SettingsContract.SettingsViewContract) presenter).setHotNewsPushEnabled(isChecked, this._mActivity);
            }
        }
    }

    @Override
    public void showSwitchStates(boolean[] switchStates) {

        // The array order is fixed: index 0 feeds mSelfRiskSbt, 1 mMajorRiskSbt, 2 mHotNewsSbt and
        // 3 mNotifySbt, so at least four entries are required.
        mNotifySbt.setChecked(switchStates[3]);
        mHotNewsSbt.setChecked(switchStates[2]);
        mMajorRiskSbt.setChecked(switchStates[1]);
        mSelfRiskSbt.setChecked(switchStates[0]);
        // Set last, so any onCheckedChanged calls fired by the setChecked calls above are not sent
        // back to the presenter.
        dataLoaded = true;
    }

    @Override
    public void showClearSuccess() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("RISK_EXPRESS", true);
        // Hands a result to the fragment that started this one, with result code 271 and
        // RISK_EXPRESS set to true, before showing the toast.
        setFragmentResult(271, bundle);
        showToast(getString(R.string.clear_success));
    }

    @Override
    public void showClearError() {
        showToast(getString(R.string.clear_risk_push_error));
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * The presenter gets this fragment as its callback target, and createPresenter returns it
     * through the base view type.
     */
    public SettingsContract.SettingsViewContract newPresenter() {
        return new PushSettingsPresenter(this);
    }
}
