/*
 * Shows the daily missions in a pull-to-refresh list, seeded with five default entries that stand
 * in whenever the server reply fails, is not status one, or carries no data. A refresh, on pull
 * and on every page resume, asks the presenter for the mission list. Replies arrive in onBanner
 * and failures in showError, and both end with updateMissionIndicator, which sets the parent
 * MissionFragment's first-tab badge. Tapping a row's reward button claims it and animates the
 * points. Tapping its task button routes by mission type to the main tab, the stock search screen,
 * or a game request answered in onDetail. Every path casts getParentFragment() to MissionFragment,
 * so the fragment must be hosted by one.
 */
package com.fy.information.mvp.view.integral;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fy.information.R;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.MissionBean;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.constant.ActivityStack;
import com.fy.information.event.GameUpdateEvent;
import com.fy.information.event.ModePayload;
import com.fy.information.mvp.contract.news.ArticleContract;
import com.fy.information.mvp.presenter.misc.ConfigPresenter;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.DailyMissionAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseEventFragment;
import com.fy.information.mvp.view.cordovagame.LineEyeCordovaAcitivity;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.UserSettings;
import com.fy.information.utils.ViewUtils;
import com.fy.information.widgets.PageStateLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日常任务
 *
 */

public class DailyMissionFragment extends BaseEventFragment implements ArticleContract.Presenter {
    @BindView(R.id.rv_missions)
    RecyclerView rvMissions;
    @BindView(R.id.psl_missions)
    PageStateLayout pslMissions;
    @BindView(R.id.pfl_missions)
    PtrFrameLayout pflMissions;
    private LinearLayoutManager layoutManager;
    private DailyMissionAdapter adapter;
    /**
     * Default entries, filled once by initMissions and handed back to the adapter by every
     * fallback path.
     */
    private List<MissionBean.MissionEntry> missions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mission_list;
    }

    @Override
    public ArticleContract.View2 createPresenter() {
        return new ConfigPresenter(this);
    }

    /**
     * Order matters: the adapter must be attached before initMissions calls setNewData on it.
     * Pull-to-refresh is enabled last.
     */
    @Override
    public void loadData() {
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        adapter = new DailyMissionAdapter();
        rvMissions.setLayoutManager(layoutManager);
        rvMissions.setAdapter(adapter);
        rvMissions.addItemDecoration(new DividerItemDecoration(BaseApplication.appContext, LinearLayoutManager.VERTICAL));
        rvMissions.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.tv_getreward://领取奖励
                        // The claim request is only sent here; the row is marked received at once,
                        // without waiting for the server's answer.
                        receiveReward(((DailyMissionFragment.this.adapter.getData().get(position))).getMissionType());
                        DailyMissionFragment.this.adapter.markDailyRewardReceived(position);
                        TextView tvCalendar = (TextView) view;
                        ((MissionFragment) DailyMissionFragment.this.getParentFragment()).showIntegralAnimation(ViewUtils.getWindowX(tvCalendar), ViewUtils.getWindowY(tvCalendar) - tvCalendar.getHeight(), tvCalendar.getTranslationY(), DailyMissionFragment.this.adapter.getData().get(position).getTimes());
                        // Recomputed because marking this row may have cleared the last entry that
                        // needed the badge.
                        updateMissionIndicator();
                        break;
                    case R.id.tv_dotask:
                        switch (DailyMissionFragment.this.adapter.getData().get(position).getMissionType()) {
                            // Mission types 1, 2 and 3 all lead to tab 1 of the main screen.
                            case 1:
                            case 2:
                            case 3:
                                // Inside MainActivity the route goes through the fragment chain:
                                // the parent MissionFragment, its previous IntegralArealFragment,
                                // then that fragment's MainFragment host.
                                if (activity instanceof MainActivity) {
                                    ((MainFragment) ((IntegralArealFragment) ((MissionFragment) getParentFragment()).getPreFragment()).getHostFragment()).switchTab(1);
                                    ((MissionFragment) getParentFragment()).startFragment(MainFragment.class, false);
                                    EventBus.getDefault().post(new ModePayload(2, 8));
                                } else {
                                    // From any other activity, every activity above the root is
                                    // closed first, and then the MainActivity held by
                                    // ActivityStack is driven directly.
                                    ActivityStack.getInstance().finishAllExceptRoot();
                                    ((MainActivity) ActivityStack.getActivity(MainActivity.class)).startFragment(MainFragment.class, false);
                                    ((MainActivity) ActivityStack.getActivity(MainActivity.class)).mainFragment.switchTab(1);
                                    EventBus.getDefault().post(new ModePayload(2, 8));
                                }

                                break;
                            case 4://搜索
                                if (activity instanceof MainActivity) {
                                    // Search is pushed on the root fragment when hosted by
                                    // MainActivity; otherwise it is started through the
                                    // MainActivity held by ActivityStack.
                                    getRootFragment().start(new SearchStockFragment());
                                } else {
                                    ActivityStack.getInstance().finishAllExceptRoot();
                                    ((MainActivity) ActivityStack.getActivity(MainActivity.class)).startFragment(new SearchStockFragment());
                                }

                                break;
                            case 5://游戏
                                // Only asks for access here; the game is opened, or refused, later
                                // in onDetail.
                                requestGame();
                                break;
                        }
                        break;
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        initMissions();
        setupPtr(pflMissions, true);
    }

    /**
     * Appends to the field, so a second call would duplicate the five entries; it is called only
     * from loadData.
     */
    private void initMissions() {
        missions.add(new MissionBean.MissionEntry(1, 0));
        missions.add(new MissionBean.MissionEntry(2, 0));
        missions.add(new MissionBean.MissionEntry(3, 0));
        missions.add(new MissionBean.MissionEntry(4, 0));
        missions.add(new MissionBean.MissionEntry(5, 0));
        adapter.setNewData(missions);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        requestMissionList();
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        // Every return to this page reloads the list and so refreshes the badge.
        onRefreshData();
    }

    @Override
    public void onComments(UserInfoResponse response) {
    }

    @Override
    public void showError(@Nullable Throwable throwable) {
        // Stops the refresh spinner and shows the defaults, so a failed load never leaves an empty
        // list.
        super.showError(throwable);
        pflMissions.refreshComplete();
        adapter.setNewData(missions);
        updateMissionIndicator();
    }

    @Override
    public boolean canPullToRefresh() {
        // A pull starts a refresh only when the list cannot scroll further up, that is, when it is
        // at the top.
        return !rvMissions.canScrollVertically(-1);
    }

    /**
     * Receives the mission-list reply. Server data is used only when the status is one and the
     * list is non-null and non-empty; otherwise the defaults are shown.
     */
    @Override
    public void onBanner(MissionBean missionBean) {
        pflMissions.refreshComplete();
        pslMissions.showContent();
        if (isStatusOne(missionBean.getStatus())) {
            if (missionBean.getData() != null && missionBean.getData().size() > 0) {
                adapter.setNewData(missionBean.getData());
            } else {
                adapter.setNewData(missions);
            }
        } else {
            adapter.setNewData(missions);
        }
        updateMissionIndicator();
    }

    /**
     * Receives the game-access reply. Status one opens the game activity and status two shows the
     * reply in a dialog. The 1012 case posts a sticky GameUpdateEvent with content, version and
     * download URL, so a subscriber registered later still gets it. Any other status shows the
     * cannot-play message.
     */
    @Override
    public void onDetail(BannerBean bannerBean) {
        if (isStatusOne(bannerBean.getStatus())) {
            Intent intent = new Intent(activity, LineEyeCordovaAcitivity.class);
            activity.startActivity(intent);
        } else {
            if (isStatusTwo(bannerBean.getStatus())) {
                showContentDialog(bannerBean);
            } else if (isStatusCode1012(bannerBean.getStatus())) {
                BannerBean.GameData gameData = bannerBean.getData();
                EventBus.getDefault().postSticky(new GameUpdateEvent(gameData.getContent(), gameData.getVersion(), gameData.getDownloadUrl()));
            } else
                showMessage(getString(R.string.cant_play_game));
        }
    }


    // 领取奖励
    private void receiveReward(int missionType) {
        // The claim request carries the user signature and the mission type, and goes through the
        // presenter's showMore.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("missionType", missionType);
        ((ArticleContract.View2) presenter).showMore(params);
    }

    // 获取任务列表
    private void requestMissionList() {
        // Only the signature is sent; the reply comes back through onBanner or showError.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        ((ArticleContract.View2) presenter).showList(params);
    }

    // 打开游戏
    private void requestGame() {
        // The game id is fixed at 1; the reply comes back through onDetail.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("gameId", 1);
        ((ArticleContract.View2) presenter).showRefresh(params);
    }

    /**
     * The badge is turned on as soon as any entry has getStatusX() equal to 1, stopping at the
     * first match. An empty list or no match turns it off.
     */
    private void updateMissionIndicator() {
        List<MissionBean.MissionEntry> testEntries = adapter.getData();
        for (MissionBean.MissionEntry entry : testEntries) {
            if (entry.getStatusX() == 1) {
                ((MissionFragment) getParentFragment()).showFirstTabBadge(true);
                return;
            }
        }
        ((MissionFragment) getParentFragment()).showFirstTabBadge(false);
    }
}
