/*
 * Shows the monthly missions as a pull-to-refresh list inside MissionFragment. loadData sets up
 * the list and fills it with three placeholder missions, so rows exist before any response
 * arrives. Each refresh or page resume asks the presenter for the mission list, and the callbacks
 * either show the server's rows or fall back to the placeholders. A row's buttons navigate,
 * request a game or claim a reward. After each change to the list, refreshTabBadge updates the
 * second tab's badge on the parent. The parent fragment is cast to MissionFragment without a
 * check.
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
import com.fy.information.bean.HomeListBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.constant.ActivityStack;
import com.fy.information.event.BlankPayload;
import com.fy.information.event.GameUpdateEvent;
import com.fy.information.event.ModePayload;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.LiveContract;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.MonthMissionAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseEventFragment;
import com.fy.information.mvp.view.cordovagame.LineEyeCordovaAcitivity;
import com.fy.information.utils.UserSettings;
import com.fy.information.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthMissionFragment extends BaseEventFragment implements LiveContract.Presenter {

    @BindView(R.id.rv_missions)
    RecyclerView rvMissions;
    @BindView(R.id.psl_missions)
    com.fy.information.widgets.PageStateLayout pslMissions;
    @BindView(R.id.pfl_missions)
    in.srain.cube.views.ptr.PtrFrameLayout pflMissions;

    private LinearLayoutManager layoutManager;

    private MonthMissionAdapter adapter;

    /**
     * Placeholder rows. They are filled once in initDefaultMissions and shown again whenever a
     * response is empty or fails.
     */
    private List<HomeListBean.MissionItem> missions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mission_list;
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * The presenter receives this fragment as its callback target. The request helpers below cast
     * the stored presenter to LiveContract.View2.
     */
    public LiveContract.View2 newPresenter(){
        return new com.fy.information.mvp.presenter.misc.ProfileAddressPresenter(this);
    }

    @Override
    public void loadData() {
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        adapter = new MonthMissionAdapter();
        rvMissions.setLayoutManager(layoutManager);
        rvMissions.setAdapter(adapter);
        rvMissions.addItemDecoration(new DividerItemDecoration(BaseApplication.appContext,DividerItemDecoration.VERTICAL));
        rvMissions.addOnItemTouchListener(new OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()){
                    case R.id.tv_dotask:
                        // The mission type picks the action: 21 goes to tab 1 of the main screen,
                        // 22 goes back, and 23 requests a game. Any other type does nothing.
                        switch (MonthMissionFragment.this.adapter.getData().get(position).getMissionType()){
                            case 21:
                                //回到首页
                                if (MonthMissionFragment.this.activity instanceof MainActivity){
                                    ((MainFragment)((IntegralArealFragment)((MissionFragment) getParentFragment()).getPreFragment()).getPreFragment()).switchTab(1);
                                    ((MissionFragment)getParentFragment()).popTo(MainFragment.class,false);
                                    // Sticky, so a subscriber that registers after the navigation
                                    // still receives the payload.
                                    EventBus.getDefault().postSticky(new ModePayload(2,8));
                                }else {
                                    // In any other activity, this closes every activity except the
                                    // root, then performs the same pop and tab switch on the
                                    // MainActivity found in the stack.
                                    ActivityStack.getInstance().finishAllExceptRoot();
                                    ((MainActivity)ActivityStack.getActivity(MainActivity.class)).popTo(MainFragment.class,false);
                                    ((MainActivity)ActivityStack.getActivity(MainActivity.class)).mainFragment.switchTab(1);
                                    EventBus.getDefault().postSticky(new ModePayload(2,8));
                                }
                                break;
                            case 22:
                                MonthMissionFragment.this.activity.onBackPressed();
                                break;
                            case 23:
                                //启动游戏
                                startGame();
                                break;
                            default:break;
                        }
                        break;
                    case R.id.tv_getreward:
                        // The claim is sent with the mission type as a string, and the row is
                        // marked complete locally without waiting for the response.
                        receiveReward(String.valueOf(MonthMissionFragment.this.adapter.getItem(position).getMissionType()));
                        // The parent then floats "+points" starting one label height above the
                        // reward label's window position.
                        MonthMissionFragment.this.adapter.completeMission(position);
                        // The clicked view is the reward label of the clicked row.
                        TextView tvReward = (TextView) view;
                        ((MissionFragment)getParentFragment()).showIntegralAnimation(ViewUtils.getWindowX(tvReward),ViewUtils.getWindowY(tvReward) - tvReward.getHeight(),tvReward.getTranslationY(),MonthMissionFragment.this.adapter.getData().get(position).getPoints());
                        // Run after the local completion, so the badge reflects the changed row.
                        refreshTabBadge();
                        break;
                    default:break;
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Placeholders go in before any request, so the list is never blank on first show.
        initDefaultMissions();

        setupPtr(pflMissions,true);
    }

    private void initDefaultMissions(){
        // These types match the cases handled in the click switch above.
        missions.add(new HomeListBean.MissionItem(21,0));
        missions.add(new HomeListBean.MissionItem(22,0));
        missions.add(new HomeListBean.MissionItem(23,0));
        adapter.setNewData(missions);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        requestMissions();
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        // Every return to this page reloads the missions.
        onRefreshData();
    }

    @Override
    public void showError(@Nullable Throwable e) {
        super.showError(e);
        pflMissions.refreshComplete();
        adapter.setNewData(missions);
        refreshTabBadge();
    }

    @Override
    public boolean canPullToRefresh() {
        // canScrollVertically(-1) is false only at the top, so a pull is allowed only when the
        // list is scrolled to its start.
        return !rvMissions.canScrollVertically(-1);
    }

    @Override
    public void onMissionListLoaded(HomeListBean bean) {
        pflMissions.refreshComplete();
        if (isSuccess(bean.getStatus())){
            if (bean.getData() != null && bean.getData().size() > 0){
                adapter.setNewData(bean.getData());
            }else {
                adapter.setNewData(missions);
            }
        }else {
            adapter.setNewData(missions);
        }
        refreshTabBadge();
    }

    @Override
    public void onSignSuccess(PointsInfo info) {
        // On success this posts a BlankPayload event and nothing else; a failed status is ignored.
        if (isSuccess(info.getStatus())){
            EventBus.getDefault().post(new BlankPayload());
        }
    }

    @Override
    public void onGameResult(BannerBean bean) {
        if (isSuccess(bean.getStatus())){
            Intent intent = new Intent(activity, LineEyeCordovaAcitivity.class);
            activity.startActivity(intent);
        }else if (isStatusTwo(bean.getStatus())){
            showGameDialog(bean);
        }else if (isStatusCode1012(bean.getStatus())){
            BannerBean.GameData data = bean.getData();
            EventBus.getDefault().post(new GameUpdateEvent(data.getContent(),data.getVersion(),data.getDownloadUrl()));
        }else {
            showToast(getString(R.string.cant_play_game));
        }
    }


    /**
     * Sends the current signature together with the mission type.
     */
    private void receiveReward(String missionType){
        Map<String,Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        map.put("missionType",missionType);
        ((LiveContract.View2)presenter).getReward(map);
    }

    private void requestMissions(){
        Map<String,Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((LiveContract.View2)presenter).getMissions(map);
    }

    private void startGame(){
        Map<String,Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        // The game id is fixed at 1.
        map.put("gameId", 1);
        ((LiveContract.View2)presenter).requestGame(map);
    }

    /**
     * The badge shows if any row has status 1 and returns at the first match. It is hidden when no
     * row matches, including when the list is empty.
     */
    private void refreshTabBadge(){
        List<HomeListBean.MissionItem> items = adapter.getData();
        for (HomeListBean.MissionItem item : items){
            if (item.getStatus() == 1){
                ((MissionFragment)getParentFragment()).showSecondTabBadge(true);
                return;
            }
        }
        ((MissionFragment)getParentFragment()).showSecondTabBadge(false);
    }

}
