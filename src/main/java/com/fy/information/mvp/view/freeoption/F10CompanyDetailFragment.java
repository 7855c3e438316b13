/*
 * Shows one company's profile. initParams reads the company id from the arguments, places the
 * actual-holder value beside its title, and asks the NewsDetailPresenter for the data through
 * showInfoError(companyId). The presenter answers through showInfoErrorItem, which fills every
 * field and then reveals the scroll container. showError hides that container again, and the retry
 * listener shows it once more before repeating the same request with the stored id.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.CompanyDetailResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.InfoContract;
import com.fy.information.mvp.presenter2.NewsDetailPresenter;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.NumberUtils;
import com.fy.information.utils.StringUtils;
import com.fy.information.widgets.ExpandTextView;

public class F10CompanyDetailFragment
        extends BindingMvpFragment
        implements InfoContract.InfoErrorView {

    @BindView(R.id.sl_container)
    NestedScrollView mContainerLl;

    @BindView(R.id.tv_company_name)
    TextView mCompanyNameTv;

    @BindView(R.id.tv_belong_area)
    TextView mBelongAreaTv;

    @BindView(R.id.tv_belong_industry)
    TextView mBelongIndustryTv;

    @BindView(R.id.tv_chart_item_title)
    TextView mMainBusinessTv;

    @BindView(R.id.tv_company_intro)
    ExpandTextView mCompanyIntroTv;

    @BindView(R.id.tv_registered_capital)
    TextView mRegisteredCapitalTv;

    @BindView(R.id.tv_currency_code)
    TextView mCurrencyCodeTv;

    @BindView(R.id.tv_legal_representative)
    TextView mLegalRepresentativeTv;

    @BindView(R.id.tv_actual_holder)
    TextView mActualHolderTv;

    @BindView(R.id.tv_title_actual_holder)
    TextView mTitleActualHolderTv;

    @BindView(R.id.tv_secretary_board)
    TextView mSecretaryBoardTv;

    @BindView(R.id.tv_employee_count)
    TextView mEmployeeCountTv;

    @BindView(R.id.tv_register_address)
    TextView mRegisterAddressTv;

    @BindView(R.id.tv_work_address)
    TextView mWorkAddressTv;

    @BindView(R.id.tv_credit_code)
    TextView mCreditCodeTv;

    @BindView(R.id.tv_zip_code)
    TextView mZipCodeTv;

    @BindView(R.id.tv_tel)
    TextView mTel;

    /**
     * Set in initParams from the "cid" argument and reused by reload, so a retry always asks for
     * the same company.
     */
    private String companyId;


    @Override
    public BaseContract.BaseView createPresenter() {
        // The presenter is built with this fragment as its callback view, which is how
        // showInfoErrorItem and the error methods get called.
        return createDetailPresenter();
    }

    public InfoContract.InfoView createDetailPresenter() {
        return new NewsDetailPresenter(this);
    }

    /**
     * The id is stored under "cid", which is the key initParams reads back.
     */
    public static F10CompanyDetailFragment newInstance(String cid) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        F10CompanyDetailFragment fragment = new F10CompanyDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initParams(@NonNull Bundle bundle) {
        // This reads getArguments() rather than the bundle parameter, so the fragment must have
        // been created through newInstance.
        companyId = getArguments().getString("cid");
        // The alignment is done here, before any data arrives, because it depends only on the
        // title's own text.
        alignLeftMargin(mTitleActualHolderTv, mActualHolderTv);
        onReset();
        ((InfoContract.InfoView) presenter).showInfoError(companyId);
        setupListAdapter(null, null, R.id.fl_container);
        // A retry from the error state goes through reload, which undoes the GONE that showError
        // set on the container.
        multiStateView.setRetryListener(this::reload);
    }

    private void reload(View v) {
        multiStateView.showContent();
        // The container must be made visible here because showError hid it.
        mContainerLl.setVisibility(View.VISIBLE);
        ((InfoContract.InfoView) presenter).showInfoError(companyId);
    }

    // Moves the value view so that it starts 25dp after the measured width of its title.
    private void alignLeftMargin(View left, TextView right) {
        // Measuring with UNSPECIFIED specs gives the title's natural width at once, without
        // waiting for a layout pass. If dpToPx returns 50 for 25dp, a 120px title gives a 170px
        // left margin.
        left.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int leftMargin = left.getMeasuredWidth() + DisplayUtils.dpToPx(_mActivity, 25.0F);
        // The cast requires the value view's parent to be a ConstraintLayout; any other parent
        // throws ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) right.getLayoutParams();
        params.leftMargin = leftMargin;
        // The params are assigned back so the new margin is applied.
        right.setLayoutParams(params);
    }

    @Override
    public void showInfoErrorItem(CompanyDetailResponse.CompanyDetail detailResponse) {
        dismissDialogs();
        mContainerLl.setVerticalFadingEdgeEnabled(true);
        mCompanyNameTv.setText(textOrDash(detailResponse.getName()));
        mBelongAreaTv.setText(textOrDash(detailResponse.getArea()));
        mBelongIndustryTv.setText(textOrDash(detailResponse.getIndustry()));
        // The "main business" text goes into the view bound to tv_chart_item_title.
        mMainBusinessTv.setText(textOrDash(detailResponse.getBusiness()));
        mCompanyIntroTv.setText(textOrDash(detailResponse.getIntroduction()));
        // Registered capital skips textOrDash and is formatted by NumberUtils.abbreviateNumberYi
        // instead.
        mRegisteredCapitalTv.setText(NumberUtils.abbreviateNumberYi(detailResponse.getRegisterCapital()));
        mCurrencyCodeTv.setText(textOrDash(detailResponse.getType()));
        mLegalRepresentativeTv.setText(textOrDash(detailResponse.getLegalPerson()));
        mActualHolderTv.setText(textOrDash(detailResponse.getActualController()));
        mSecretaryBoardTv.setText(textOrDash(detailResponse.getBoardSecretary()));
        mEmployeeCountTv.setText(textOrDash(detailResponse.getEmployees()));
        mRegisterAddressTv.setText(textOrDash(detailResponse.getRegisterAddress()));
        mWorkAddressTv.setText(textOrDash(detailResponse.getAddress()));
        mCreditCodeTv.setText(textOrDash(detailResponse.getUsci()));
        mZipCodeTv.setText(textOrDash(detailResponse.getPostCode()));
        mTel.setText(textOrDash(detailResponse.getPhone()));
        // The container is revealed only after every field is set, so partly filled values are
        // never visible.
        mContainerLl.setVisibility(View.VISIBLE);
    }

    private String textOrDash(String text) {
        // Any value that StringUtils.isBlank accepts shows as "--", so an empty field never leaves
        // a gap in the layout.
        return StringUtils.isBlank(text) ? "--" : text;
    }


    @Override
    public void showError(@Nullable Throwable error) {
        dismissDialogs();
        // The container is hidden before the base class shows its error state, so stale content
        // does not show through.
        mContainerLl.setVisibility(View.GONE);
        super.showError(error);
    }

    @Override
    public void showInfoErrorMessage(String message) {
        // The message is not displayed; the call only dismisses dialogs.
        dismissDialogs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_f10_company_detail;
    }
}
