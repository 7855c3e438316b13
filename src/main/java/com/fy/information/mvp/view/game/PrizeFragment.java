/*
 * Shows a list of prize images. When loadData runs, it wires the back button and attaches a linear
 * list with its adapter. It then sends the user's signature to the presenter. The presenter
 * answers through onValuationLoaded, which hands the returned image list to the adapter. initViews
 * pushes the title bar below the status bar.
 */
package com.fy.information.mvp.view.game;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.analysis.ValuationContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.stock.FundPresenter;
import com.fy.information.mvp.view.adapter.PrizeAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

public class PrizeFragment extends BaseMvpListFragment implements View.OnClickListener, ValuationContract.ValuationCallback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.rv_prize)
    RecyclerView rvPrize;
    private PrizeAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the bar's current top padding rather than setting it, so
        // each extra call would add the height again.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), rlTittlebar.getPaddingTop() +
                        ScreenUtils.getStatusBarHeight(BaseApplication.appContext), rlTittlebar.getPaddingRight(),
                rlTittlebar.getPaddingBottom());
    }

    /**
     * The presenter receives this fragment as its callback; createPresenter casts the result to
     * the base presenter type, so the object must implement both interfaces or the cast throws
     * ClassCastException.
     */
    public ValuationContract.ValuationView createPresenter4() {
        return new FundPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createPresenter() {
        return (BaseContract.BasePresenter) createPresenter4();
    }

    public static PrizeFragment newInstance() {
        PrizeFragment fragment = new PrizeFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prizedescription;
    }

    @Override
    public void loadData() {
        ivBack.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        adapter = new PrizeAdapter();
        rvPrize.setLayoutManager(layoutManager);
        rvPrize.setAdapter(adapter);
        // The request goes out only after the adapter is attached, so a response has an adapter to
        // fill.
        requestPrizes();
    }

    private void requestPrizes() {
        Map<String, String> map = new HashMap<>();
        // The request map carries just the signature under the key "sign".
        map.put("sign", UserSettings.getSignature());
        ((ValuationContract.ValuationView) presenter).showValuationParams(map);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                hostActivity.onBackPressed();
                break;
        }
    }

    @Override
    public void onValuationLoaded(ApiResponse<ApiResponse.PrizeData> apiResponse) {
        // Only a null payload is filtered here; the response status is not checked, so any
        // non-null data replaces the list.
        if (apiResponse.getData()!=null){
            adapter.setNewData(apiResponse.getData().getImages());
        }
    }
}
