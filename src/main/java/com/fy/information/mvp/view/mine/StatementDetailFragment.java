/*
 * Shows one statement text chosen by a key passed in the arguments. loadData reads the key, sets
 * up the list container with an empty-state layout, sets a title for two of the keys, and asks the
 * presenter (a MessagePresenter) showPhone with the key. The text comes back through onPhone,
 * which puts it in mStatement. The retry listener sends the same request again.
 */
package com.fy.information.mvp.view.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.PhoneContract;
import com.fy.information.mvp.presenter4.MessagePresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;

public class StatementDetailFragment extends BaseMvpListFragment implements PhoneContract.Presenter{

    /**
     * These values are passed unchanged to the presenter as the request key. Only
     * SERVICE_STATEMENT and DISCLAIMER choose a title; PAYMENT_STATEMENT keeps the layout's title.
     */
    public static final String PAYMENT_STATEMENT = "paymentStatement";
    public static final String DISCLAIMER = "disclaimer";
    public static final String SERVICE_STATEMENT = "serviceStatment";

    @Override
    public BaseContract.BaseView createPresenter() {
        return newStatementPresenter();
    }
    public static StatementDetailFragment newInstance(String statement) {
        Bundle bundle = new Bundle();
        bundle.putString("statement",statement);
        StatementDetailFragment fragment = new StatementDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    public PhoneContract.View2 newStatementPresenter(){
        return new MessagePresenter(this);
    }

    @BindView(R.id.tv_statement)
    TextView mStatement;
    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;
    @BindView(R.id.tv_title)
    TextView mTitle;

    @Override public void loadData() {
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be made through
        // newInstance.
        String statement = bundle.getString("statement");
        setupListAdapterInContainer(activity,null,null,R.id.fl_container, R.layout.layout_content_empty);

        // Retry reuses the key captured here and shows content right after the request is sent,
        // not when the text arrives.
        multiStateView.setRetryListener(view -> {
            loadStatement(statement);
            multiStateView.showContent();
        });
        // With a null or empty key, no request is sent, and the screen keeps the empty layout and
        // its default title.
        if(!TextUtils.isEmpty(statement)) {
            if(statement.equals(SERVICE_STATEMENT)){
                mTitle.setText(getString(R.string.risk_user_statement));
            }else if(statement.equals(DISCLAIMER)){
                mTitle.setText(getString(R.string.risk_duty_statement));
            }
            onReset();
            loadStatement(statement);
        }
    }

    private void loadStatement(String statement){
        ((PhoneContract.View2) presenter).showPhone(statement);
    }

    @Override
    protected void initViews() {
        int statusHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusHeight,
                mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    @OnClick(R.id.iv_left_arrow) void finishFragment(View view){
        activity.onBackPressed();
    }

    @Override
    public void onPhone(String phone) {
        dismissDialogs();
        // The string delivered to onPhone is shown as the statement body.
        mStatement.setText(phone);
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_mine_statement_details;
    }
}
