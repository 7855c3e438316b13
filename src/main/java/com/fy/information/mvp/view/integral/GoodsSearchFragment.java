/*
 * Runs a paged product search as the user types and shows the results in a two-column grid with
 * pull-to-refresh and scroll-driven paging. Text changes, pull-to-refresh and scrolling near the
 * end all go through search, which records the keyword and passes sign, key and pageIndex to the
 * presenter. Results return through onGallery, or failures through onGalleryError. Both clear
 * isLoading, and onGallery either replaces the list (first page) or appends to it, and advances
 * nextPageIndex. A Timer delays typing-triggered searches so two start no closer than 250 ms
 * apart, and onDestroyView cancels it.
 */
package com.fy.information.mvp.view.integral;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.GoodsBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.GalleryContract;
import com.fy.information.mvp.presenter.misc.DetailPresenter;
import com.fy.information.mvp.view.adapter.GoodsAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.KeyboardUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.PageStateLayout;
import com.fy.information.widgets.SpacingItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GoodsSearchFragment extends BaseMvpListFragment implements View.OnClickListener, GalleryContract.Presenter {
    private String keyword;
    /**
     * Page requested by the next scroll-triggered load; onGallery only moves it forward after a
     * non-empty page arrives.
     */
    private int nextPageIndex = AppConstants.FIRST_PAGE_INDEX;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.psl_goods_search)
    PageStateLayout pslGoodsSearch;
    @BindView(R.id.pfl_good_search)
    PtrFrameLayout pflGoodSearch;
    @BindView(R.id.ll_goods_search)
    LinearLayout llGoodsSearch;
    private GoodsAdapter goodsAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Refreshed on every scroll event and compared against the adapter size to decide whether to
     * load more.
     */
    private int lastVisiblePosition;
    /**
     * Guards scroll paging so only one next-page request is in flight at a time.
     */
    private boolean isLoading = false;
    private Timer searchTimer;
    /**
     * Time when the latest typing-triggered search ran or was skipped for empty text;
     * afterTextChanged measures the 250 ms gap from it.
     */
    private long lastSearchTime;
    private final static long SEARCH_DELAY_MS = 250L;

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the existing top padding, pushing the bar's content below
        // the status bar while keeping the other paddings.
        llGoodsSearch.setPadding(llGoodsSearch.getPaddingLeft()
                , ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + llGoodsSearch.getPaddingTop()
                , llGoodsSearch.getPaddingRight(), llGoodsSearch.getPaddingBottom());
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        // Delegates to newPresenter, which builds a DetailPresenter around this fragment.
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_search;
    }

    @Override
    public void loadData() {
        // Created here rather than at field init, so onDestroyView only has a timer to cancel once
        // loadData has run.
        searchTimer = new Timer();
        ivBack.setOnClickListener(this);
        goodsAdapter = new GoodsAdapter();
        layoutManager = new GridLayoutManager(BaseApplication.appContext, 2);
        rvGoods.setLayoutManager(layoutManager);
        rvGoods.setAdapter(goodsAdapter);
        rvGoods.addItemDecoration(new SpacingItemDecoration(2, DisplayUtils.dpToPx(BaseApplication.appContext, 11.0F),
                DisplayUtils.dpToPx(BaseApplication.appContext, 10.0F)));

        rvGoods.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goodsBean = goodsAdapter.getItem(position);
                // Opens the detail screen for the tapped item, keyed by its _id.
                start(GoodsDetailFragment.newInstance(goodsBean.get_id()));
            }
        });

        rvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Asks for the next page once the last visible position is within 5 of the end.
                // The size must also be a multiple of 10, since a shorter list means the last page
                // has arrived. With 20 items, position 15 triggers (15 + 5 >= 20), while 23 items
                // never do. isLoading blocks repeats until onGallery or onGalleryError runs.
                if (lastVisiblePosition + 5 >= goodsAdapter.getData().size()
                        && goodsAdapter.getData().size() % 10 == 0 && !isLoading) {
                    search(keyword, nextPageIndex);
                    isLoading = true;
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Throttles requests: if the last search was under 250 ms ago, runs this one after
                // the rest of the gap. Example: last search at t=1000, edit at t=1100, so
                // current=100 and the task runs 150 ms later, at t=1250.
                long current = System.currentTimeMillis() - lastSearchTime;
                if (current < SEARCH_DELAY_MS) {
                    // The task runs on the Timer's own thread and reads the editable when it
                    // fires, so it searches the text as it stands then, not as it was at this
                    // call.
                    searchTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Empty text issues no request but still resets lastSearchTime.
                            if (!TextUtils.isEmpty(editable.toString())) {
                                search(editable.toString(), AppConstants.FIRST_PAGE_INDEX);
                            }
                            lastSearchTime = System.currentTimeMillis();
                        }
                    }, SEARCH_DELAY_MS - current);
                } else {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        search(editable.toString(), AppConstants.FIRST_PAGE_INDEX);
                    }
                    lastSearchTime = System.currentTimeMillis();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Search or Done only hides the keyboard and consumes the action; the search
                // itself has already been sent by the text watcher.
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        etSearch.requestFocus();//获取焦点
        KeyboardUtils.showKeyboard(etSearch, BaseApplication.appContext);//打开键盘

        setupPtr(pflGoodSearch, false);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Repeats the last keyword from the first page; keyword stays null until a search has run.
        search(keyword, AppConstants.FIRST_PAGE_INDEX);
    }

    @Override
    public void showError(@Nullable Throwable throwable) {
        super.showError(throwable);
        // Stops the refresh spinner and shows the empty state on any reported error.
        pflGoodSearch.refreshComplete();
        pslGoodsSearch.showEmpty();
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list cannot scroll further up, meaning it is at
        // the top.
        return !rvGoods.canScrollVertically(-1);
    }

    private void search(String key, int pageIndex) {
        // Stored so that scroll paging and refresh reuse the latest term.
        this.keyword = key;
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("sign", UserSettings.getSignature());
        hashMap.put("key", key);
        hashMap.put("pageIndex", pageIndex);
        ((GalleryContract.View2) presenter).showGalleryList(hashMap);
    }

    public GalleryContract.View2 newPresenter() {
        return new DetailPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon behaves like the system back button.
                activity.onBackPressed();
                break;
        }
    }

    @Override
    public void onGallery(BaseListBean<GoodsBean> galleryBean, int pageIndex) {
        // Reset first so that any response, including one with a non-success status, re-enables
        // scroll paging.
        isLoading = false;
        pflGoodSearch.refreshComplete();
        goodsAdapter.loadMoreComplete();
        // With a status other than one, the list, page state and nextPageIndex stay as they were.
        if (isStatusOne(galleryBean.getStatus())) {
            List<GoodsBean> items = galleryBean.getData();
            // A first-page response replaces the whole list. nextPageIndex goes to pageIndex + 1
            // only when results exist, and an empty or null list shows the empty state.
            if (pageIndex == AppConstants.FIRST_PAGE_INDEX) {
                if (items != null && items.size() > 0) {
                    nextPageIndex = pageIndex + 1;
                    pslGoodsSearch.showContent();
                } else {
                    pslGoodsSearch.showEmpty();
                }
                goodsAdapter.setNewData(items);
            } else {
                if (items != null) {
                    goodsAdapter.addData(items);
                    //当前页不为空时的请求结束：增加下一页的页码,并不是调用多少次就多少页.
                    if (items.size() > 0) {
                        nextPageIndex = pageIndex + 1;
                    }
                }
            }
        }
    }

    @Override
    public void onGalleryError(Throwable error) {
        // Also clears the refresh state and isLoading, so a failed page can be requested again by
        // scrolling.
        isLoading = false;
        pflGoodSearch.refreshComplete();
        pslGoodsSearch.showEmpty();
    }

    @Override
    public void onDestroyView() {
        if (searchTimer != null) {
            // Cancelling discards pending throttled searches so none fire after the views are
            // gone.
            searchTimer.cancel();
        }
        super.onDestroyView();
    }

}
