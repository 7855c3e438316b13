/*
 * Binds daily mission rows from MissionBean.MissionEntry items: the mission type picks a name from
 * day_mission_array and an icon, and statusX picks which of the claim, do-task and already-claimed
 * views shows. The reward count is coloured red inside grey text through fixed character offsets.
 * markDailyRewardReceived sets statusX to 3 and rebinds one row, which then shows the claimed
 * state.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.MissionBean;
import com.fy.information.mvp.view.base.BaseApplication;

public class DailyMissionAdapter extends BaseAdapter<MissionBean.MissionEntry, BaseViewHolder> {

    /**
     * Field initialisers run in declaration order, so resources is set before missionNames below
     * reads it.
     */
    private Resources resources = BaseApplication.appContext.getResources();

    public DailyMissionAdapter() {
        super(R.layout.rv_item_dailymission, null);
    }

    private String[] missionNames = resources.getStringArray(R.array.day_mission_array);

    @Override
    protected void convert(BaseViewHolder holder, MissionBean.MissionEntry missionBean) {
        bindMission(holder, missionBean);
    }

    protected void bindMission(BaseViewHolder holder, MissionBean.MissionEntry mission) {

        // Reloads the names only if the array came back empty; types 1 to 5 read indices 0 to 4.
        if (null == missionNames || missionNames.length == 0) {
            missionNames = resources.getStringArray(R.array.day_mission_array);
        }

        // A type outside 1 to 5 leaves the name and icon from the holder's previous item.
        switch (mission.getMissionType()) {
            case 1:
                holder.setText(R.id.tv_mission_content, missionNames[0])
                        .setImageResource(R.id.iv_mission_img, R.mipmap.ic_mission_one);
                break;
            case 2:
                holder.setText(R.id.tv_mission_content, missionNames[1])
                        .setImageResource(R.id.iv_mission_img, R.mipmap.ic_mission_two);
                break;
            case 3:
                holder.setText(R.id.tv_mission_content, missionNames[2])
                        .setImageResource(R.id.iv_mission_img, R.mipmap.ic_mission_three);
                break;
            case 4:
                holder.setText(R.id.tv_mission_content, missionNames[3])
                        .setImageResource(R.id.iv_mission_img, R.mipmap.ic_mission_four);
                break;
            case 5:
                holder.setText(R.id.tv_mission_content, missionNames[4])
                        .setImageResource(R.id.iv_mission_img, R.mipmap.ic_mission_five);
                break;
        }

        // setVisible hides with INVISIBLE, so the reward text stays in place while the buttons
        // swap.
        switch (mission.getStatusX()) {
            case 1:
                holder.setVisible(R.id.tv_getreward, true)
                        .setVisible(R.id.tv_dotask, false)
                        .setVisible(R.id.tv_mission_reward, true)
                        .setVisible(R.id.tv_has_getreward, false);
                break;
            case 2:
                holder.setVisible(R.id.tv_getreward, false)
                        .setVisible(R.id.tv_dotask, true)
                        .setVisible(R.id.tv_mission_reward, true)
                        .setVisible(R.id.tv_has_getreward, false);
                break;
            case 3:
                holder.setVisible(R.id.tv_getreward, false)
                        .setVisible(R.id.tv_dotask, false)
                        .setVisible(R.id.tv_mission_reward, true)
                        .setVisible(R.id.tv_has_getreward, true);
                break;
        }

        TextView missRewardText = (TextView) holder.getView(R.id.tv_mission_reward);

        // Example: with 12 times, the count text is "12", so timesEnd is 8. Characters 0 to 6 are
        // grey, 6 to 8 red and 8 to 9 grey.
        String mTimes = String.format(resources.getString(R.string.daily_mission_reward), mission.getTimes() + "");
        SpannableStringBuilder mTimesSpannable = new SpannableStringBuilder(mTimes);
        ForegroundColorSpan timesSpan = new ForegroundColorSpan(resources.getColor(R.color.integral_E74151));
        ForegroundColorSpan defSpan = new ForegroundColorSpan(resources.getColor(R.color.homepage_787878));
        ForegroundColorSpan defSpan2 = new ForegroundColorSpan(resources.getColor(R.color.homepage_787878));
        // The offsets assume the count lands at index 6 and is followed by a one-character
        // suffix. Text too short for that makes setSpan throw.
        int timesEnd = 6 + (mission.getTimes() + "").length();
        mTimesSpannable.setSpan(defSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTimesSpannable.setSpan(defSpan2, timesEnd, timesEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTimesSpannable.setSpan(timesSpan, 6, timesEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        missRewardText.setText(mTimesSpannable);

        holder.addOnClickListener(R.id.tv_getreward)
                .addOnClickListener(R.id.tv_dotask)
                .addOnClickListener(R.id.tv_has_getreward);
    }

    /**
     * Sets statusX to 3 so the next bind shows the already-claimed view, and rebinds only that
     * row.
     */
    public void markDailyRewardReceived(int position) {
        mData.get(position).setStatusX(3);
        notifyItemChanged(position);
    }

}
