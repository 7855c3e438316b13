/*
 * Butter Knife binding for the company detail fragment. The constructor looks up each required
 * view in the inflated layout by id, casts it to the field's type and assigns it to the fragment's
 * package-visible field. unbind clears all those fields and drops the fragment reference, and a
 * second unbind throws.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.ExpandTextView;

public class F10CompanyDetailFragment_ViewBinding<T extends F10CompanyDetailFragment> implements Unbinder {
    /**
     * Kept so unbind can clear the same fragment's fields; null means the bindings are already
     * cleared.
     */
    protected T target;

    /**
     * Each lookup fails at bind time if the id is missing or the view has another type. The quoted
     * string names the field in that error message.
     */
    @UiThread
    public F10CompanyDetailFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'mContainerLl'", NestedScrollView.class);
        target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mCompanyNameTv'", TextView.class);
        target.mBelongAreaTv = Utils.findRequiredViewAsType(source, R.id.tv_belong_area, "field 'mBelongAreaTv'", TextView.class);
        target.mBelongIndustryTv = Utils.findRequiredViewAsType(source, R.id.tv_belong_industry, "field 'mBelongIndustryTv'", TextView.class);
        // The field mMainBusinessTv receives the view with id tv_chart_item_title, matching the
        // fragment's @BindView.
        target.mMainBusinessTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_item_title, "field 'mMainBusinessTv'", TextView.class);
        // This view is cast to the project's ExpandTextView, so the layout must declare that class
        // for this id.
        target.mCompanyIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_company_intro, "field 'mCompanyIntroTv'", ExpandTextView.class);
        target.mRegisteredCapitalTv = Utils.findRequiredViewAsType(source, R.id.tv_registered_capital, "field 'mRegisteredCapitalTv'", TextView.class);
        target.mCurrencyCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_currency_code, "field 'mCurrencyCodeTv'", TextView.class);
        target.mLegalRepresentativeTv = Utils.findRequiredViewAsType(source, R.id.tv_legal_representative, "field 'mLegalRepresentativeTv'", TextView.class);
        target.mActualHolderTv = Utils.findRequiredViewAsType(source, R.id.tv_actual_holder, "field 'mActualHolderTv'", TextView.class);
        // This title view is needed before any data arrives, because initParams measures it to
        // place mActualHolderTv.
        target.mTitleActualHolderTv = Utils.findRequiredViewAsType(source, R.id.tv_title_actual_holder, "field 'mTitleActualHolderTv'", TextView.class);
        target.mSecretaryBoardTv = Utils.findRequiredViewAsType(source, R.id.tv_secretary_board, "field 'mSecretaryBoardTv'", TextView.class);
        target.mEmployeeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_employee_count, "field 'mEmployeeCountTv'", TextView.class);
        target.mRegisterAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_register_address, "field 'mRegisterAddressTv'", TextView.class);
        target.mWorkAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_work_address, "field 'mWorkAddressTv'", TextView.class);
        target.mCreditCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_credit_code, "field 'mCreditCodeTv'", TextView.class);
        target.mZipCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_zip_code, "field 'mZipCodeTv'", TextView.class);
        target.mTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing every field stops the fragment from keeping references to views after its view
        // is destroyed.
        target.mContainerLl = null;
        target.mCompanyNameTv = null;
        target.mBelongAreaTv = null;
        target.mBelongIndustryTv = null;
        target.mMainBusinessTv = null;
        target.mCompanyIntroTv = null;
        target.mRegisteredCapitalTv = null;
        target.mCurrencyCodeTv = null;
        target.mLegalRepresentativeTv = null;
        target.mActualHolderTv = null;
        target.mTitleActualHolderTv = null;
        target.mSecretaryBoardTv = null;
        target.mEmployeeCountTv = null;
        target.mRegisterAddressTv = null;
        target.mWorkAddressTv = null;
        target.mCreditCodeTv = null;
        target.mZipCodeTv = null;
        target.mTel = null;
        // The fragment reference is dropped last, which turns the guard above on for any later
        // call.
        this.target = null;
    }
}
