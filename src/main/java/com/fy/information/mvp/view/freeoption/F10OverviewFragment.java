/*
 * Shows a stock's F10 overview as a list. loadData reads the stock name, code, id and flag from
 * the arguments, fills the header, and attaches an F10OverviewAdapter plus a StockInfoLoader. It
 * then asks the F10OverviewPresenter for the overview by id. The presenter answers through
 * showOverviewErrorItem, which hands the data to the adapter, or through showOverviewErrorMessage,
 * which shows the empty state. Taps the adapter reports open F10PagerFragment at a fixed tab
 * index, or the pledge detail page, always passing on the same name, code and flag.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.OverviewContract;
import com.fy.information.mvp.presenter2.F10OverviewPresenter;
import com.fy.information.mvp.view.adapter.F10OverviewAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.widgets.StockInfoLoader;

public class F10OverviewFragment extends BaseMvpListFragment
        implements OverviewContract.OverviewErrorView
        , F10OverviewAdapter.OverviewClickListener {

    @BindView(R.id.tv_stock_name)
    TextView mStockNameTv;

    @BindView(R.id.tv_stock_code)
    TextView mStockCodeTv;

    @BindView(R.id.rv_overview)
    RecyclerView mOverviewRv;

    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;

    /**
     * Null until loadData runs, which is why showOverviewErrorItem checks it.
     */
    private F10OverviewAdapter adapter;
    private String stockName;
    private String stockCode;
    /**
     * The id sent to the presenter, both on first load and on retry.
     */
    private String cid;
    private boolean isKeChuang;

    @Override
    public BaseContract.BaseView createPresenter() {
        return createOverviewPresenter();
    }

    public OverviewContract.OverviewView createOverviewPresenter() {
        return new F10OverviewPresenter(this);
    }

    /**
     * These keys, including the lower-case "stockcode" and "is_KeChuang", must match the ones
     * loadData reads.
     */
    public static F10OverviewFragment newInstance(String stockName, String stockCode, String cid, boolean isKeChuang) {
        F10OverviewFragment fragment = new F10OverviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("stockName", stockName);
        bundle.putString("stockcode", stockCode);
        bundle.putBoolean("is_KeChuang", isKeChuang);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        stockName = bundle.getString("stockName");
        stockCode = bundle.getString("stockcode");
        // getBoolean returns false when the key is absent.
        isKeChuang = bundle.getBoolean("is_KeChuang");
        cid = bundle.getString("cid");
        mStockNameTv.setText(stockName);
        mStockCodeTv.setText(stockCode);
        adapter = new F10OverviewAdapter(_mActivity, this);
        mOverviewRv.setLayoutManager(new LinearLayoutManager(_mActivity));
        mOverviewRv.setAdapter(adapter);
        // This local shadows the field of the same name; both read the same argument and hold the
        // same value.
        boolean isKeChuang = bundle.getBoolean("is_KeChuang", false);
        // The same loader object is registered as a list decoration and then started with the
        // stock's identity values.
        StockInfoLoader loader = new StockInfoLoader(this, adapter, isKeChuang);
        mOverviewRv.addItemDecoration(loader);
        loader.load(cid, stockName, stockCode, isKeChuang);
        onReset();
        ((OverviewContract.OverviewView) presenter).showOverview(cid);
        setupListAdapter(null, null, R.id.fl_container);
        // A retry shows content again and repeats the request with the same cid.
        multiStateView.setRetryListener(this::reload);
    }

    private void reload(View view) {
        multiStateView.showContent();
        ((OverviewContract.OverviewView) presenter).showOverview(cid);
    }

    @Override
    protected void initViews() {
        // The status bar height is added to the header's existing top padding, so the header
        // content sits below the status bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusBarHeight
                , mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    @OnClick(R.id.iv_left_arrow)
    public void finishFragment() {
        pop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_f10_overview;
    }


    @Override
    public void showOverviewErrorItem(F10OverviewBean.OverviewData overviewResponse) {
        dismissDialogs();
        // The check covers a presenter answer that arrives before loadData has created the
        // adapter.
        if (adapter != null) adapter.setOverview(overviewResponse);
    }

    @Override
    public void showOverviewErrorMessage(String errorMessage) {
        dismissDialogs();
        // The message text is ignored; any failure shows the empty state.
        multiStateView.showEmpty();
    }

    @Override
    public void onStockPledgeClick(F10OverviewBean.StockPledge stockPledge) {
        start(F10StockPledgeDetailFragment.newInstance(stockPledge, stockName, stockCode, isKeChuang));
    }

    @Override
    public void onTop10ShareholderClick() {
        // The number is the starting tab index that F10PagerFragment selects among its f10_tabs
        // titles.
        start(F10PagerFragment.newInstance(cid, stockName, stockCode, 3
                , isKeChuang));
    }

    @Override
    public void onCirculatingShareholderClick() {
        start(F10PagerFragment.newInstance(cid, stockName, stockCode, 4
                , isKeChuang));
    }

    @Override
    public void onRestrictSaleClick() {
        start(F10PagerFragment.newInstance(cid, stockName, stockCode, 5
                , isKeChuang));
    }

    @Override
    public void onRetry() {
        // onRetry opens the pager at tab index 2 and does not re-request the overview; reload does
        // that.
        start(F10PagerFragment.newInstance(cid, stockName, stockCode, 2, isKeChuang));
    }
}
