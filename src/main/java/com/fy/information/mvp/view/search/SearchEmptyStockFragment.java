/*
 * Shows the stock search page's starting state: a grid of hot search keys and a grid of up to nine
 * recent picks, both fed through a CompanyPresenter built for this fragment. loadData sets up both
 * RecyclerViews on 90-span grids, where each item's span grows with the measured width of its key
 * name, then asks the presenter for hot keys and history. Picking a key stores it in the greenDAO
 * CompanyBean table under the area "search_freeoption", which keeps at most ten rows, and flags
 * the history for reload on the next resume. A picked key goes to the listener from
 * setOnItemClickListener if one is set; otherwise it opens the stock detail page.
 */
package com.fy.information.mvp.view.search;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.bean.CompanyBean;
import com.fy.information.bean.ItemListBean;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.CompanyBeanDao;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.listcontract.ShareContract;
import com.fy.information.mvp.presenter.stock.CompanyPresenter;
import com.fy.information.mvp.view.adapter.HotSearchAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.KeyboardUtils;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.greendao.query.QueryBuilder;

public class SearchEmptyStockFragment extends BaseMvpListFragment implements ShareContract.ShareModelContract,
        HotSearchAdapter.OnKeyClickListener {

    /**
     * Values for setState. MODE_EMPTY makes loadData skip all list setup and hide the empty-stock
     * layout.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EMPTY = 1;

    @BindView(R.id.rv_hot)
    RecyclerView mHotSearchRv;
    @BindView(R.id.rv_history)
    RecyclerView mHistoryRv;
    @BindView(R.id.fl_history)
    FrameLayout flHistory;
    @BindView(R.id.ll_empty_stock)
    LinearLayout llEmptyStock;
    private HotSearchAdapter hotSearchAdapter;
    private HotSearchAdapter historyAdapter;
    /**
     * Read by loadData, so setState(MODE_EMPTY) must run before loadData to take effect.
     */
    private int state = MODE_NORMAL;

    private boolean needRefreshHistory;
    /**
     * When null, onKeyClick opens the stock detail page itself instead of handing the pick on.
     */
    private SearchItemClickListener itemClickListener;


    @Override
    public BaseContract.BaseView createPresenter() {
        // The presenter gets this fragment as its view. loadHistory and loadHotSearch cast the
        // presenter field back to ShareViewContract to call it.
        return newPresenter();
    }

    public static SupportFragment newInstance() {
        // The arguments bundle is empty, so the fragment takes no parameters.
        Bundle args = new Bundle();
        SearchEmptyStockFragment fragment = new SearchEmptyStockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ShareContract.ShareViewContract newPresenter() {
        return new CompanyPresenter(this);
    }

    @Override
    public void loadData() {
        // In MODE_EMPTY no adapters or layout managers are created, and neither list is loaded.
        if (state == MODE_EMPTY) {
            llEmptyStock.setVisibility(View.GONE);
            return;
        }
        // With 90 spans per row, each key's width is set in ninetieths of the row by the lookup
        // below.
        GridLayoutManager hotManager = new GridLayoutManager(BaseApplication.appContext, 90);

        hotSearchAdapter = new HotSearchAdapter();
        hotSearchAdapter.setListener(this);
        mHotSearchRv.setLayoutManager(hotManager);

        mHotSearchRv.setAdapter(hotSearchAdapter);

        // span width follows the measured width of the key name
        hotManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A new Paint has default text settings, so widths are measured at Paint's default
                // text size, whatever size the item is drawn with.
                Paint paint = new Paint();
                CompanyBean bean = (CompanyBean) hotSearchAdapter.getItem(position);
                float size = TextUtils.isEmpty(bean.getKeyName())?0:paint.measureText(bean.getKeyName());
                // Example: a name measured at 72 px gives length 6, so 25+(6-4)*5 = 35 spans. A
                // name from 12 to 59 px gives 25 spans. Under 12 px, or an empty name, gives 0. No key takes
                // more than 90.
                int length=(int)size/12;
                if(length==0){
                    return 0;
                }
                return Math.min(90, length>4?25+(length-4)*5:25);
            }
        });

        // The history grid uses the same 90-span row and the same width rule as the hot grid.
        GridLayoutManager historyManager = new GridLayoutManager(BaseApplication.appContext, 90);
        historyAdapter = new HotSearchAdapter();
        historyAdapter.setListener(this);
        mHistoryRv.setLayoutManager(historyManager);
        mHistoryRv.setAdapter(historyAdapter);

        historyManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Paint paint = new Paint();
                CompanyBean bean = (CompanyBean) historyAdapter.getItem(position);
                float size = TextUtils.isEmpty(bean.getKeyName())?0:paint.measureText(bean.getKeyName());
                int length=(int)size/12;
                if(length==0){
                    return 0;
                }
                return Math.min(90, length>4?25+(length-4)*5:25);
            }
        });
        // Both requests are sent only after the adapters exist, because the show methods write
        // into them.
        loadHotSearch();
        loadHistory(0);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // A refresh reloads only the history list. The hot keys are loaded once, in loadData.
        loadHistory(0);
    }

    /**
     * 加载历史数据
     */
    private void loadHistory(int types) {
        ((ShareContract.ShareViewContract) presenter).loadFreeOptions();
    }


    /**
     * Requests the hot key list from the presenter with argument 0. showHotSearch is the view
     * method that puts such a list into the grid.
     */
    private void loadHotSearch() {
        ((ShareContract.ShareViewContract) presenter).loadInfoList(0);
    }


    /**
     * 清空搜索历史记录
     */
    @OnClick(R.id.iv_delete)
    public void deleteSearchHistory() {
        // Deletes every stored row whose area is "search_freeoption" in one transaction. It then
        // empties the history grid and hides its frame, and leaves the hot keys as they are.
        CompanyBeanDao dao = DbManager.getInstance().getDaoSession().getCompanyBeanDao();
        List<CompanyBean> list = dao.queryBuilder()
                .where(CompanyBeanDao.Properties.Area.eq("search_freeoption"))
                .list();
        dao.deleteInTx(list);
        historyAdapter.setNewData(null);
        flHistory.setVisibility(View.GONE);
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        // Set by onKeyClick. The history list is reloaded once on the next resume, and then the flag
        // is cleared.
        if (needRefreshHistory) {
            loadHistory(0);
            needRefreshHistory = false;
        }
    }

    @Override
    public void showHistory(List<CompanyBean> result) {
        // The frame is shown only for a non-empty list, and result must not be null. A list longer
        // than nine is cut to its first nine, so with ten stored rows, nine appear.
        flHistory.setVisibility(result.size() > 0 ? View.VISIBLE : View.GONE);
        historyAdapter.setNewData(result.size() > 9 ? result.subList(0, 9) : result);
    }

    @Override
    public void showHotSearch(ItemListBean result) {
        // A null or empty reply keeps the current hot keys instead of clearing them.
        if (result != null && result.getData() != null && result.getData().size() > 0) {
            hotSearchAdapter.setNewData(result.getData());
        }
    }

    /**
     * 保存历史数据
     *
     * @param bean
     */
    private void saveHistory(CompanyBean bean) {
        // Tags the row as search history, so the queries below and in deleteSearchHistory find it.
        bean.setArea("search_freeoption");
        CompanyBeanDao dao = DbManager.getInstance().getDaoSession().getCompanyBeanDao();
        QueryBuilder<CompanyBean> queryBuilder = dao.queryBuilder()
                .where(CompanyBeanDao.Properties.Area.eq("search_freeoption"));
        // A bean without a key is matched by cid, and one with a key by _id. Both where calls add
        // to the same builder, so the match must also be in the history area.
        if (bean.get_id() == null || bean.get_id() == 0) {
            CompanyBean existedItem = queryBuilder
                    .where(CompanyBeanDao.Properties.Cid.eq(bean.getCid()))
                    .unique();
            if (existedItem != null) {
                // The stored row takes the place of the passed bean: it is deleted and its key
                // cleared, so save inserts it again under a new key and ordering by _id counts it
                // as the latest. The passed bean's own field values are not written.
                bean = existedItem;
                dao.delete(existedItem);
                existedItem.set_id(null);
            }
        } else {
            CompanyBean existedItem = queryBuilder
                    .where(CompanyBeanDao.Properties._id.eq(bean.get_id()))
                    .unique();
            if (existedItem != null) {
                bean = existedItem;
                dao.delete(existedItem);
                existedItem.set_id(null);
            }
        }
        // With a cleared key, save inserts a new row.
        dao.save(bean);
        List<CompanyBean> list = dao.queryBuilder()
                .where(CompanyBeanDao.Properties.Area.eq("search_freeoption"))
                .orderAsc(CompanyBeanDao.Properties._id).build().list();
        // Only the lowest _id row is dropped, and only one per save. For example, an eleventh pick
        // leaves ten rows, of which showHistory shows nine.
        if (list != null && list.size() > 10) {
            dao.delete(list.get(0));
        }
    }

    @Override
    public void onKeyClick(CompanyBean bean) {
        // Hides the keyboard for both lists and saves the pick. The history is marked for reload
        // on resume instead of being reloaded here.
        KeyboardUtils.hideKeyboard(mHotSearchRv, activity);
        saveHistory(bean);
        needRefreshHistory = true;
        KeyboardUtils.hideKeyboard(mHistoryRv, activity);
        // With a listener set, the caller decides what to do with the passed bean. Otherwise an
        // analytics event is logged and the detail page for the bean's cid is started on the root
        // fragment.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(bean, this);
        } else {
            AnalyticsUtils.onEvent("action_stockDetail_enter", "source", "股票搜索页面");
            getRootFragment().start(FreeOptionStockSwitchFragment.newInstance(bean.getCid()));
        }
    }

    public void setState(int state) {
        this.state = state;
        if (this.state == MODE_EMPTY) {
            // Views may not be bound yet when this runs, hence the null check. loadData hides the
            // layout again once they are bound.
            if (llEmptyStock != null) {
                llEmptyStock.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickListener(SearchItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stock_empty_search;
    }
}
