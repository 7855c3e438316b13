/*
 * Runs a timed card-matching game. Each page of ranking items from the presenter is dealt into a
 * four-column grid, shown during a three-second preview, then flipped and played against a game
 * clock that carries over from round to round. Two CountdownTask timers post tick messages to
 * TimerHandler. When the preview (stage 1) ends it starts the clock (stage 2), and when the clock
 * runs out the fail dialog opens. CardClickListener groups taps into pairs for MatchHandler, which
 * asks the presenter for the next round or the final tab. The flags answered, stopped and
 * quitRequested are shared by the timers, dialogs and lifecycle hooks, and decide whether a paused
 * clock resumes or the game exits.
 */
package com.fy.information.mvp.view.game;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.bean.CardBean;
import com.fy.information.bean.GameResultData;
import com.fy.information.mvp.contract.analysis.RankingContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.stock.StockListPresenter;
import com.fy.information.mvp.view.adapter.GameCardAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.widgets.CardFlipLayout;
import com.socks.library.KLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GamingFragment extends BaseMvpListFragment implements View.OnClickListener, RankingContract.RankingCallback {

    private static final String RETRY_COUNT_KEY = "retry_count";
    @BindView(R.id.rv_game_card)
    RecyclerView mGameRv;
    @BindView(R.id.fl_header)
    FrameLayout mHeader;
    @BindView(R.id.tv_game_round)
    TextView mGameRoundTv;
    @BindView(R.id.ll_timer)
    LinearLayout mGameTimerLl;
    @BindView(R.id.tv_timer)
    TextView mGameTimerTv;

    private GameCardAdapter adapter;
    private AlertDialog successDialog;
    private AlertDialog failDialog;
    /**
     * Seconds for the game clock. onRankingChanged sets it, each new page refreshes it from the
     * running task, and a resurrection quiz result adds to it.
     */
    private int gameTime;
    private Timer gameTimer;
    /**
     * Stage-2 task that lives across rounds: it is paused when a page is cleared and later
     * resumed, not rebuilt, by startGameTimer. It is null only after stopGameTimer or before the
     * first round.
     */
    private CountdownTask gameTask;
    /**
     * Non-null only while the three-second preview runs; resume, finish and quit code test it to
     * tell the preview phase from play.
     */
    private CountdownTask roundTask;
    private MatchHandler matchHandler;
    private TimerHandler timerHandler;
    /**
     * True while the current round is settled and a new page is awaited, so that resume paths keep
     * the game clock paused.
     */
    private boolean answered = false;
    /**
     * Read by the quit dialog's dismiss listener to choose between exiting and resuming the paused
     * countdown.
     */
    private boolean quitRequested;
    private AlertDialog quitDialog;
    private Timer roundTimer;
    private int round;
    /**
     * Set to 1 in loadData and used up by requestResurrection; the fail dialog hides its quiz
     * button at zero or below.
     */
    private int resurrectionChances;
    /**
     * Comes from the arguments and drops by one in onRankingChanged; both result dialogs hide
     * play-again at zero or below.
     */
    private int retryCount;
    /**
     * Set by stopGameTimer and cleared when new data arrives; while true it blocks both the fail
     * dialog at clock expiry and the final-round tab request.
     */
    private boolean stopped = false;
    private boolean finalRound;

    public static GamingFragment newInstance(int retryCount) {
        Bundle bundle = new Bundle();
        bundle.putInt(RETRY_COUNT_KEY, retryCount);
        GamingFragment fragment = new GamingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_gaming;
    }

    public RankingContract.RankingView newPresenter() {
        return new StockListPresenter(this);
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * The handlers and the adapter are built before refreshRanking, because onRankingPage uses
     * matchHandler and adapter as soon as a page arrives.
     */
    @Override
    public void loadData() {
        retryCount = getArguments().getInt(RETRY_COUNT_KEY);
        resurrectionChances = 1;
        timerHandler = new TimerHandler(this);
        matchHandler = new MatchHandler(this);
        adapter = new GameCardAdapter();
        mGameRv.setAdapter(adapter);
        // Four columns; GridSpacingDecoration derives each cell's column from position % 4 to
        // match.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        mGameRv.setLayoutManager(layoutManager);
        mGameRv.addItemDecoration(new GridSpacingDecoration());
        adapter.setCardClickListener(new CardClickListener());
        ((RankingContract.RankingView) presenter).refreshRanking();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the existing top padding so the header content sits below
        // the status bar.
        mHeader.setPadding(mHeader.getPaddingLeft(),
                mHeader.getPaddingTop() + ScreenUtils.getStatusBarHeight(BaseApplication.appContext),
                mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    @Override
    public void onRankingMessage(String message) {

    }

    /**
     * Starts a fresh game: takes the clock length, uses up one retry, and sets answered so no
     * resume path restarts a clock before the page arrives.
     */
    @Override
    public void onRankingChanged(int time) {
        gameTime = time;
        retryCount--;
        stopped = false;
        answered = true;
    }

    /**
     * Deals a round. If a paused clock from the previous round exists, its remaining seconds
     * become gameTime, so the label shows the time carried over. For example, 42 seconds left at
     * the end of round 2 shows 42 for round 3. The match target is reset to the page size before
     * the cards are shown, then the stage-1 preview starts.
     */
    @Override
    public void onRankingPage(List<CardBean.CardStock.RankingGroupItem> pageItems, boolean isFinal, int round) {
        hideLoading();
        finalRound = isFinal;
        this.round = round;
        answered = false;
        stopped = false;
        if (gameTask != null) {
            gameTime = gameTask.getRemaining();
        }
        mGameRoundTv.setText(String.format(getString(R.string.round_count), this.round, gameTime));
        matchHandler.reset(pageItems.size());
        adapter.setCards(pageItems);
        startRoundCountdown(3, 1);
    }

    /**
     * The first tick is sent at once so the label shows the full value (3) straight away. The task
     * then runs every 200 ms after a 1 s delay and counts down once per five runs: 3→2 at about
     * 1.8 s, 2→1 at 2.8 s, and 0 (time up) at 3.8 s.
     */
    private void startRoundCountdown(int time, int stage) {
        roundTimer = new Timer();
        Message message = Message.obtain();
        message.what = timerHandler.MSG_TICK;
        message.arg1 = stage;
        message.arg2 = time;
        timerHandler.sendMessage(message);
        roundTask = new CountdownTask(time, stage);
        roundTimer.schedule(roundTask, 1000, 200);
    }

    /**
     * On a presenter error, both clocks are stopped and the fragment leaves after showing the
     * message.
     */
    @Override
    public void onRankingError(String message) {
        showToast(message);
        stopRoundTimers();
        stopGameTimer();
        exitGame();
    }

    @Override
    public void onSummary(GameResultData.RankingSummaryItem rankingSummaryItem) {
        successDialog = createSuccessDialog(round, rankingSummaryItem.getScore(), retryCount);
        successDialog.setCanceledOnTouchOutside(false);
        onValuationLoaded(successDialog);
    }

    /**
     * Runs tick messages from the timer threads on the looper of the thread that built it (the
     * thread that ran loadData). It holds the fragment weakly and drops messages once the fragment
     * is gone. arg1 carries the stage and arg2 the remaining seconds.
     */
    static class TimerHandler extends Handler {

        WeakReference<GamingFragment> fragmentRef;

        final static int MSG_START = 1;
        final static int MSG_STOP = 2;

        /**
         * Read through the handler instance by both the fragment and CountdownTask; the two tick
         * codes are handled the same way.
         */
        int MSG_TICK = 241;
        int MSG_TICK_ALT = 242;
        int MSG_TIME_UP = 243;

        TimerHandler(GamingFragment fragment) {
            super();
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GamingFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            int stage = msg.arg1;
            int remaining = msg.arg2;
            if (msg.what == MSG_TICK_ALT || msg.what == MSG_TICK) {
                if (stage == 1) {
                    fragment.showTimer(remaining);
                } else {
                    fragment.showRound(remaining);
                }
            } else if (msg.what == MSG_TIME_UP) {
                // The preview has ended. Stopping the round timers nulls roundTask, which marks
                // the play phase; the cards are then flipped and the game clock is started or
                // resumed.
                if (stage == 1) {
                    fragment.showTimer(remaining);
                    fragment.stopRoundTimers();
                    fragment.flipAllCards(fragment);
                    fragment.startGameTimer();
                } else if (!fragment.stopped) {
                    fragment.showRound(remaining);
                    fragment.stopGameTimer();
                    fragment.showFailDialog();
                }
            }
        }
    }

    /**
     * A null gameTimer means no clock exists yet (first round, after play-again, or after a
     * resurrection), so a new task is built from gameTime. Otherwise the task paused at the end of
     * the last round resumes with its own count, and gameTime only fed the label.
     */
    private void startGameTimer() {
        if (gameTimer == null) {
            gameTimer = new Timer();
            Message message = Message.obtain();
            message.what = timerHandler.MSG_TICK;
            message.arg1 = 2;
            message.arg2 = gameTime;
            timerHandler.sendMessage(message);
            gameTask = new CountdownTask(gameTime, 2);
            gameTimer.schedule(gameTask, 1000, 200);
        } else {
            gameTask.resume();
        }
    }

    /**
     * Puts a 2 dp gap right of columns 0–2 and below every cell; column 3 gets no right gap, so
     * the grid is flush at the right edge. An unbound position (-1) gives column -1, which reaches
     * the log branch and keeps the zero offsets set by super.
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing = DisplayUtils.dpToPx(BaseApplication.appContext, 2);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildViewHolder(view).getAdapterPosition();
            int column = position % 4;
            if (column == 0) {
                outRect.set(0, 0, spacing, spacing);
            } else if (column == 1) {
                outRect.set(0, 0, spacing, spacing);
            } else if (column == 2) {
                outRect.set(0, 0, spacing, spacing);
            } else if (column == 3) {
                outRect.set(0, 0, 0, spacing);
            } else {
                KLog.d("Game ItemDecoration", "impossible!");
            }
        }
    }

    /**
     * Runs on the Timer's own thread. remaining counts whole seconds and tickCount counts 200 ms
     * runs; paused is volatile because the main thread writes it and the timer thread reads it.
     */
    class CountdownTask extends TimerTask {
        private int remaining;
        private int tickCount = 0;
        private int stage;
        private volatile boolean paused;

        CountdownTask(int remaining, int stage) {
            this.remaining = remaining;
            this.stage = stage;
        }

        @Override
        public void run() {
            // Once remaining reaches 0 the task does nothing more until it is cancelled.
            if (remaining > 0) {
                tickCount++;
                if (tickCount == 5) {
                    tickCount = 0;
                    Message message = Message.obtain();
                    message.arg1 = stage;
                    remaining--;
                    message.arg2 = remaining;
                    message.what = remaining == 0 ? timerHandler.MSG_TIME_UP : timerHandler.MSG_TICK_ALT;
                    timerHandler.sendMessage(message);
                }
                // A pause holds the timer's thread in this loop, so no ticks are sent. The flag is
                // checked once per second, so a resume takes effect within about a second.
                while (paused) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {}
                }
            }
        }

        void pause() {
            paused = true;
        }

        /**
         * Clears paused before cancelling so a run stuck in the pause loop can return; cancelling
         * alone does not end a run already in progress.
         */
        @Override
        public boolean cancel() {
            paused = false;
            return super.cancel();
        }

        void resume() {
            paused = false;
        }

        int getRemaining() {
            return remaining;
        }

        void setRemaining(int remaining) {
            this.remaining = remaining;
        }
    }

    /**
     * The views are null-checked because a late tick can arrive after the binding's unbind has
     * nulled them.
     */
    private void showTimer(int time) {
        if (mGameTimerLl != null) mGameTimerLl.setVisibility(View.VISIBLE);
        if (mGameTimerTv != null) mGameTimerTv.setText(String.format("%ss", time));
    }

    private void showRound(int time) {
        if (mGameRoundTv != null)
            mGameRoundTv.setText(String.format(getString(R.string.round_count), round, time));
    }

    /**
     * Judges each CardPair message on the main thread. matchedCount counts matched pairs for the
     * current page and is compared with the target set by reset.
     */
    class MatchHandler extends Handler {
        private final WeakReference<GamingFragment> fragmentRef;
        private CardPair pair;
        private int matchedCount;
        private int requiredPairs;

        MatchHandler(GamingFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            matchedCount = 0;
            pair = new CardPair();
        }

        @Override
        public void handleMessage(Message msg) {
            GamingFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            if (msg.obj == null) return;
            final CardPair obj = (CardPair) msg.obj;
            boolean match = obj.checkMatch();
            if (match) {
                matchedCount++;
                // 全部通过
                if (matchedCount == requiredPairs) {
                    if (!finalRound) {
                        // let's play later
                        mGameRv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gameTask != null) {
                                    gameTask.pause();
                                    answered = true;
                                    ((RankingContract.RankingView) presenter).showRankingPage(round + 1);
                                }
                            }
                        }, 550);
                    } else {
                        // The last round is reported only while the clock is still running, so a
                        // round lost to time-up is not also reported as won.
                        if (!stopped) {
                            stopGameTimer();
                            ((RankingContract.RankingView) presenter).showRankingTab(round);
                        }
                    }
                }
            } else {
                // Mismatch. An incomplete pair comes from the 2-second single-card timeout, and
                // only the card it holds is flipped back.
                final CardFlipLayout first = obj.getFirst();
                final CardFlipLayout second = obj.getSecond();
                if (first != null && second != null) {
                    // 有可能第一次点击就与自己击中了，算是积极排查的行为吧, lol...
                    if (first == second) {
                        first.forceFlip();
                    } else {
                        // Two different cards wait 550 ms before flipping back so the player can
                        // see the second card.
                        mGameRv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                first.forceFlip();
                                second.forceFlip();
                            }
                        }, 550);
                    }
                } else if (first != null) {
                    first.forceFlip();
                } else if (second != null) {
                    second.forceFlip();
                } else {
                    KLog.d("flip", "empty matcher? How could it happen?");
                }
            }
        }

        /**
         * Must run before a page's cards are shown: it sets the pairs needed to clear the page and
         * clears the count and the stored pair.
         */
        public void reset(int required) {
            this.requiredPairs = required;
            matchedCount = 0;
            if (pair != null) {
                pair.reset();
            } else {
                pair = new CardPair();
            }
        }
    }

    class CardPair {
        private CardFlipLayout first, second;

        void setFirst(CardFlipLayout first) {
            this.first = first;
        }

        void setSecond(CardFlipLayout second) {
            this.second = second;
        }

        public CardFlipLayout getFirst() {
            return first;
        }

        public CardFlipLayout getSecond() {
            return second;
        }

        /**
         * A pair that is incomplete or holds one card twice never matches. A match unfreezes both
         * cards and marks them matched; a mismatch marks both unmatched.
         */
        boolean checkMatch() {
            if (first == null || second == null || first == second) return false;
            if (first.isMatchedWith(second)) {
                KLog.d("card", "I am getting along well with my friends.");
                first.setFrozen(false);
                second.setFrozen(false);
                first.setMatched(true);
                second.setMatched(true);
                return true;
            } else {
                KLog.d("card", "I don’t get along well with my friends.");
                first.setMatched(false);
                second.setMatched(false);
                return false;
            }
        }

        public void reset() {
            first = null;
            second = null;
        }

        public boolean isEmpty() {
            return first == null && second == null;
        }
    }

    /**
     * pendingPair holds the first tapped card until a second tap or a 2-second timeout. Either way
     * the pair goes to MatchHandler and pendingPair is cleared, so the next tap starts a new pair.
     */
    class CardClickListener implements GameCardAdapter.OnCardClickListener {

        private CardPair pendingPair;
        private Runnable delayedRunnable;

        @Override
        public void onCardClick(View view, GameCardAdapter.CardItem item) {
            if (view instanceof CardFlipLayout) {
                CardFlipLayout cardFlipLayout = (CardFlipLayout) view;
                // A tap whose flip(true) returns false is ignored and does not join the pair.
                if (!cardFlipLayout.flip(true)) {
                    return;
                }
                if (pendingPair == null) {
                    pendingPair = new CardPair();
                    pendingPair.setFirst(cardFlipLayout);
                    delayedRunnable = new Runnable() {
                        @Override
                        public void run() {
                            KLog.d("card", "I am sadly single object");
                            Message message = Message.obtain();
                            message.obj = pendingPair;
                            pendingPair = null;
                            delayedRunnable = null;
                            matchHandler.sendMessage(message);
                        }
                    };
                    mGameRv.postDelayed(delayedRunnable, 2000);
                } else {
                    KLog.d("card", "I am getting a guy to match!");
                    pendingPair.setSecond(cardFlipLayout);
                    // The timeout is cancelled so the first card is not sent again as a single
                    // card.
                    mGameRv.removeCallbacks(delayedRunnable);
                    delayedRunnable = null;
                    Message message = Message.obtain();
                    message.obj = pendingPair;
                    pendingPair = null;
                    matchHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * round is the number of rounds cleared and times is the retries left. All buttons route to
     * onClick.
     */
    private AlertDialog createFailDialog(int round, int times) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, dialogStyleRes);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_game_end_fail, null, false);
        view.findViewById(R.id.ib_dismiss).setOnClickListener(this);
        TextView play = view.findViewById(R.id.tv_play_again);
        TextView quizToResurrection = view.findViewById(R.id.tv_quiz_for_resurrection);
        play.setOnClickListener(this);
        quizToResurrection.setOnClickListener(this);
        if (times <= 0) {
            play.setVisibility(View.GONE);
        } else {
            play.setVisibility(View.VISIBLE);
        }
        if (resurrectionChances <= 0) {
            quizToResurrection.setVisibility(View.GONE);
        } else {
            quizToResurrection.setVisibility(View.VISIBLE);
        }
        TextView viewById = view.findViewById(R.id.tv_passed_round);
        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format(getString(R.string.game_pass_round), round));
        TextAppearanceSpan span = new TextAppearanceSpan(mActivity, R.style.GameTextApprearence);
        // Styles the single character at index 6 of the formatted text.
        ssb.setSpan(span, 6, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewById.setText(ssb);
        builder.setView(view);
        return builder.create();
    }

    private AlertDialog createSuccessDialog(int round, int score, int times) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, dialogStyleRes);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_game_end_success, null, false);
        view.findViewById(R.id.tv_go_home).setOnClickListener(this);
        TextView viewById = view.findViewById(R.id.tv_play_again);
        viewById.setOnClickListener(this);
        if (times <= 0) {
            viewById.setVisibility(View.GONE);
        } else {
            viewById.setVisibility(View.VISIBLE);
        }
        TextView text = view.findViewById(R.id.tv_passed_round);
        TextView scoreView = view.findViewById(R.id.tv_score);
        TextAppearanceSpan span = new TextAppearanceSpan(mActivity,
                R.style.GameTextApprearence);
        SpannableStringBuilder ssbRound = new SpannableStringBuilder(String.format(
                getString(R.string.game_pass_round), round));
        SpannableStringBuilder ssbScore = new SpannableStringBuilder(String.format(
                getString(R.string.game_gain_score), score));
        ssbRound.setSpan(span, 6, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Styles the score's digits starting at index 2; a score of 150 gives the range [2, 5).
        ssbScore.setSpan(span, 2, String.valueOf(score).length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setText(ssbRound);
        scoreView.setText(ssbScore);
        builder.setView(view);
        return builder.create();
    }

    private AlertDialog createQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, dialogStyleRes);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_game_quit, null, false);
        view.findViewById(R.id.tv_quit_insistent).setOnClickListener(this);
        view.findViewById(R.id.tv_play_awhile).setOnClickListener(this);
        builder.setView(view);
        return builder.create();
    }

    /**
     * One handler serves the buttons of the fail, success and quit dialogs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_home:
            case R.id.ib_dismiss:
                {
                    if (failDialog != null && failDialog.isShowing()) {
                        failDialog.dismiss();
                    }
                    if (successDialog != null && successDialog.isShowing()) {
                        successDialog.dismiss();
                    }
                    stopRoundTimers();
                    stopGameTimer();
                    exitGame();
                }
                break;
            // Both clocks are dropped so the next round's startGameTimer builds a fresh clock from
            // the new game time.
            case R.id.tv_play_again:
                {
                    if (failDialog != null && failDialog.isShowing()) {
                        failDialog.dismiss();
                    }
                    if (successDialog != null && successDialog.isShowing()) {
                        successDialog.dismiss();
                    }
                    stopRoundTimers();
                    stopGameTimer();
                    ((RankingContract.RankingView) presenter).refreshRanking();
                }
                break;
            case R.id.tv_quiz_for_resurrection:
                {
                    if (failDialog != null && failDialog.isShowing()) {
                        failDialog.dismiss();
                    }
                    requestResurrection();
                }
                break;
            // quitRequested is set before dismissing because the dismiss listener reads it to
            // decide to exit.
            case R.id.tv_quit_insistent:
                quitRequested = true;
                stopRoundTimers();
                stopGameTimer();
                quitDialog.dismiss();
                break;
            // Dismissing with quitRequested false makes the listener resume the paused countdown.
            case R.id.tv_play_awhile:
                quitRequested = false;
                quitDialog.dismiss();
                break;
        }
    }

    @OnClick(R.id.iv_finish_game)
    void onFinishFragment() {
        finishGame();
    }

    /**
     * Always consumes back. It closes any result dialog; with the quit dialog open, back means
     * keep playing, otherwise it acts like the finish button.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
        if (quitDialog != null && quitDialog.isShowing()) {
            quitRequested = false;
            quitDialog.dismiss();
        } else {
            finishGame();
        }
        return true;
    }

    /**
     * The preview resumes first. The game clock resumes only if it has time left and the round is
     * not yet answered.
     */
    @Override
    public void onResumePage() {
        super.onResumePage();
        if (roundTask != null) {
            roundTask.resume();
        } else if (gameTask != null && gameTask.getRemaining() > 0 && !answered) {
            gameTask.resume();
        }
    }

    @Override
    public void onPausePage() {
        super.onPausePage();
        if (roundTask != null) {
            roundTask.pause();
        }
        if (gameTask != null) {
            gameTask.pause();
        }
    }

    /**
     * While a countdown is live, it is paused and the player is asked to confirm. With no preview
     * and no clock, or a clock at zero, the game exits at once.
     */
    void finishGame() {
        if (roundTask != null) {
            roundTask.pause();
            showQuitDialog();
        } else if (gameTask != null && gameTask.getRemaining() > 0) {
            gameTask.pause();
            showQuitDialog();
        } else {
            stopRoundTimers();
            stopGameTimer();
            exitGame();
        }
    }

    /**
     * Shows rounds cleared as round - 1, so failing in round 3 shows 2. After the dialog is passed
     * to onValuationLoaded, its container is widened to the full screen width.
     */
    private void showFailDialog() {
        failDialog = createFailDialog(round - 1, retryCount);
        failDialog.setCanceledOnTouchOutside(false);
        onValuationLoaded(failDialog);
        ViewGroup decorView = (ViewGroup) failDialog.getWindow().getDecorView();
        ViewGroup dialogContainer = (ViewGroup) decorView.findViewById(R.id.dialog_container);
        ViewGroup.LayoutParams layoutParams = dialogContainer.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(BaseApplication.appContext);
        dialogContainer.setLayoutParams(layoutParams);
    }

    private void showQuitDialog() {
        quitDialog = createQuitDialog();
        quitDialog.setCanceledOnTouchOutside(false);
        quitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Mirrors onResumePage but skips its remaining-time check; quitRequested true
                // means the quit button already stopped both clocks.
                if (!quitRequested) {
                    if (roundTask != null) {
                        roundTask.resume();
                    } else if (gameTask != null && !answered) {
                        gameTask.resume();
                    }
                } else {
                    exitGame();
                }
            }
        });
        onValuationLoaded(quitDialog);
    }

    /**
     * Nulling roundTask matters: resume, finish and the quit listener read a null roundTask as
     * "preview over".
     */
    private void stopRoundTimers() {
        if (mGameTimerLl != null) {
            mGameTimerLl.setVisibility(View.GONE);
        }
        if (roundTimer != null) {
            roundTimer.cancel();
            roundTimer = null;
        }
        if (roundTask != null) {
            roundTask.cancel();
            roundTask = null;
        }
    }

    /**
     * Nulling gameTimer makes the next startGameTimer build a new clock from gameTime instead of
     * resuming.
     */
    private void stopGameTimer() {
        stopped = true;
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        if (gameTask != null) {
            gameTask.cancel();
            gameTask = null;
        }
    }

    /**
     * Acts only on attached child views and assumes each is a CardFlipLayout; each card is
     * unfrozen, then flipped without animation.
     */
    private void flipAllCards(GamingFragment fragment) {
        for (int i = 0, count = fragment.mGameRv.getChildCount(); i < count; i++) {
            View childAt = fragment.mGameRv.getChildAt(i);
            CardFlipLayout childLayout = (CardFlipLayout) childAt;
            childLayout.setFrozen(false);
            childLayout.flipImmediately();
        }
        fragment.mGameRv.destroyDrawingCache();
        fragment.mGameRv.invalidate();
    }

    /**
     * Reports result code 277 with no data, then pops this fragment.
     */
    public void exitGame() {
        setFragmentResult(277, null);
        pop();
    }

    /**
     * A chance is used up as soon as the quiz opens, whatever the quiz result.
     */
    private void requestResurrection() {
        resurrectionChances--;
        // 289: request code for the resurrection quiz
        startForResult(AnswerForChanceFragment.newInstanceWithTimes(0, gameTime, retryCount), 289);
    }

    /**
     * A 276 result adds the quiz's bonus and replays the same round. For example, a round that
     * began with 20 s plus a 10 s bonus gives 30. stopGameTimer left gameTask null, so
     * onRankingPage keeps the 30 and startGameTimer builds a fresh 30-second clock.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        if (requestCode == 289
                && resultCode == 276) {
            gameTime += bundle.getInt("game_time");
            answered = true;
            ((RankingContract.RankingView) presenter).showRankingPage(round);
        }
    }
}
