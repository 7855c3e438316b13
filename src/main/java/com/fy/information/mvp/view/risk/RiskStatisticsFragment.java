/*
 * Shows a sortable list of risk statistics. loadData attaches an empty adapter to a vertical
 * RecyclerView and asks the presenter for the first sorted data. The three sort headers ask the
 * presenter to re-sort, and the presenter answers through showData or hideList, which replace the
 * adapter contents or toggle the list's visibility. adapter is null until loadData runs, so
 * showData must not arrive before it.
 */
package com.fy.information.mvp.view.risk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.bean.RiskStatisticsBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.TagContract;
import com.fy.information.mvp.presenter.list.SortPresenter;
import com.fy.information.mvp.view.adapter.RiskStatisticsAdapter;
import com.fy.information.mvp.view.base.BaseMvpListFragment;

import java.util.List;

public class RiskStatisticsFragment extends BaseMvpListFragment implements TagContract.TagModelContract {

    @BindView(R.id.fl_header_container)
    FrameLayout mHeaderContainerFl;
    @BindView(R.id.rv_statistics)
    RecyclerView mStatisticsRv;
    private RiskStatisticsAdapter adapter;

    /**
     * Builds the presenter that the casts below expect; each call returns a fresh SortPresenter
     * bound to this fragment.
     */
    public TagContract.TagViewContract newPresenter() {
        return new SortPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_statistics;
    }

    public static RiskStatisticsFragment newInstance() {
        Bundle args = new Bundle();
        RiskStatisticsFragment fragment = new RiskStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        // Starts with no rows; items appear only once showData hands over a list.
        adapter = new RiskStatisticsAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mStatisticsRv.setLayoutManager(manager);
        mStatisticsRv.setAdapter(adapter);
        ((TagContract.TagViewContract) presenter).loadSorted();
    }

    @OnClick(R.id.iv_left_arrow)
    public void onFinishFragment() {
        pop();
    }

    /**
     * Each sort header only forwards to the presenter; the reordered list comes back later through
     * showData. The cast holds only while presenter is a TagContract.TagViewContract, such as the
     * SortPresenter from newPresenter.
     */
    @OnClick(R.id.tv_risk_total)
    public void onSortByRiskTotal() {
        ((TagContract.TagViewContract) presenter).sortByTotal();
    }

    @OnClick(R.id.tv_risk_self)
    public void onSortByRiskSelf() {
        ((TagContract.TagViewContract) presenter).sortBySelf();
    }

    @OnClick(R.id.tv_risk_relative)
    public void onSortByRiskRelative() {
        ((TagContract.TagViewContract) presenter).sortByRefer();
    }

    /**
     * Replaces the whole list rather than appending, and makes the RecyclerView visible again in
     * case hideList had hidden it.
     */
    @Override
    public void showData(List<RiskStatisticsBean.RiskStatisticsItem> comStatisticsBeen) {
        adapter.setNewData(comStatisticsBeen);
        mStatisticsRv.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the list from layout, so it takes no space until the next showData call.
     */
    @Override
    public void hideList() {
        mStatisticsRv.setVisibility(View.GONE);
    }

    @Override
    public TagContract.TagViewContract createPresenter() {
        return newPresenter();
    }

}
