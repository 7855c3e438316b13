/*
 * Searches risk items by keyword within a type fixed when the screen is created, and shows the
 * results in a paged list with pull-to-refresh. The type comes from the fragment arguments and the
 * keyword from the search box. Both go into a request map that the presenter sends, and the reply
 * comes back through showFavorites, which fills or extends the adapter. A sort value of 0 starts a
 * fresh result set, while load-more passes the adapter's last sort value to fetch the next page.
 */
package com.fy.information.mvp.view.risk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.event.FlaggedText;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.FavoriteContract;
import com.fy.information.mvp.presenter.list.MapListPresenter;
import com.fy.information.mvp.view.adapter.RiskEyeAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.KeyboardUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration2;
import com.fy.information.widgets.PageStateLayout;
import com.fy.information.widgets.loadmore.CustomLoadMoreView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RiskEyeSearchFragment extends BaseMvpListFragment implements View.OnClickListener, FavoriteContract.FavoriteModelContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private LinearLayoutManager layoutManager;
    private RiskEyeAdapter riskEyeAdapter;
    @BindView(R.id.rv_riskeye)
    RecyclerView rvRiskeye;
    @BindView(R.id.pfl_riskeye)
    PtrFrameLayout pflRiskeye;
    /**
     * List type, read from the arguments in loadData and sent as the "type" request parameter.
     */
    private String riskType;
    /**
     * Keyword of the last search; refresh and load-more reuse it so every page belongs to the same
     * query, and canPullToRefresh checks it.
     */
    private String searchKeyword;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.psl_riskeye)
    PageStateLayout pslRiskeye;

    /**
     * Builds the presenter with this fragment as its callback target, so its results arrive in
     * showFavorites.
     */
    public FavoriteContract.FavoriteViewContract newPresenter() {
        return new MapListPresenter(this);
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * The type is stored under the "type" key, which loadData reads back into riskType.
     */
    public static RiskEyeSearchFragment newInstance(String type) {
        RiskEyeSearchFragment riskEyeSearchFragment = new RiskEyeSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        riskEyeSearchFragment.setArguments(bundle);
        return riskEyeSearchFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_riskeye_search;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the existing top padding so the search bar sits below the
        // status bar.
        flSearch.setPadding(flSearch.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + flSearch.getPaddingTop(), flSearch.getPaddingRight(), flSearch.getPaddingBottom());

    }

    @Override
    public void loadData() {
        riskType = getArguments().getString("type");
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // The DONE action only hides the keyboard and consumes the event; the SEARCH action starts
        // a search and hides the keyboard but returns false, leaving the event unconsumed.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(v, activity);
                return true;
            }
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                KeyboardUtils.hideKeyboard(v, activity);
            }
            return false;
        });
        riskEyeAdapter = new RiskEyeAdapter();
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        // Item animations are turned off, so appended or replaced pages appear without animation.
        rvRiskeye.setItemAnimator(null);
        riskEyeAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Reaching the end of the list calls loadMore, which asks for the page after the adapter's
        // last sort value.
        riskEyeAdapter.setOnLoadMoreListener(this::loadMore);
        setupRecyclerView(rvRiskeye, layoutManager, riskEyeAdapter, new DividerItemDecoration2(BaseApplication.appContext, LinearLayoutManager.VERTICAL), null, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RiskEyeResponse.RiskEyeItem item = (RiskEyeResponse.RiskEyeItem) adapter.getData().get(position);
                // The item's id is posted as a sticky event before the detail screen opens, so a
                // subscriber that registers later still receives it.
                EventBus.getDefault().postSticky(new FlaggedText(item.get_id(), true));
                start(RiskReportDetailFragment.newInstance(item.get_id()));
            }
        }, null);
        setupPtr(pflRiskeye, false);
    }

    private void loadMore() {
        // Uses the keyword of the last search with the adapter's last sort value as a cursor, so
        // the reply is appended rather than replacing the list.
        requestSearch(searchKeyword, riskEyeAdapter.getLastSort());
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Sort 0 requests the first page again, which showFavorites treats as replacing the list.
        requestSearch(searchKeyword, new Long(0));
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list cannot scroll further up and a keyword has
        // been searched.
        return !rvRiskeye.canScrollVertically(-1) && !TextUtils.isEmpty(searchKeyword);
    }

    // A sort value of 0 marks the first page; a page of fewer than 10 items is the last one.
    @Override
    public void showFavorites(RiskEyeResponse response, long sort) {
        // Both loading indicators are stopped first, whichever of refresh or load-more triggered
        // this reply.
        pflRiskeye.refreshComplete();
        riskEyeAdapter.loadMoreComplete();
        pslRiskeye.showContent();
        if (isStatusOne(response.getStatus())) {
            if (response.getData() != null) {
                // Example: a first page of 10 items replaces the list and leaves load-more
                // enabled; a first page of 3 replaces it and ends load-more; a later page of 4 is
                // appended and ends load-more; an empty first page also shows the empty state.
                if (response.getData().size() >= 10) {
                    if (sort == 0) {
                        riskEyeAdapter.setNewData(response.getData());
                    } else {
                        riskEyeAdapter.addData(response.getData());
                    }
                } else {
                    if (sort == 0) {
                        if (response.getData().size() == 0) {
                            pslRiskeye.showEmpty();
                        }
                        riskEyeAdapter.setNewData(response.getData());
                        riskEyeAdapter.loadMoreEnd(true);
                    } else {
                        riskEyeAdapter.addData(response.getData());
                        riskEyeAdapter.loadMoreEnd();
                    }
                }
            } else {
                if (sort == 0) {
                    pslRiskeye.showEmpty();
                    riskEyeAdapter.loadMoreEnd(true);
                } else {
                    riskEyeAdapter.loadMoreEnd();
                }
            }
        } else {
            // When the status check fails, the first page shows the empty state, but a later page
            // only marks load-more as failed and keeps the items already shown.
            if (sort == 0) {
                pslRiskeye.showEmpty();
                riskEyeAdapter.loadMoreEnd(true);
            } else {
                riskEyeAdapter.loadMoreFail();
            }
        }
    }

    private void requestSearch(String keyword, long sort) {
        // Request parameters are the user signature, list type, keyword and sort cursor, and the
        // presenter receives them as this map.
        Map map = new HashMap();
        map.put("sign", UserSettings.getSignature());
        map.put("type", riskType);
        map.put("key", keyword);
        map.put("sort", sort);
        ((FavoriteContract.FavoriteViewContract) presenter).loadFavorites(map);
    }

    private void search() {
        // The keyword is saved before the empty check, so an empty search also replaces the
        // keyword that refresh and load-more use.
        searchKeyword = etSearch.getEditableText().toString();
        if (TextUtils.isEmpty(searchKeyword)) {
            // An empty keyword only shows the hint toast and sends no request.
            showToast(getString(R.string.risk_search_hint));
        } else {
            requestSearch(searchKeyword, new Long(0));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }
}
