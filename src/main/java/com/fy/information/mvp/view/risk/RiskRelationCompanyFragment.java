/*
 * Lists the companies related to one risk item. loadData reads cid and id from the arguments and
 * wires the back button and a RecyclerView with its adapter. It then asks the presenter for data
 * with those ids and the user signature. showPunishment shows the punished party's name from the
 * PunishmentInfo it is given and hands a non-empty relation list to the adapter. Tapping a company
 * logs an analytics event and opens that stock's detail. showError and showPunishment both call
 * dismissDialogs, which hides the dialog_container overlay.
 */
package com.fy.information.mvp.view.risk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.PunishmentInfo;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.VideoContract;
import com.fy.information.mvp.presenter.list.DetailPresenter;
import com.fy.information.mvp.view.adapter.RiskRelationCompanyAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

public class RiskRelationCompanyFragment extends BaseMvpListFragment implements
        VideoContract.VideoModelContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.tv_punish_company)
    TextView tvPunishCompany;
    @BindView(R.id.rv_relation_company)
    RecyclerView rvRelationCompany;
    @BindView(R.id.dialog_container)
    FrameLayout dialogLoading;
    private String companyId;
    private String riskId;
    private RiskRelationCompanyAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    public BaseContract.BasePresenter createPresenter() {
        return initPresenter();
    }

    /**
     * cid is kept as the company id and id as the risk id; loadData reads both back and sends them
     * unchanged.
     */
    public static RiskRelationCompanyFragment newInstance(String cid, String id) {
        RiskRelationCompanyFragment fragment = new RiskRelationCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_riskrelationcompany;
    }

    // Creates the presenter that loads the related companies
    public VideoContract.VideoViewContract initPresenter() {
        return new DetailPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's own top padding, so a 24px status bar and
        // 8px of padding give 32px and the bar's content clears the status bar.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(),
                rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    @Override
    public void loadData() {
        companyId = getArguments().getString("cid");
        riskId = getArguments().getString("id");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });

        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        adapter = new RiskRelationCompanyAdapter();

        rvRelationCompany.setLayoutManager(layoutManager);
        rvRelationCompany.setAdapter(adapter);

        // The adapter reports the stock code of the tapped company; the analytics event is logged
        // before the stock fragment is pushed.
        adapter.setListener(new RiskRelationCompanyAdapter.OnCompanyClickListener() {
            @Override
            public void onCompanyClick(String stockCode) {
                AnalyticsUtils.logEvent("action_stockDetail_enter", "source", "关联公司");
                start(FreeOptionStockSwitchFragment.newInstance(stockCode));
            }
        });

        loadRelationCompanies(1);
    }


    /**
     * Sends the signature, cid and id through the presenter's loadVideos along with the given
     * type.
     */
    private void loadRelationCompanies(int type) {
        Map<String, String> para = new HashMap<>();
        para.put("sign", UserSettings.getSignature());
        para.put("cid", companyId);
        para.put("id", riskId);
        ((VideoContract.VideoViewContract) presenter).loadVideos(para, type);
    }

    @Override
    public void showError(@Nullable Throwable t) {
        // The base error handling runs first, then the overlay is hidden the same way as on
        // success.
        super.showError(t);
        dismissDialogs();
    }

    @Override
    public void showPunishment(PunishmentInfo punishmentInfo) {
        // Dialogs are dismissed before any check, so a reply with another status or no data still
        // removes the overlay and leaves the title and list untouched.
        dismissDialogs();
        if (isStatusOne(punishmentInfo.getStatus())) {
            if (punishmentInfo.getData() != null) {
                // The text is the punish_company string followed directly by the punishable value,
                // with no separator added.
                tvPunishCompany.setText(getResources().getString(R.string.punish_company) + punishmentInfo.getData().getPunishable());
                if (punishmentInfo.getData().getRelationList() != null) {
                    // A null or empty list is not passed on, so the adapter keeps whatever data it
                    // already has.
                    if (punishmentInfo.getData().getRelationList().size() > 0) {
                        adapter.setNewData(punishmentInfo.getData().getRelationList());
                    }
                }
            }
        }
    }

    @Override
    public void dismissDialogs() {
        super.dismissDialogs();
        // The field is null once the binding's unbind has run, so a dismiss that arrives after
        // that only does the base call.
        if (dialogLoading != null) {
            dialogLoading.setVisibility(View.GONE);
        }
    }

}
