/*
 * Binds each monthly mission row. The mission type picks a format string from the
 * month_mission_array resource and an icon. The status picks which action and reward views are
 * visible. The points and a progress bar from current toward required are then filled in.
 * completeMission changes one row's status in the list and rebinds only that row.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.HomeListBean;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.widgets.MissionCompleteProgress;

/**
 * Shows monthly missions (HomeListBean.MissionItem rows).
 */
public class MonthMissionAdapter extends BaseAdapter<HomeListBean.MissionItem, BaseViewHolder> {
    /**
     * Resolved while the adapter is constructed, so BaseApplication.appContext must already be set
     * by then.
     */
    private Resources resources = BaseApplication.appContext.getResources();
    private String[] missionNames;

    public MonthMissionAdapter() {
        super(R.layout.rv_item_monthmission, null);

        missionNames = resources.getStringArray(R.array.month_mission_array);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.MissionItem item) {
        bindMission(helper, item);
    }

    protected void bindMission(BaseViewHolder holder, HomeListBean.MissionItem mission) {

        // Reloads the names if the array loaded in the constructor is null or empty, so the index
        // lookups below run against a filled array.
        if (missionNames == null || missionNames.length == 0) {
            this.missionNames = resources.getStringArray(R.array.month_mission_array);
        }

        // Type 21 uses missionNames[0], 22 uses missionNames[1] and 23 uses missionNames[2], each
        // formatted with the required count; for example type 23 with required 5 formats
        // missionNames[2] with 5. Other types leave the text and image as a recycled holder last
        // had them.
        switch (mission.getMissionType()) {
            case 21:
                holder.setText(R.id.tv_mission_content, String.format(missionNames[0], mission.getRequired()))
                        .setImageResource(R.id.iv_mission_img, R.mipmap.ic_mission_one);
                break;
            case 23:
                holder.setText(R.id.tv_mission_content, String.format(missionNames[2], mission.getRequired()))
                        .setImageResource(R.id.iv_mission_img, R.mipmap.ic_mission_five);
                break;
            case 22:
                holder.setText(R.id.tv_mission_content, String.format(missionNames[1], mission.getRequired()))
                        .setImageResource(R.id.iv_mission_img, R.mipmap.ic_mission_six);
                break;
            default:
                break;
        }

        // Each listed status sets all six views, so a recycled row does not keep another status's
        // layout. Status 1 shows only tv_getreward, 2 shows only tv_dotask, and 3 shows neither
        // button but shows tv_has_getreward.
        switch (mission.getStatus()) {
            case 2:
                holder.setVisible(R.id.tv_getreward, false)
                        .setVisible(R.id.tv_dotask, true)
                        .setVisible(R.id.tv_mission_content, true)
                        .setVisible(R.id.tv_points_reward, true)
                        .setVisible(R.id.tv_mission_reward, true)
                        .setVisible(R.id.tv_has_getreward, false);
                break;
            case 1:
                holder.setVisible(R.id.tv_getreward, true)
                        .setVisible(R.id.tv_dotask, false)
                        .setVisible(R.id.tv_mission_content, true)
                        .setVisible(R.id.tv_points_reward, true)
                        .setVisible(R.id.tv_mission_reward, true)
                        .setVisible(R.id.tv_has_getreward, false);
                break;
            case 3:
                holder.setVisible(R.id.tv_getreward, false)
                        .setVisible(R.id.tv_dotask, false)
                        .setVisible(R.id.tv_mission_content, true)
                        .setVisible(R.id.tv_points_reward, true)
                        .setVisible(R.id.tv_mission_reward, true)
                        .setVisible(R.id.tv_has_getreward, true);
                break;
            default:
                break;
        }
        // Appending an empty string selects the CharSequence overload of setText, not the one that
        // takes a string resource id.
        holder.setText(R.id.tv_points_reward, mission.getPoints() + "");
        MissionCompleteProgress progressBar = (MissionCompleteProgress) holder.getView(R.id.pb_mission);
        progressBar.setMax(mission.getRequired());
        progressBar.setCurrentProgress(mission.getCurrent());
        // Clicks on these two views go to the adapter's item-child click listener, where the
        // caller tells them apart by view id.
        holder.addOnClickListener(R.id.tv_getreward)
                .addOnClickListener(R.id.tv_dotask);
    }

    /**
     * Sets the item at this data index to status 3 and rebinds only that row, which hides both
     * buttons and shows tv_has_getreward.
     */
    public void completeMission(int position) {
        ((HomeListBean.MissionItem) getData().get(position)).setStatus(3);
        notifyItemChanged(position);
    }
}
