/*
 * Shows one risk-demining result: a title, a summary and a list of stocks, or an empty view when
 * there are no stocks. initOnCreateView binds the views and the adapter. init then asks
 * RiskDeminingPresenter for the data, and the presenter answers through onRiskDeminingResponse or
 * showContentEmpty. Both handlers write to the bound views, so these must be bound before the
 * answer arrives. Tapping a stock that has a cid opens FreeOptionStockSwitchFragment for it.
 */
package com.fy.information.mvp.view.risk;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.RiskDemining;
import com.fy.information.bean.StockItem;
import com.fy.information.mvp.contract3.RiskDeminingContract;
import com.fy.information.mvp.presenter.list.RiskDeminingPresenter;
import com.fy.information.mvp.view.adapter.RiskdeminingAdapter;
import com.fy.information.mvp.view.base.BaseFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.utils.FragmentUtils;

/**
 * 风险排雷: the companies with the most recent risk events (special/risk-demining), most first. A
 * row opens the stock's detail.
 */
public class RiskClearanceFragment extends BaseFragment<RiskDeminingContract.Presenter> implements RiskDeminingContract.View {

    /**
     * Starts with no rows and is filled only through setNewData in onRiskDeminingResponse.
     */
    private RiskdeminingAdapter adapter;
    private TextView titleView;
    private TextView summaryView;
    private RecyclerView stockList;
    private View emptyView;

    @Override
    public int bindLayout() {
        return R.layout.fragment_risk_clearance;
    }

    @Override
    public RiskDeminingContract.Presenter createPresenter() {
        return new RiskDeminingPresenter(this);
    }

    @Override
    protected void initOnCreateView() {
        View root = getView();
        titleView = root.findViewById(R.id.tv_title);
        summaryView = root.findViewById(R.id.tv_summary);
        stockList = root.findViewById(R.id.rv_risk_demining);
        emptyView = root.findViewById(R.id.tv_risk_demining_empty);
        // The default title stays until a response carries a non-empty title.
        titleView.setText(R.string.risk_demining_title);
        root.findViewById(R.id.iv_back).setOnClickListener(v -> _mActivity.onBackPressed());

        adapter = new RiskdeminingAdapter(null);
        stockList.setLayoutManager(new LinearLayoutManager(_mActivity));
        stockList.setAdapter(adapter);
        // The click listener reads the row from this fragment's adapter field, which is the same
        // adapter the RecyclerView holds.
        stockList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter a, View view, int position) {
                StockItem item = adapter.getItem(position);
                // A row without a cid does nothing.
                if (item != null && !TextUtils.isEmpty(item.getCid())) {
                    // The detail is started from the fragment that findRootFragment returns, not
                    // from this fragment.
                    FragmentUtils.findRootFragment(RiskClearanceFragment.this)
                            .start(FreeOptionStockSwitchFragment.newInstance(item.getCid()));
                }
            }
        });
    }

    @Override
    protected void init() {
        presenter.getRiskDemining();
    }

    @Override
    public void onRiskDeminingResponse(RiskDemining riskDemining) {
        // An empty or null title keeps the title that is already shown.
        if (!TextUtils.isEmpty(riskDemining.getTitle())) {
            titleView.setText(riskDemining.getTitle());
        }
        // The summary is set even when it is null, which leaves the TextView empty.
        summaryView.setText(riskDemining.getSummary());
        // A null or empty stock list switches to the empty view. The adapter keeps its previous
        // rows, but they are hidden.
        if (riskDemining.getStocks() == null || riskDemining.getStocks().isEmpty()) {
            showContentEmpty();
            return;
        }
        emptyView.setVisibility(View.GONE);
        stockList.setVisibility(View.VISIBLE);
        // The response's own list is handed to the adapter, so the adapter shows exactly the
        // stocks of the latest response.
        adapter.setNewData(riskDemining.getStocks());
    }

    @Override
    public void showContentEmpty() {
        // Hides the list and shows the empty text; a later non-empty response swaps the two back.
        stockList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
