/*
 * Shows a leaderboard. loadData wires the back button and the list, then sends a signed request
 * through the presenter. onReportLoaded writes the user's total score and position into two labels
 * and hands the ranking list to the adapter. initViews pads the title bar down by the status bar
 * height.
 */
package com.fy.information.mvp.view.game;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.analysis.ReportContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.stock.IndexPresenter;
import com.fy.information.mvp.view.adapter.RankingAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * 排行榜
 */

public class RankingFragment extends BaseMvpListFragment implements ReportContract.ReportCallback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    @BindView(R.id.tv_hole_score)
    TextView tvHoleScore;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    private LinearLayoutManager layoutManager;
    private RankingAdapter adapter;

    public static RankingFragment newInstance() {
        RankingFragment fragment = new RankingFragment();
        return fragment;
    }

    /**
     * createPresenter casts this result to the base presenter type, so the created object must
     * implement both interfaces or a ClassCastException follows.
     */
    public ReportContract.ReportView createPresenter5() {
        return new IndexPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createPresenter() {
        return (BaseContract.BasePresenter) createPresenter5();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds to the existing top padding instead of replacing it, so running it twice would
        // double the offset.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), rlTittlebar.getPaddingTop() +
                        ScreenUtils.getStatusBarHeight(BaseApplication.appContext), rlTittlebar.getPaddingRight(),
                rlTittlebar.getPaddingBottom());
    }

    @Override
    public void loadData() {
        // The back icon just delegates to the host activity's back handling.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity.onBackPressed();
            }
        });
        adapter = new RankingAdapter();
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        rvRanking.setLayoutManager(layoutManager);
        rvRanking.setAdapter(adapter);
        // The request is sent after the adapter is attached, so the response has somewhere to put
        // the list.
        requestRanking();
    }

    private void requestRanking() {
        Map<String, String> map = new HashMap<>();
        // The only request field is the user's signature under "sign".
        map.put("sign", UserSettings.getSignature());
        ((ReportContract.ReportView) presenter).showReportParams(map);
    }

    @Override
    public void onReportLoaded(ApiResponse<ApiResponse.RankingData> apiResponse) {
        // A response needs both a status accepted by isStatusOne and a non-null payload; otherwise
        // the labels and list keep what they already show.
        if (isStatusOne(apiResponse.getStatus()) && apiResponse.getData() != null) {
            // Score and order are inserted into string resource templates with String.format, so
            // each template's format specifier must match the type of the value passed in.
            tvHoleScore.setText(String.format(getString(R.string.howmuch_score), apiResponse.getData().getScore()));
            tvRanking.setText(String.format(getString(R.string.which_position), apiResponse.getData().getOrder()));
            adapter.setNewData(apiResponse.getData().getOrderList());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking;
    }
}
