/*
 * Binds mission rows for one of three lists, chosen by the missionType given to the constructor: 0
 * is the daily/interactive list, 1 is the monthly list, and any other value is the special list.
 * bindMission picks the branch for that list and loads the matching string array into missionNames
 * on first use. It then sets texts, colours and which action views show, and registers the child
 * views the host listens to. In the non-integral daily and monthly branches, status 1, 2 and 3
 * select the claim, do-task and already-claimed views. markRewarded writes status 3 and rebinds
 * one row, so that row is redrawn through the same path.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.JpushJumpFragmentRecognizer;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.widgets.MissionCompleteProgress;

public class CommMissionAdapter extends BaseAdapter<JpushJumpFragmentRecognizer.MissionBean, BaseViewHolder> {

    private Resources resources;

    /**
     * Fixed for the life of the adapter, so one adapter always binds every row through the same
     * branch.
     */
    private int missionType;

    /**
     * Starts with no items, since the base receives a null list.
     */
    public CommMissionAdapter(int missionType, int layoutResId) {
        super(layoutResId, null);
        this.missionType = missionType;
        resources = BaseApplication.appContext.getResources();
    }

    /**
     * One field serves all three branches, but because missionType never changes, it only ever
     * holds the array for this adapter's list, read lazily on the first bind.
     */
    private String[] missionNames;
    private String[] dailyMissionNames;
    /**
     * Caches the tv_dotask label as the layout first inflates it, so the monthly branch can
     * restore it on every bind.
     */
    private CharSequence defaultDotaskText;

    @Override
    protected void convert(BaseViewHolder holder, JpushJumpFragmentRecognizer.MissionBean mission) {
        bindMission(holder, mission);
    }

    protected void bindMission(BaseViewHolder holder, JpushJumpFragmentRecognizer.MissionBean mission) {
        String type = "";

        // Header label: list 0 splits on isIntegral, list 1 has one label, and every other list
        // shares the last label.
        if (missionType == 0) {
            if (mission.isIntegral()) {
                type = "每日任务";
            } else {
                type = "互动任务";
            }
        } else if (missionType == 1) {
            type = "每月任务";
        } else {
            type = "特殊任务";
        }

        boolean isShowTag = mission.isShowTag();

        // setGone(id, true) makes a view VISIBLE and false makes it GONE, so a row shows either
        // the header block or the content block, never both; the label is written only when the
        // header shows.
        holder.setGone(R.id.type_holder, isShowTag);
        holder.setGone(R.id.content_holder, !isShowTag);
        if (isShowTag) holder.setText(R.id.tv_item_type, type);

        if (missionType == 0) {
            //每日任务（互动任务）
            if (mission.isIntegral()) {

                //初始化数据
                if (null == missionNames || missionNames.length == 0) {
                    // The array needs at least six entries, because task ids 1 to 6 read indices 0
                    // to 5.
                    missionNames = resources.getStringArray(R.array.integral_mission_array);
                }

                //任务进度显示控制

                TextView missionPro = (TextView) holder.getView(R.id.tv_mission_progress);

                // Both counts are passed as strings, so the resource pattern must take them
                // through string placeholders.
                String proValue = String.format(resources.getString(R.string.integral_mission_progress), mission.getCompletionTimes() + "", mission.getMaxTimes() + "");

                SpannableStringBuilder proSpannable = new SpannableStringBuilder(proValue);
                ForegroundColorSpan proSpan = new ForegroundColorSpan(resources.getColor(R.color.color_5d82ff));

                ForegroundColorSpan deftSpan = new ForegroundColorSpan(resources.getColor(R.color.color_a9a9a9));
                ForegroundColorSpan deftSpan2 = new ForegroundColorSpan(resources.getColor(R.color.color_a9a9a9));

                // Colours the first three characters grey, the slash to the end grey, and index 3
                // up to the slash blue. With completion 2, max 5 and a formatted text ending "2/5"
                // after a three-character prefix, only "2" is blue. A text without a slash, or
                // with one before index 3, makes setSpan throw.
                proSpannable.setSpan(deftSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                proSpannable.setSpan(deftSpan2, proValue.indexOf("/"), proValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                proSpannable.setSpan(proSpan, 3, proValue.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                missionPro.setText(proSpannable);

                //任务完成控制
                boolean isComplete = mission.getCompletionTimes() == mission.getMaxTimes();

                int btnColor = isComplete ? R.color.risk_BBBBBB : R.color.material_white;
                int btnBkd = isComplete ? R.drawable.bg_has_getreward : R.drawable.bg_get_reward;

                // Stores the computed flag on the bean, so it reflects the latest bind.
                mission.setComplete(isComplete);
                // A task id outside 1 to 6 matches no case, so the content, reward and button
                // views keep what the holder showed for its previous item.
                switch (mission.getTaskId()) {
                    case 1:
                        //每日分享风险日报奖励20积分
                        holder.setText(R.id.tv_mission_content, missionNames[0])
                                .setText(R.id.tv_mission_reward, "每日分享风险日报奖励20积分")
                                .setText(R.id.tv_dotask, isComplete ? "已完成" : "去分享")
                                .setTextColor(R.id.tv_dotask, resources.getColor(btnColor))
                                .setBackgroundRes(R.id.tv_dotask, btnBkd)
                                .setGone(R.id.tv_dotask, true)
                                .setGone(R.id.tv_getreward, false)
                                .setGone(R.id.tv_has_getreward, false)
                                .setGone(R.id.tv_mission_progress, true);
                        break;

                    case 2:
                        //每次点赞奖励3积分，最多奖励30积分
                        holder.setText(R.id.tv_mission_content, missionNames[1])
                                .setText(R.id.tv_mission_reward, "每次点赞奖励3积分，最多奖励30积分").setText(R.id.tv_dotask, isComplete ? "已完成" : "去点赞")
                                .setTextColor(R.id.tv_dotask, resources.getColor(btnColor))
                                .setBackgroundRes(R.id.tv_dotask, btnBkd)
                                .setGone(R.id.tv_dotask, true)
                                .setGone(R.id.tv_getreward, false)
                                .setGone(R.id.tv_has_getreward, false)
                                .setGone(R.id.tv_mission_progress, true);
                        break;

                    case 3:

                        //每日完成3次公司对比奖励5积分
                        holder.setText(R.id.tv_mission_content, missionNames[2])
                                .setText(R.id.tv_mission_reward, "每日完成3次公司对比奖励5积分").setText(R.id.tv_dotask, isComplete ? "已完成" : "去对比")
                                .setTextColor(R.id.tv_dotask, resources.getColor(btnColor))
                                .setBackgroundRes(R.id.tv_dotask, btnBkd)
                                .setGone(R.id.tv_dotask, true)
                                .setGone(R.id.tv_getreward, false)
                                .setGone(R.id.tv_has_getreward, false)
                                .setGone(R.id.tv_mission_progress, true);
                        break;

                    case 4:

                        //每日分享风险图谱奖励10积分
                        holder.setText(R.id.tv_mission_content, missionNames[3])
                                .setText(R.id.tv_mission_reward, "每日分享风险图谱奖励10积分").setText(R.id.tv_dotask, isComplete ? "已完成" : "去分享")
                                .setTextColor(R.id.tv_dotask, resources.getColor(btnColor))
                                .setBackgroundRes(R.id.tv_dotask, btnBkd)
                                .setGone(R.id.tv_dotask, true)
                                .setGone(R.id.tv_getreward, false)
                                .setGone(R.id.tv_has_getreward, false)
                                .setGone(R.id.tv_mission_progress, true);
                        break;

                    case 5:

                        //每次分享奖励10积分，最多奖励20积分
                        holder.setText(R.id.tv_mission_content, missionNames[4])
                                .setText(R.id.tv_mission_reward, "每次分享奖励10积分，最多奖励20积分").setText(R.id.tv_dotask, isComplete ? "已完成" : "去分享")
                                .setTextColor(R.id.tv_dotask, resources.getColor(btnColor))
                                .setBackgroundRes(R.id.tv_dotask, btnBkd)
                                .setGone(R.id.tv_dotask, true)
                                .setGone(R.id.tv_getreward, false)
                                .setGone(R.id.tv_has_getreward, false)
                                .setGone(R.id.tv_mission_progress, true);
                        break;

                    case 6:
                        //每日分享APP邀请好友奖励20积分
                        holder.setText(R.id.tv_mission_content, missionNames[5])
                                .setText(R.id.tv_mission_reward, "每日分享APP邀请好友奖励20积分").setText(R.id.tv_dotask, isComplete ? "已完成" : "去邀请")
                                .setTextColor(R.id.tv_dotask, resources.getColor(btnColor))
                                .setBackgroundRes(R.id.tv_dotask, btnBkd)
                                .setGone(R.id.tv_dotask, true)
                                .setGone(R.id.tv_getreward, false)
                                .setGone(R.id.tv_has_getreward, false)
                                .setGone(R.id.tv_mission_progress, true);
                        break;
                }
                // In this branch only the do-task button is a click target; progress and reward
                // views are display only.
                holder.addOnClickListener(R.id.tv_dotask);
            } else {
                //每日任务
                if (dailyMissionNames == null || dailyMissionNames.length == 0) {
                    // day_mission_array needs five entries for mission types 1 to 5.
                    dailyMissionNames = resources.getStringArray(R.array.day_mission_array);
                }
                switch (mission.getMissionType()) {
                    case 1:
                        holder.setText(R.id.tv_mission_content, dailyMissionNames[0]);
                        break;
                    case 2:
                        holder.setText(R.id.tv_mission_content, dailyMissionNames[1]);
                        break;
                    case 3:
                        holder.setText(R.id.tv_mission_content, dailyMissionNames[2]);
                        break;
                    case 4:
                        holder.setText(R.id.tv_mission_content, dailyMissionNames[3]);
                        break;
                    case 5:
                        holder.setText(R.id.tv_mission_content, dailyMissionNames[4]);
                        break;
                }
                // A status outside 1 to 3 changes no visibility, leaving whatever the recycled
                // holder had.
                switch (mission.getStatus()) {
                    case 1:
                        holder.setGone(R.id.tv_getreward, true)
                                .setGone(R.id.tv_dotask, false)
                                .setGone(R.id.tv_mission_reward, true)
                                .setGone(R.id.tv_has_getreward, false)
                                .setGone(R.id.tv_mission_progress, false);
                        break;
                    case 2:
                        holder.setGone(R.id.tv_getreward, false)
                                .setGone(R.id.tv_dotask, true)
                                .setGone(R.id.tv_mission_reward, true)
                                .setGone(R.id.tv_has_getreward, false)
                                .setGone(R.id.tv_mission_progress, false);
                        break;
                    case 3:
                        holder.setGone(R.id.tv_getreward, false)
                                .setGone(R.id.tv_dotask, false)
                                .setGone(R.id.tv_mission_reward, true)
                                .setGone(R.id.tv_has_getreward, true)
                                .setGone(R.id.tv_mission_progress, false);
                        break;
                }

                TextView missRewardText = (TextView) holder.getView(R.id.tv_mission_reward);

                // The reward text is plain here, without the coloured spans the progress text
                // gets.
                String mTimes = String.format(resources.getString(R.string.daily_mission_reward), mission.getTimes() + "");

                missRewardText.setText(mTimes);

                // All three action views are registered, so the host's child-click handler must
                // tell them apart by view id.
                holder.addOnClickListener(R.id.tv_getreward)
                        .addOnClickListener(R.id.tv_dotask)
                        .addOnClickListener(R.id.tv_has_getreward);
            }
        } else if (missionType == 1) {
            // month_mission_array entries are format patterns that take the required count, and
            // there must be at least four for types 21, 22, 23 and 56.
            if (null == missionNames || missionNames.length == 0) {
                missionNames = resources.getStringArray(R.array.month_mission_array);
            }
            //每月任务
            if (defaultDotaskText == null) {
                defaultDotaskText = ((TextView) holder.getView(R.id.tv_dotask)).getText();
            }
            // Restoring the cached label before the switch is what stops a holder recycled from a
            // type-22 row from keeping that row's sign-in label.
            holder.setText(R.id.tv_dotask, defaultDotaskText);

            // Type 22 is the only one that relabels the button, and it must come after the restore
            // above or the restore would overwrite it.
            switch (mission.getMissionType()) {
                case 21:
                    holder.setText(R.id.tv_mission_content, String.format(missionNames[0], mission.getRequired()));
                    break;
                case 22:
                    holder.setText(R.id.tv_mission_content, String.format(missionNames[1], mission.getRequired()));
                    holder.setText(R.id.tv_dotask, "去签到");
                    break;
                case 23:
                    holder.setText(R.id.tv_mission_content, String.format(missionNames[2], mission.getRequired()));
                    break;
                case 56:
                    holder.setText(R.id.tv_mission_content, String.format(missionNames[3], mission.getRequired()));
                    break;
            }

            // Unlike setGone, setVisible(id, false) makes a view INVISIBLE, so hidden buttons here
            // keep their space and the row layout does not shift between states.
            switch (mission.getStatus()) {
                case 1:
                    holder.setVisible(R.id.tv_getreward, true)
                            .setVisible(R.id.tv_dotask, false)
                            .setVisible(R.id.tv_mission_content, true)
                            .setVisible(R.id.tv_points_reward, true)
                            .setVisible(R.id.tv_mission_reward, true)
                            .setVisible(R.id.tv_has_getreward, false);

                    break;
                case 2:
                    holder.setVisible(R.id.tv_getreward, false)
                            .setVisible(R.id.tv_dotask, true)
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
            }
            // The points value is rendered as its decimal text, with the two action buttons
            // registered for clicks.
            holder.setText(R.id.tv_points_reward, mission.getPoints() + "")
                    .addOnClickListener(R.id.tv_getreward)
                    .addOnClickListener(R.id.tv_dotask);

            MissionCompleteProgress progress = (MissionCompleteProgress) holder.getView(R.id.pb_mission);
            // The bar's maximum is the required count and its position the current count, taken
            // from the same bean fields the content text and status use.
            progress.setMax(mission.getRequired());
            progress.setCurrentProgress(mission.getCurrent());
        } else {
            //特殊任务
            if (null == missionNames || missionNames.length == 0) {
                // special_mission_array needs two entries for mission types 1 and 2.
                missionNames = resources.getStringArray(R.array.special_mission_array);
            }

            switch (mission.getMissionType()) {
                case 1:
                    holder.setText(R.id.tv_mission_content, missionNames[0])
                            .setText(R.id.tv_mission_reward, "建议被采纳奖励30000积分")
                            .setText(R.id.tv_dotask, "去反馈")
                            .setGone(R.id.tv_dotask, true)
                            .setGone(R.id.tv_mission_reward, true)
                            .setGone(R.id.tv_getreward, false)
                            .setGone(R.id.tv_has_getreward, false)
                            .setGone(R.id.tv_mission_progress, false);
                    break;
                case 2:
                    holder.setText(R.id.tv_mission_content, missionNames[1])
                            .setText(R.id.tv_mission_reward, "线索被采纳奖励10000积分")
                            .setText(R.id.tv_dotask, "去提供")
                            .setGone(R.id.tv_dotask, true)
                            .setGone(R.id.tv_getreward, false)
                            .setGone(R.id.tv_has_getreward, false)
                            .setGone(R.id.tv_mission_progress, false);
                    break;
            }
            // Only the do-task button is registered in the special list.
            holder.addOnClickListener(R.id.tv_dotask);
        }

    }

    /**
     * Marks the row as claimed by setting status 3, then rebinds only that row so it switches to
     * the already-claimed view; the position must be a valid index into mData.
     */
    public void markRewarded(int position) {
        mData.get(position).setStatus(3);
        notifyItemChanged(position);
    }

}
