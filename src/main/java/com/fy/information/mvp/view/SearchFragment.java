/*
 * Runs a company search screen whose behaviour is chosen by the flag passed to newInstance.
 * loadData wires everything once the views are bound: typed text is debounced and sent to the
 * presenter, which answers through showSearchResult and showHotSearchResult. Tapping a search
 * result, a hot entry or a history entry records the company in a local history table keyed by the
 * flag, then replaces this screen with a detail screen chosen by the same flag. The add button on
 * a result toggles the stock in the favourites list through the presenter, sometimes after a login
 * hint dialog. The success callbacks re-run the search and post a sticky CompanyResult event.
 * Every request carries the signature that SplashActivity stores in UserSettings.
 */
package com.fy.information.mvp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.CompanyBean;
import com.fy.information.bean.ItemListBean;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.bean.StockItem;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.CompanyResult;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.CompanyBeanDao;
import com.fy.information.mvp.contract3.MediaContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.presenter.ChannelPresenter;
import com.fy.information.mvp.view.adapter.HistorySearchAdapter;
import com.fy.information.mvp.view.adapter.HotSearchAdapter;
import com.fy.information.mvp.view.adapter.StockFilterAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.freeoption.F10OverviewFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.home.RiskAtlasFragment;
import com.fy.information.mvp.view.information.InformationOfCompanyFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.mvp.view.risk.RisksOfCompanyFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends BaseMvpListFragment implements
        View.OnClickListener, MediaContract.MediaModelContract {
    /**
     * Bundle key under which newInstance stores the flag; loadData reads it back into searchType.
     */
    private static final String SEARCH_FLAG = "search_flag"; //搜索区分flag
    /**
     * Builds a ChannelPresenter bound to this fragment. The request helpers below cast the base
     * class's presenter field to MediaViewContract to call it.
     */
    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * The flags this class handles are "search_risk", "search_information", "search_freeoption",
     * "search_risk_atlas" and "search_company_data". With any other flag, a tap on a result only
     * records history.
     */
    public static SearchFragment newInstance(String search_flag) {

        Bundle args = new Bundle();
        args.putString(SEARCH_FLAG, search_flag);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MediaContract.MediaViewContract newPresenter() {
        return new ChannelPresenter(this);
    }

    @BindView(R.id.tv_hot)
    TextView tvHot;

    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    private GridLayoutManager hotLayoutManager;
    private HotSearchAdapter hotAdapter;

    @BindView(R.id.tv_history)
    TextView tvHistory;

    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    private LinearLayoutManager historyLayoutManager;
    private HistorySearchAdapter historyAdapter;

    @BindView(R.id.ll_hot_history)
    LinearLayout llHotHistory;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    @BindView(R.id.fl_search)
    FrameLayout flSearch;

    @BindView(R.id.iv_atlas)
    ImageView ivAtlas;

    private LinearLayoutManager searchLayoutManager;
    private StockFilterAdapter searchAdapter;

    /**
     * Flag taken from the arguments. It picks the destination screen and decides whether the hot
     * and history lists are built. It is also the Area value that keeps each mode's saved history
     * separate.
     */
    private String searchType;
    private Timer searchTimer; // 搜索定时器
    private static final long DEBOUNCE_MS = 250; // 搜索延迟时间
    /**
     * Written from both the UI thread and the timer thread after each search. It starts at 0, so
     * the first edit is always far past the debounce window and searches at once.
     */
    private long lastSearchTime; // 上次搜索时间

    private CompanyBeanDao companyBeanDao;

    /**
     * Parts of the login hint dialog, created on first use in showLoginDialog and reused on later
     * calls.
     */
    private View loginDialogView;
    private AlertDialog loginDialog;
    private TextView tvLogin;
    private TextView tvCancel;

    @Override
    protected void initViews() {
        // Adds the status bar height to the top padding so the search bar is not drawn under the
        // status bar.
        flSearch.setPadding(
            flSearch.getPaddingLeft(),
            flSearch.getPaddingTop() + ScreenUtils.getStatusBarHeight(BaseApplication.appContext),
            flSearch.getPaddingRight(),
            flSearch.getPaddingBottom()
        );
    }

    @Override
    public void loadData() {
        // Must run after the views are bound, because it attaches listeners to them. It also sets
        // searchType, which every later callback reads.
        companyBeanDao = DbManager.getInstance().getDaoSession().getCompanyBeanDao();
        searchTimer = new Timer();
        // Arguments are only set by newInstance; a fragment built any other way has none and fails
        // here.
        searchType = this.getArguments().getString(SEARCH_FLAG);

        ivDelete.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                com.socks.library.KLog.e(tag, editable.toString());

                // Non-empty text shows the result list and starts a search. Clearing the box only
                // hides the list, so the old rows stay in the adapter.
                if (!editable.toString().equals("") && editable.toString() != null) {
                    rvSearch.setVisibility(View.VISIBLE);
                    // Debounce example: the last search ran at t=1000 ms and this edit comes at
                    // t=1100. l=100 is under 250, so the search runs on the timer thread 150 ms
                    // later. Each quick edit schedules its own task. A task reads the editable
                    // when it runs, so it searches the text that is current at that moment.
                    long l = System.currentTimeMillis() - lastSearchTime;
                    if (l < DEBOUNCE_MS) { // 上次搜索时间与这次搜索距离太近，使用定时器延时执行
                        searchTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                searchCompany(editable.toString(), 1);
                                lastSearchTime = System.currentTimeMillis();
                            }
                        }, DEBOUNCE_MS - l);
                    } else {
                        // Far enough from the last search, so it runs immediately on the UI
                        // thread.
                        searchCompany(editable.toString(), 1);
                        lastSearchTime = System.currentTimeMillis();
                    }
                } else {
                    rvSearch.setVisibility(View.GONE);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done and Search only close the keyboard. Returning true consumes the action; the
                // search itself is driven only by the text watcher.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });


        searchLayoutManager = new LinearLayoutManager(BaseApplication.appContext);
        searchAdapter = new StockFilterAdapter(searchType);
        rvSearch.setLayoutManager(searchLayoutManager);
        rvSearch.setAdapter(searchAdapter);
        searchAdapter.setListener(new StockFilterAdapter.OnStockActionListener() {
            @Override
            public void onItemClick(StockFilterBean.StockFilterItem item) {
                // A fresh CompanyBean has no _id, so saveHistory finds any existing entry for this
                // company by cid.
                CompanyBean companyBean = new CompanyBean();
                companyBean.setCid(item.getCid());
                companyBean.setCode(item.getCode());
                companyBean.setKeyName(item.getShortName());
                saveHistory(companyBean);

                if (searchType.equals("search_risk")) {
                    SearchFragment.this.startWithPop(RisksOfCompanyFragment.newInstance(item.getCid(), item.getShortName()));
                } else if (searchType.equals("search_information")) {
                    SearchFragment.this.startWithPop(InformationOfCompanyFragment.newInstance(companyBean.getCid(), companyBean.getKeyName()));
                } else if (searchType.equals("search_freeoption")) {
                    SearchFragment.this.startWithPop(FreeOptionStockSwitchFragment.newInstance(companyBean.getCid()));
                } else if (searchType.equals("search_risk_atlas")) {
                    RiskAtlasFragment anStanceFragment = RiskAtlasFragment.newInstance(companyBean.getKeyName(), companyBean.getCid(), companyBean.getCode(), false);
                    startWithPop(anStanceFragment);
                } else if (searchType.equals("search_company_data")) {
                    F10OverviewFragment f10OverviewFragment = F10OverviewFragment.newInstance(companyBean.getKeyName(), companyBean.getCode(), companyBean.getCid(), false);
                    startWithPop(f10OverviewFragment);
                }
            }

            @Override
            public void onAddClick(final StockFilterBean.StockFilterItem item) {
                if (UserSettings.hasToken() || !AppConstants.isFirstLaunch) {
                    toggleStockFavorite(item);
                } else {
                    showLoginDialog(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            toggleStockFavorite(item);
                        }
                    });
                }

                AppConstants.isFirstLaunch = false;
            }
        });

        // 设置热门样式
        if (searchType.equals("search_risk_atlas")) {
            // Atlas mode shows only the atlas image. The hot and history lists, their adapters and
            // their loads are set up only in the other modes, so hotAdapter and historyAdapter
            // stay null in atlas mode.
            ivAtlas.setVisibility(View.VISIBLE);
        } else {
            llHotHistory.setVisibility(View.VISIBLE);

            hotLayoutManager = new GridLayoutManager(BaseApplication.appContext, 3);
            hotAdapter = new HotSearchAdapter();
            rvHot.setLayoutManager(hotLayoutManager);
            rvHot.setAdapter(hotAdapter);
            hotAdapter.setListener(new HotSearchAdapter.OnKeyClickListener() {
                @Override
                public void onKeyClick(CompanyBean companyBean) {
                    saveHistory(companyBean);

                    if (searchType.equals("search_risk")) {
                        SearchFragment.this.startWithPop(RisksOfCompanyFragment.newInstance(companyBean.getCid(), companyBean.getKeyName()));
                    } else if (searchType.equals("search_information")) {
                        SearchFragment.this.startWithPop(InformationOfCompanyFragment.newInstance(companyBean.getCid(), companyBean.getKeyName()));
                    } else if (searchType.equals("search_freeoption")) {
                        SearchFragment.this.startWithPop(FreeOptionStockSwitchFragment.newInstance(companyBean.getCid()));
                    } else if (searchType.equals("search_company_data")) {
                        F10OverviewFragment f10OverviewFragment = F10OverviewFragment.newInstance(companyBean.getKeyName(), companyBean.getCode(), companyBean.getCid(), false);
                        startWithPop(f10OverviewFragment);
                    }
                }
            });

            historyLayoutManager = new LinearLayoutManager(BaseApplication.appContext);
            historyAdapter = new HistorySearchAdapter();
            rvHistory.setLayoutManager(historyLayoutManager);
            rvHistory.setAdapter(historyAdapter);
            historyAdapter.setListener(new HistorySearchAdapter.OnKeyClickListener() {
                @Override
                public void onKeyClick(CompanyBean companyBean) {
                    // History entries carry their stored _id, so saveHistory matches that exact
                    // row and moves it to the top.
                    saveHistory(companyBean);

                    if (searchType.equals("search_risk")) {
                        SearchFragment.this.startWithPop(RisksOfCompanyFragment.newInstance(companyBean.getCid(), companyBean.getKeyName()));
                    } else if (searchType.equals("search_information")) {
                        SearchFragment.this.startWithPop(InformationOfCompanyFragment.newInstance(companyBean.getCid(), companyBean.getKeyName()));
                    } else if (searchType.equals("search_freeoption")) {
                        SearchFragment.this.startWithPop(FreeOptionStockSwitchFragment.newInstance(companyBean.getCid()));
                    } else if (searchType.equals("search_company_data")) {
                        F10OverviewFragment f10OverviewFragment = F10OverviewFragment.newInstance(companyBean.getKeyName(), companyBean.getCode(), companyBean.getCid(), false);
                        startWithPop(f10OverviewFragment);
                    }
                }
            });

            // Only requests the hot entries; they arrive later through showHotSearchResult.
            loadHotData(0);
            loadHistory();
        }
    }

    /**
     * Inflates the dialog view and builds the dialog only on the first call, then shows them again
     * on later calls.
     */
    private void showLoginDialog(DialogInterface.OnCancelListener onCancelListener) {
        if (loginDialogView == null) {
            loginDialogView = getLayoutInflater().inflate(R.layout.dialog_hint_login, null, false);
            tvLogin = (TextView) loginDialogView.findViewById(R.id.tv_login);
            tvCancel = (TextView) loginDialogView.findViewById(R.id.tv_cancle);
            tvLogin.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
        }

        if (loginDialog == null) {
            AlertDialog.Builder registerBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
            loginDialog = registerBuilder.setView(loginDialogView).setCancelable(false).create();
        }
        // Replaced on every call so that a cancel acts on the item from the latest tap.
        // setCancelable(false) stops back and outside touches from cancelling, which leaves
        // tv_cancle as the only route to this listener.
        loginDialog.setOnCancelListener(onCancelListener);

        loginDialog.show();
        // The width is set to 250 dp after show() so it applies to the displayed window; the
        // height wraps the content.
        WindowManager.LayoutParams params = loginDialog.getWindow().getAttributes();
        params.width = DisplayUtils.dpToPx(_mActivity, 250.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        loginDialog.getWindow().setAttributes(params);
    }

    /**
     * Chooses by the row's current selected state: a selected row is removed from favourites, any
     * other row is added. The outcome returns through onAddStockSuccess or onDeleteStockSuccess.
     */
    private void toggleStockFavorite(final StockFilterBean.StockFilterItem item) {
        if (item.isSelected()) {
            removeFavorite(item.getCid());
        } else {
            addFavorite(item.getCid());
        }
    }

    @Override
    public void showHotSearchResult(ItemListBean itemListBean) {
        if (itemListBean != null && itemListBean.getData().size() > 0) {
            hotAdapter.setNewData(itemListBean.getData());
        }
    }

    @Override
    public void showSearchResult(StockFilterBean stockFilterBean) {
        // An empty result clears the previous rows. The bean itself must be non-null.
        if (stockFilterBean.getData() != null && stockFilterBean.getData().size() > 0) {
            searchAdapter.setNewData(stockFilterBean.getData());
        } else {
            searchAdapter.setNewData(new ArrayList<StockFilterBean.StockFilterItem>());
        }
    }

    @Override
    public void onAddStockSuccess(BaseInstanceBean<StockItem> stockItemBaseInstanceBean) {
        Toast.makeText(BaseApplication.appContext, R.string.add_complete, Toast.LENGTH_SHORT).show();
        searchCompany(etSearch.getEditableText().toString(), 1);
        EventBus.getDefault().postSticky(new CompanyResult(4, stockItemBaseInstanceBean.getData()));
    }

    @Override
    public void onDeleteStockSuccess(BaseListBean<StockItem> stockItemBaseListBean) {
        // Same as the add path, but with code 5 and the list of stocks returned by the delete.
        Toast.makeText(BaseApplication.appContext, R.string.delete_complete, Toast.LENGTH_SHORT).show();
        searchCompany(etSearch.getEditableText().toString(), 1);
        EventBus.getDefault().postSticky(new CompanyResult(5, stockItemBaseListBean.getData()));
    }

    /**
     * Callers here always pass maxResult 1. This can run on the Timer thread when the search was
     * delayed by the debounce.
     */
    private void searchCompany(String key, int maxResult) {
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("key", key);

        ((MediaContract.MediaViewContract) presenter).searchStock(params, maxResult);
    }

    /**
     * Sends only the signature; count is passed to the presenter unchanged.
     */
    private void loadHotData(int count) {
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());

        ((MediaContract.MediaViewContract) presenter).loadHotSearch(params, count);
    }

    private void addFavorite(String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", cid);

        ((MediaContract.MediaViewContract) presenter).addStock(params);
    }

    private void removeFavorite(String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", cid);

        ((MediaContract.MediaViewContract) presenter).deleteStock(params);
    }

    /**
     * Reads at most ten rows of this mode's area, newest first by descending _id. Because
     * saveHistory gives a re-saved entry a new, higher _id, the last tapped company comes first.
     */
    private void loadHistory() {
        List<CompanyBean> list = companyBeanDao.queryBuilder()
                .where(CompanyBeanDao.Properties.Area.eq(searchType))
                .orderDesc(CompanyBeanDao.Properties._id).limit(10).list();

        if (list != null) {
            historyAdapter.setNewData(list);
        }
    }

    /**
     * 保存最近点击的公司搜索记录，仅留下最近十个
     */
    private void saveHistory(CompanyBean companyBean) {
        // Area is set before the lookup and the save so the row lands in this mode's part of the
        // table.
        companyBean.setArea(searchType);

        // Later where() calls on this builder are ANDed, so the lookup stays limited to this area.
        QueryBuilder<CompanyBean> queryBuilder = companyBeanDao.queryBuilder().where(CompanyBeanDao.Properties.Area.eq(searchType));
        CompanyBean localCompanyBean = null;
        // A known _id (from a history tap) matches that exact row; otherwise cid is the key.
        if (companyBean.get_id() != null && companyBean.get_id() != 0) {
            localCompanyBean = queryBuilder.where(CompanyBeanDao.Properties._id.eq(companyBean.get_id())).unique();
        } else {
            localCompanyBean = queryBuilder.where(CompanyBeanDao.Properties.Cid.eq(companyBean.getCid())).unique();
        }

        // 先删除已有的该数据，重新添加之以更新数据，若不存在则直接添加
        if (localCompanyBean != null) {
            // The stored copy is saved again with a null _id, so save() inserts it as a new row
            // with a higher key, which moves it to the top of loadHistory's order. The tapped
            // bean's own fields are not written in this case.
            companyBeanDao.delete(localCompanyBean);
            localCompanyBean.set_id(null);
            companyBean = localCompanyBean;
        }

        companyBeanDao.save(companyBean);

        // 重新查询该区域的全部记录，不带上面的_id/Cid条件
        List<CompanyBean> list = companyBeanDao.queryBuilder().where(CompanyBeanDao.Properties.Area.eq(searchType))
                .orderAsc(CompanyBeanDao.Properties._id).build().list();
        // Example: a new insert makes eleven rows, so the row with the lowest _id (the oldest) is
        // deleted, leaving ten. Each save adds at most one row, so one deletion keeps the limit.
        if (list != null && list.size() > 10) {
            companyBeanDao.delete(list.get(0));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                _mActivity.onBackPressed();
                break;
            case R.id.iv_delete:
                // Deletes every CompanyBean row in every area, not only this mode's, then reloads
                // the now empty list.
                DbManager.getInstance().getDaoSession().getCompanyBeanDao().deleteAll();
                loadHistory();
                break;
            case R.id.tv_login:
                // dismiss() closes the dialog without calling the cancel listener, so going to
                // login toggles nothing.
                start(LoginFragment.newInstance());
                loginDialog.dismiss();
                break;
            case R.id.tv_cancle:
                // cancel() calls the listener set in showLoginDialog, which toggles the pending
                // item.
                loginDialog.cancel();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risksearch;
    }

    @Override
    public void onDestroyView() {
        // Discards pending delayed searches once the views are being torn down.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        super.onDestroyView();
    }

}
