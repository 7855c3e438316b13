/*
 * Shows the About Us screen: a header padded below the status bar, plus rows that open web pages,
 * open a statement page, open the phone dialer or go back. Row clicks reach the handlers through
 * the click bindings, and each navigating handler pushes a new fragment with start.
 */
package com.fy.information.mvp.view.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import me.yokeyword.fragmentation.ISupportFragment;

import com.fy.information.R;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.contract.mine.ContractRoot;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;

public class AboutUsFragment extends BaseMvpListFragment<ContractRoot.View2> implements ContractRoot.Presenter{

    @BindView(R.id.fl_header_container)
    FrameLayout    mHeader;

    public static ISupportFragment newInstance(){
        Bundle bundle = new Bundle();
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_about_us;
    }


    @Override
    protected void initViews() {
        // Adding the status bar height to the existing top padding keeps header content clear of
        // the status bar; each run adds it again on top of whatever padding the view already has.
        int statusBarHeight = ScreenUtils.getStatusBarHeight( BaseApplication.appContext );
        mHeader.setPadding( mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusBarHeight,
                mHeader.getPaddingRight(), mHeader.getPaddingBottom() );
    }

    @OnClick(R.id.fl_about_us)
    void jumpToAboutUsInfo(View view) {
        // 加载一个展示app信息的移动网页,url:AppConstants.aboutUsUrl
        start( H5DetailFragment.newInstance( getString( R.string.mine_about_us ), AppConstants.aboutUsUrl ) );
    }

    @OnClick(R.id.fl_hot_line)
    void callHotLinePhoneNum(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user still confirms the call.
        Intent intent = new Intent( Intent.ACTION_DIAL );
        Uri    data   = Uri.parse( String.format( "tel:%s", getString( R.string.hot_line_format_num ) ) );
        intent.setData( data );
        startActivity( intent );
    }

    @OnClick(R.id.fl_disclaimer)
    void jumpToDisclaimerInfo(View view) {
        // Unlike the web rows, this one opens a statement page chosen by the disclaimer key rather
        // than by a URL.
        start( StatementDetailFragment.newInstance( "disclaimer" ) );
    }

    @OnClick(R.id.fl_privacy_agreement)
    void jumpToPrivacyAgreementInfo(View view) {
        start( H5DetailFragment.newInstance( getString( R.string.privacy_aggreement ), AppConstants.privacyAgreementUrl ) );
    }

    @OnClick(R.id.fl_copyright)
    void jumpToCopyrightInfo(View view) {
        start( H5DetailFragment.newInstance( getString( R.string.copyright ), AppConstants.softwareCopyrightUrl ) );
    }

    @OnClick(R.id.iv_left_arrow)
    void finishSignUp(View view) {
        // Going through the activity's back handling pops this fragment the same way the system
        // back button would.
        _mActivity.onBackPressed();
    }


    @Override
    public ContractRoot.View2 createPresenter() {
        return null;
    }
}
