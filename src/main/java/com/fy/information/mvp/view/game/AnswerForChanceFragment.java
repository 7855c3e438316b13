/*
 * Runs a single quiz question: it fetches a question through ShareholderPresenter, lists its
 * options, submits the tapped one and shows a dialog for the result. The presenter reports back
 * through onTrendLoaded for a question and onTrendDetail for the graded answer. The fields cid,
 * questionId, questionType and subjectId carry the current question between those callbacks. The
 * entrance argument picks the dialogs: 1 shows the home-page pair, 0 the in-game pair, which can
 * hand a game_time result back after a delay. Retrying loops back to requestQuestion.
 */
package com.fy.information.mvp.view.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.analysis.TrendContract.TrendCallback;
import com.fy.information.mvp.contract.analysis.TrendContract.TrendView;
import com.fy.information.mvp.stock.ShareholderPresenter;
import com.fy.information.mvp.view.adapter.OptionsAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

public class AnswerForChanceFragment extends BaseMvpListFragment implements TrendCallback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.iv_see_origin)
    ImageView ivSeeOrigin;
    @BindView(R.id.rl_question)
    RelativeLayout rlQuestion;
    @BindView(R.id.rv_option)
    RecyclerView rvOption;
    /**
     * Read from the arguments in loadData and sent with each answer; only 0 and 1 lead to a result
     * dialog.
     */
    private int entrance = 0;
    private AlertDialog dialog;
    private OptionsAdapter optionsAdapter;
    private LinearLayoutManager layoutManager;
    private String subjectId;
    private String questionId;
    private String cid;
    /**
     * Taken from the last graded answer and passed to GamingFragment.newInstance.
     */
    private int times = 0;
    private String questionType;
    /**
     * Both read as 0 when the fragment comes from newInstance, since Bundle.getInt returns 0 for a
     * missing key; with retryCount 0 the in-game wrong-answer dialog offers a way home instead of
     * a restart.
     */
    private int remainTime;
    private int retryCount;

    @Override
    public TrendView createPresenter() {
        return new ShareholderPresenter(this);
    }

    public static AnswerForChanceFragment newInstance(int entrance) {
        AnswerForChanceFragment fragment = new AnswerForChanceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entrance", entrance);
        fragment.setArguments(bundle);
        return  fragment;
    }

    /**
     * remainTime is added to the revive time shown in the revive dialog; retryCount decides
     * whether a wrong in-game answer can restart the game.
     */
    public static AnswerForChanceFragment newInstanceWithTimes(int entrance, int remainTime, int retryCount){
        AnswerForChanceFragment fragment = new AnswerForChanceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entrance", entrance);
        bundle.putInt("remainTime", remainTime);
        bundle.putInt("retryCount", retryCount);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public void initDialogConfig(@Nullable Bundle savedInstanceState) {
        super.initDialogConfig(savedInstanceState);
        // Loading shows before the first request and is dismissed in onTrendLoaded whatever the
        // outcome.
        showShortLoading();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's top padding so its content sits below the
        // status bar.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(),
                rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    @Override
    public void loadData() {
        // getArguments must be non-null here, so the fragment has to be built by one of the two
        // factories above.
        entrance = getArguments().getInt("entrance");
        remainTime = getArguments().getInt("remainTime");
        retryCount = getArguments().getInt("retryCount");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
        ivSeeOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // questionId stays empty until onTrendLoaded stores a question, so a tap before
                // that does nothing.
                if (!TextUtils.isEmpty(questionId)){
                    start(DetailFragment.newInstance(questionType, cid, questionId));
                }
            }
        });
        optionsAdapter = new OptionsAdapter();
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        rvOption.setLayoutManager(layoutManager);
        rvOption.setAdapter(optionsAdapter);
        rvOption.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int i) {
                // Marks the tapped option and submits its content. Loading stays shown until
                // onTrendDetail. Options exist only after a question has loaded, so subjectId is
                // set by then.
                optionsAdapter.setSelectedOption(((ApiResponse.Question.Option) optionsAdapter.getData().get(i)).getOption());
                final ApiResponse.Question.Option option = (ApiResponse.Question.Option)adapter.getData().get(i);
                submitAnswer(option.getContent());
                showShortLoading();

            }
        });
        // Fires the first fetch only after the adapter exists to receive the options.
        requestQuestion();
    }

    /**
     * Shown for a correct answer when entrance is 1. Going back sets result code 1 with no data;
     * starting the game replaces this fragment with a GamingFragment that gets times.
     */
    private void showRightAnswerDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_answer_right_from_gamehomepage, null, false);
        ImageView ivGoBack = view.findViewById(R.id.iv_go_back);
        ImageView ivStartDirect = view.findViewById(R.id.iv_start_direct);
        ivGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragmentResult(1, null);
                dialog.dismiss();
                mActivity.onBackPressed();
            }
        });
        ivStartDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startWithPop(GamingFragment.newInstance(times));
            }
        });
        // Each show method stores its dialog in this field, and the button handlers dismiss
        // whichever dialog is stored.
        dialog = createDialog(view, false);
        dialog.show();
    }


    /**
     * For a wrong answer when entrance is 1: shows the result's correct-answer text and lets the
     * user go back or fetch a new question in place.
     */
    private void showWrongAnswerDialogHome(String correctAnswer) {
        View view = getLayoutInflater().inflate(R.layout.dialog_answer_error_from_gamehomepage, null, false);
        TextView ivGoBack = (TextView)view.findViewById(R.id.iv_go_back);
        TextView ivAnswerOncemore = (TextView)view.findViewById(R.id.iv_answer_oncemore);
        TextView tvCorrectAnswer = view.findViewById(R.id.tv_correct_answer);
        tvCorrectAnswer.setText(correctAnswer);
        ivGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mActivity.onBackPressed();
            }
        });
        ivAnswerOncemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showShortLoading();
                requestQuestion();
            }
        });
        dialog = createDialog(view, false);
        dialog.show();
    }

    /**
     * Shown for a correct in-game answer. The text shows reviveTime plus remainTime, e.g. 10 and
     * 20 give 30, but the result bundle carries only reviveTime as game_time. After 2000 ms the
     * dialog closes, result code 276 is set and the fragment goes back, with no button press
     * needed.
     */
    private void showReviveDialog(final int reviveTime){
        View view = getLayoutInflater().inflate(R.layout.dialog_answer_right_from_gameplaying, null, false);
        TextView tvContent = (TextView)view.findViewById(R.id.tv_revivetime);
        tvContent.setText(String.format(getString(R.string.quiz_gain), reviveTime+remainTime));
        dialog = createDialog(view, false);
        dialog.show();
        view.postDelayed( new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("game_time", reviveTime);
                setFragmentResult(276, bundle);
                mActivity.onBackPressed();
            }
        }, 2000);
    }

    /**
     * For a wrong in-game answer. With retries left, the first button replaces this fragment with
     * a GamingFragment; with none, it is relabelled and pops back to TurnOverGameFragment. The
     * second button fetches a new question.
     */
    private void showWrongAnswerDialogPlaying(String correctAnswer) {
        View view = getLayoutInflater().inflate(R.layout.dialog_answer_error_from_gameplaying, null, false);
        TextView ivRestart = (TextView)view.findViewById(R.id.iv_restart);
        if (retryCount<=0){
            ivRestart.setText(getString(R.string.game_go_home));
        }
        TextView ivAnswerOncemore = (TextView)view.findViewById(R.id.iv_answer_oncemore);
        TextView tvCorrectAnswer = view.findViewById(R.id.tv_correct_answer);
        tvCorrectAnswer.setText(correctAnswer);
        ivRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (retryCount>0){
                    startWithPop(GamingFragment.newInstance(times));
                }else{
                    popTo(TurnOverGameFragment.class, false);
                }
            }
        });
        ivAnswerOncemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showShortLoading();
                requestQuestion();
            }
        });
        dialog = createDialog(view, false);
        dialog.show();
    }

    @Override
    public void onTrendLoaded(ApiResponse<ApiResponse.Question> response) {
        // Loading is dismissed before the status check so a failed request does not leave it
        // showing; a null question keeps the previous one on screen.
        dismissLoading();
        if (isStatusOne(response.getStatus())){
            ApiResponse.Question question = response.getData();
            if (question==null){
                return;
            }
            cid = question.getCid();
            questionId = question.getId();
            questionType = question.getType();
            subjectId = question.getSubjectId();
            tvQuestion.setText(question.getSubject());
            // Clearing the selection before new options arrive stops the last tap's mark from
            // carrying over to the next question.
            optionsAdapter.setSelectedOption(null);
            optionsAdapter.setNewData(question.getOptions());
        }
    }

    @Override
    public void onTrendDetail(ApiResponse<ApiResponse.AnswerResult> response) {
        dismissLoading();
        if (isStatusOne(response.getStatus())){
            ApiResponse.AnswerResult answerResult = response.getData();
            if (answerResult != null){
                // times is stored before branching so whichever dialog follows passes on the new
                // value.
                times = answerResult.getTimes();
                // A status of "1" counts as correct; anything else counts as wrong, and the
                // result's content is shown as the correct answer. An entrance other than 0 or 1
                // shows no dialog.
                if (answerResult.getStatus().equals("1")){
                    if (entrance == 1){
                        //主页面进入
                        showRightAnswerDialog();
                    } else if(entrance == 0){
                        //游戏进行中的回答
                        showReviveDialog(answerResult.getReviveTime());
                    }

                } else{
                    if (entrance == 1){
                        //主页面进入
                        showWrongAnswerDialogHome(answerResult.getContent());
                    } else if(entrance == 0){
                        //游戏进行中的回答
                        showWrongAnswerDialogPlaying(answerResult.getContent());
                    }
                }
            }

        }
    }

    /**
     * Sends only the signature; the question arrives in onTrendLoaded.
     */
    private void requestQuestion(){
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((TrendView)presenter).showTrendParams(map);
    }

    /**
     * examId is the subjectId of the question on screen; the graded result comes back in
     * onTrendDetail.
     */
    private void submitAnswer(String content){
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        map.put("examId", subjectId);
        map.put("content", content);
        map.put("entrance", entrance);
        ((TrendView)presenter).showTrendFilter(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer;
    }
}
