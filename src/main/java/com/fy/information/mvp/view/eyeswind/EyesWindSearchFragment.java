/*
 * Runs a search screen with a search box, a history panel of recent words and a tab strip tied to
 * a view pager of result pages, and sends each query to the fragment of the current page. A typed
 * or tapped word is moved to the front of a JSON list kept in shared preferences under
 * "Searchlist", and the history panel is rebuilt from that list whenever the search box gains
 * focus. Tab selection, page changes and resume refresh a page only when its pageLoaded flag is
 * set or it equals pendingPage, and a used pendingPage is cleared. EventBus results that reach
 * recieveEventBus switch pages, clear page flags and may post further RangePair events.
 */
package com.fy.information.mvp.view.eyeswind;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fy.information.R;
import com.fy.information.event.BlankResult;
import com.fy.information.event.ModePayload;
import com.fy.information.event.RangePair;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.eyeswind.HolderContractsAlt;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.presenter.eyeswind.RiskEyeAllPresenter;
import com.fy.information.mvp.view.adapter.EyesWindSearchPagerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.KeyboardUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.SpUtils;
import com.fy.information.widgets.WordWrapView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own page, tab, click and presenter-view listener, so every callback below reads
 * and writes the same pager, adapter and flag fields.
 */
public class EyesWindSearchFragment extends BindingMvpFragment implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        OnTabSelectListener,
        HolderContractsAlt.HolderAltErrorView {

    /**
     * Set in initParams. onPageSelected, recieveEventBus and the search paths use it without a
     * null check, while onResumePage checks it.
     */
    private EyesWindSearchPagerAdapter pagerAdapter;
    @BindView(R.id.tl_information)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_information)
    ViewPager mPager;
    @BindView(R.id.fl_header_container)
    RelativeLayout mHeader;
    @BindArray(R.array.eyeswind_tabs_search)
    String[] mTabs;
    @BindView(R.id.newsSearchEt)
    EditText newsSearchEt;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ic_delet_history)
    ImageView icDeletHistory;
    @BindView(R.id.word_screen)
    WordWrapView wordScreen;
    @BindView(R.id.history_layout)
    RelativeLayout historyLayout;
    /**
     * One flag per page position, six in all, so indexing by pager position assumes at most six
     * pages. A set flag makes the page refresh when it is selected or resumed.
     */
    private boolean[] pageLoaded = {false, false, false, false, false, false};
    /**
     * Page index that must refresh once, on its next selection or resume; -1 means none, and it
     * goes back to -1 right after that refresh.
     */
    private int pendingPage = -1;

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * Builds a RiskEyeAllPresenter with this fragment as its error view.
     */
    public HolderContractsAlt.HolderAltView newPresenter() {
        return new RiskEyeAllPresenter(this);
    }

    /**
     * Fills the history panel first, then gives the adapter to the pager before handing the pager
     * to the tab layout. The comprehensive-tab analytics event is logged here because page 0 is
     * already showing.
     */
    @Override
    public void initParams(@NonNull Bundle parms) {
        refreshHistoryWords();

        pagerAdapter = new EyesWindSearchPagerAdapter(getChildFragmentManager(), mTabs);
        mPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so page fragments are not
        // destroyed while switching tabs.
        mPager.setOffscreenPageLimit(5);
        mPager.addOnPageChangeListener(this);
        mTabLayout.setViewPager(mPager);
        mTabLayout.setCurrentTab(0);

        AnalyticsUtils.onEvent("action_eyeswind_search_comprehensive", "source", "风眼-搜索-综合");
        mTabLayout.setOnTabSelectListener(this);
        ivBack.setOnClickListener(this);
        icDeletHistory.setOnClickListener(this);

        newsSearchEt.setFocusable(true);
        newsSearchEt.setFocusableInTouchMode(true);
        newsSearchEt.requestFocus();

        // Opens the keyboard 200 ms later, after the focus request above has taken effect.
        newsSearchEt.postDelayed(() -> KeyboardUtils.showKeyboard(newsSearchEt, BaseApplication.appContext), 200);

        newsSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the IME search action. A non-empty box runs submitSearch, while an
                // empty one drops focus, hides the keyboard and shows history. Returning false
                // also lets the editor run its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Appending "" turns the Editable into a String, so an empty box compares
                    // equal to "".
                    if (!"".equals(newsSearchEt.getText() + "")) {
                        submitSearch();
                    } else {
                        newsSearchEt.clearFocus();
                        KeyboardUtils.hideKeyboard(newsSearchEt, BaseApplication.appContext);
                        historyLayout.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });
        newsSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each time the box regains focus, for example after submitSearch cleared it, the
                // history panel reappears with the latest saved words.
                if (hasFocus) {
                    historyLayout.setVisibility(View.VISIBLE);
                    refreshHistoryWords();
                }
            }
        });
    }

    public void selectTab(int currentTab) {
        mTabLayout.setCurrentTab(currentTab);
    }

    @Override
    public void recieveEventBus(ResultBase resultBase) {
        super.recieveEventBus(resultBase);
        // A ModePayload with index 1 switches the pager to its mode after 250 ms; any other index
        // is ignored.
        if (resultBase instanceof ModePayload) {
            if (resultBase.index == 1) {
                mPager.postDelayed(() -> mPager.setCurrentItem(((ModePayload) resultBase).mode), 250);
            }
        } else if (resultBase instanceof RangePair) {
            RangePair rangePair = (RangePair) resultBase;
            // upper bits hold the event type, the low byte holds the page
            int mask = rangePair.getMaxValue() & 0xffff00;
            int page = rangePair.getMaxValue() & 0x00ff;
            // On a matching mask the min value is used as a page position. A position past the
            // flag array, or one whose flag is already clear, is ignored, so a repeated event does
            // nothing.
            if (mask == 262400) {
                int position = rangePair.getMinValue();
                if (position < pageLoaded.length && pageLoaded[position]) {
                    pageLoaded[position] = false;
                    // The flag is cleared before the check, so the event that clears the last set
                    // flag is the one that makes notifyAllPagesLoaded post.
                    notifyAllPagesLoaded();
                    postFilterEvent(page);
                }
            }
        } else if (resultBase instanceof BlankResult) {
            // A BlankResult asks the page at position 1 to refresh from its top.
            pagerAdapter.getFragment(1).refreshAtTop();
        }
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        int position = mPager.getCurrentItem();
        // The adapter is checked first, so a resume before initParams does nothing.
        if (pagerAdapter != null && (pageLoaded[position] || pendingPage == position)) {
            pagerAdapter.refreshFragment(position);
            if (pendingPage == position) {
                pendingPage = -1;
            }
        }
    }

    // Posts an event once no page is flagged any more
    private void notifyAllPagesLoaded() {
        // ORs all flags together. For example {false, true, false, ...} gives true and nothing is
        // posted; the event goes out only when every flag is clear.
        boolean b = false;
        for (boolean bx : pageLoaded) {
            b |= bx;
        }
        if (!b) {
            RangePair rangePair = new RangePair(3, 769);
            EventBus.getDefault().post(rangePair);
        }
    }

    private void postFilterEvent(int page) {
        // Only a page value of 127 posts the follow-up event; any other low byte passed from
        // recieveEventBus is ignored.
        if (page == 127) {
            RangePair rangePair = new RangePair(1, 258);
            EventBus.getDefault().post(rangePair);
        }
    }

    @Override
    protected void initViews() {
        // Adds the status bar height to the header's current top padding so the header content
        // sits below the status bar. Each call adds it again.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusBarHeight, mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * Shows a zero message badge on the given tab and shifts its margin.
     */
    private void scrollToTab(int position) {
        mTabLayout.showMsg(position, 0);
        mTabLayout.setMsgMargin(position, -1, -0.5f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Logs an analytics event for pages 0 to 3 only; any other position logs nothing.
        switch (position) {
            case 0:
                AnalyticsUtils.onEvent("action_eyeswind_search_comprehensive", "source", "风眼-搜索-综合");
                break;
            case 1:
                AnalyticsUtils.onEvent("action_eyeswind_search_risk", "source", "风眼-搜索-风险");
                break;
            case 2:
                AnalyticsUtils.onEvent("action_eyeswind_search_topic", "source", "风眼-搜索-专题");
                break;
            case 3:
                AnalyticsUtils.onEvent("action_eyeswind_search_news", "source", "风眼-搜索-新闻");
                break;
        }
        // A flagged or pending page is refreshed after 200 ms, and pendingPage is cleared at once
        // rather than when the delayed refresh runs.
        if (pageLoaded[position] || pendingPage == position) {
            mPager.postDelayed(() -> loadPage(position), 200);
            if (pendingPage == position) {
                pendingPage = -1;
            }
        }
        // Runs whether or not a refresh was scheduled, so the newly shown page always receives the
        // text in the search box.
        pagerAdapter.getFragment(position).searchIfLoaded(newsSearchEt.getText() + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void loadPage(int position) {
        pagerAdapter.refreshFragment(position);
    }

    @Override
    public void onTabSelect(int position) {
        // Follows the same flag-or-pending rule as onPageSelected. The runnable captures position,
        // which is effectively final.
        if (pageLoaded[position] || pendingPage == position) {
            mPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.refreshFragment(position);
                }
            }, 200);
            if (pendingPage == position) {
                pendingPage = -1;
            }
        }
    }

    @Override
    public void onTabReselect(int position) {
        onTabSelect(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eyeswind_search;
    }

    /**
     * Connected to the search button by the generated view binding.
     */
    @OnClick(R.id.tv_sarch)
    public void onViewClicked() {
        submitSearch();
    }

    /**
     * Hides the keyboard first, and an empty box only shows history. Otherwise the word moves to
     * the front of the saved list, for example history [b, a] plus the word a becomes [a, b], and
     * the current page runs the search. Only the display stops at ten words; this saved list has
     * no size limit.
     */
    private void submitSearch() {
        String word = newsSearchEt.getText() + "";
        KeyboardUtils.hideKeyboard(newsSearchEt, BaseApplication.appContext);
        if ("".equals(word)) {
            historyLayout.setVisibility(View.VISIBLE);
            return;
        }
        historyLayout.setVisibility(View.GONE);
        List<String> wordList = new ArrayList<>();
        wordList.addAll(loadSearchHistory());
        // Removes just the first equal entry before the word is added again at index 0.
        for (int i = 0; i < wordList.size(); i++) {
            if (word.equals(wordList.get(i))) {
                wordList.remove(i);
                break;
            }
        }
        wordList.add(0, word);
        SpUtils.putString(BaseApplication.appContext, "Searchlist", toHistoryJson(wordList));
        int position = mPager.getCurrentItem();
        pagerAdapter.getFragment(position).search(word);

        // Focus is cleared last so the history panel stays hidden; the focus listener shows it
        // again when the box is tapped.
        newsSearchEt.clearFocus();
    }

    private String toHistoryJson(List<String> wordList) {
        return new Gson().toJson(wordList);
    }

    /**
     * Returns an empty list when nothing is stored or the stored value is the empty string, which
     * is what the delete icon writes.
     */
    private List<String> loadSearchHistory() {
        String searchlistjson = SpUtils.getString(BaseApplication.appContext, "Searchlist", "");
        List<String> wordlist = new ArrayList<String>();
        if (searchlistjson != null && !searchlistjson.equals("")) {
            wordlist = new Gson().fromJson(searchlistjson, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        return wordlist;
    }

    /**
     * Rebuilds the word views from stored history and shows at most the first ten (indexes 0 to
     * 9). Clicking a word moves it to the front, saves the list, searches on the current page,
     * fills the box and hides the panel.
     */
    public void refreshHistoryWords() {
        List<String> historyWords = new ArrayList<>();
        historyWords.addAll(loadSearchHistory());
        wordScreen.removeAllViews();
        for (int i = 0; i < historyWords.size(); i++) {
            if (i > 9) {
                break;
            }
            TextView textView = new TextView(getActivity());
            textView.setBackgroundResource(R.drawable.bg_eyeswind_history_search);
            textView.setTextSize(14);
            String word = historyWords.get(i);
            textView.setText(word);
            textView.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.dynamic_color_262626));
            // The listener edits historyWords, the list captured when this panel was built, so it
            // saves that copy and does not read the preferences again.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < historyWords.size(); i++) {
                        if (word.equals(historyWords.get(i))) {
                            historyWords.remove(i);
                            break;
                        }
                    }
                    historyWords.add(0, word);
                    SpUtils.putString(BaseApplication.appContext, "Searchlist", toHistoryJson(historyWords));

                    int position = mPager.getCurrentItem();
                    pagerAdapter.getFragment(position).search(textView.getText() + "");

                    historyLayout.setVisibility(View.GONE);
                    newsSearchEt.setText(textView.getText());
                    newsSearchEt.clearFocus();
                    KeyboardUtils.hideKeyboard(newsSearchEt, BaseApplication.appContext);
                }
            });
            wordScreen.addView(textView);
        }
    }

    @Override
    public void onClick(View view) {
        // Back pops this fragment. The delete icon stores an empty string, which loadSearchHistory
        // reads as no history, and removes the shown words.
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.ic_delet_history:
                SpUtils.putString(BaseApplication.appContext, "Searchlist", "");
                wordScreen.removeAllViews();
                break;
        }
    }
}
