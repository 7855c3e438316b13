/*
 * Shows either the service statement or the privacy agreement in one container, chosen by the
 * agreementType string extra of the starting intent. Callers set EXTRA_AGREEMENT_TYPE to
 * TYPE_STATEMENT or TYPE_PRIVACY. The layout supplies agreement_container, and initPage does
 * nothing.
 */
package com.fy.information.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.fy.information.R;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.view.base.BaseActivity2;
import com.fy.information.mvp.view.mine.H5DetailFragment;
import com.fy.information.mvp.view.mine.StatementDetailFragment;

public class AgreementActivity extends BaseActivity2 {

    public static final String EXTRA_AGREEMENT_TYPE = "agreementType";
    public static final String TYPE_STATEMENT = "statement";
    public static final String TYPE_PRIVACY = "privacy";

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, but loads only while the container is empty. A missing or unknown type loads no fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.agreement_container) != null) {
            return;
        }
        String type = getIntent().getStringExtra(EXTRA_AGREEMENT_TYPE);
        // Both candidate fragments are created before the type is checked, and only the matching
        // one is loaded.
        StatementDetailFragment statementDetailFragmentigungAgreement = StatementDetailFragment.newInstance("serviceStatment");
        H5DetailFragment privacyAgreement = H5DetailFragment.newInstance(getString(R.string.privacy_aggreement), AppConstants.privacyAgreementUrl);

        // TextUtils.equals accepts a null type, which matches neither constant.
        if (TextUtils.equals(type, TYPE_STATEMENT)){
            loadRootFragment(R.id.agreement_container, statementDetailFragmentigungAgreement);
        }
        // These are two separate ifs, but the constants differ, so at most one fragment is loaded.
        if (TextUtils.equals(type, TYPE_PRIVACY)){
            loadRootFragment(R.id.agreement_container, privacyAgreement);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {

    }
}
