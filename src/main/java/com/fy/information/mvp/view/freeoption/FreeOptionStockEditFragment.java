/*
 * Edit screen for a stock list. It loads the list through the presenter using the user signature
 * and shows it in a RecyclerView whose rows can be selected, deleted, set to top and reordered by
 * a drag started from a handle. Deleting sends the selected items to the presenter, and the result
 * callback strips rows with matching codes from both the adapter data and the selection. Any
 * reorder, set-top or delete sets dataChanged. Only then does back-press push the adapter's
 * current order to the presenter and set fragment result 1029. Returning from another fragment, or
 * receiving event code 17, rebuilds the rows from the presenter's getRank list.
 */
package com.fy.information.mvp.view.freeoption;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.event.CompanyResult;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.RankContract;
import com.fy.information.mvp.presenter2.DetailPresenter;
import com.fy.information.mvp.view.adapter.FreeOptionStockEditAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration;
import com.fy.information.widgets.PageStateLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//自选股编辑页，调序、删除

public class FreeOptionStockEditFragment extends BaseMvpListFragment implements View.OnClickListener,RankContract.DetailView{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.rv_freeoption)
    RecyclerView rvFreeoption;
    @BindView(R.id.psl_freeoption)
    PageStateLayout pslFreeoption;
    @BindView(R.id.iv_all_select)
    ImageView ivAllSelect;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    private FreeOptionStockEditAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set by drags, set-top and delete results, and read only in onBackPressedSupport to decide
     * whether to push the order and set a result.
     */
    private boolean dataChanged = false;

    public static FreeOptionStockEditFragment newInstance(){
        return new FreeOptionStockEditFragment();
    }


    public RankContract.DetailPresenterApi newPresenter() {
        return createPresenter();
    }

    /**
     * newPresenter delegates here; the presenter is given this fragment as its
     * RankContract.DetailView.
     */
    public RankContract.DetailPresenterApi createPresenter() {
        return new DetailPresenter(this);
    }

    @Override
    public void recieveEventBus(ResultBase r) {
        super.recieveEventBus(r);
        // Only a CompanyResult with code 17 triggers a reload; every other event just goes to the
        // base handler.
        if (r instanceof CompanyResult){
            if (r.code == 17){
                reloadStocks();
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's existing top padding, so its content
        // starts below that height.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), rlTittlebar.getPaddingTop() + ScreenUtils.getStatusBarHeight(BaseApplication.appContext), rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    @Override
    public void initListeners() {
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivAllSelect.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        adapter = new FreeOptionStockEditAdapter();
        rvFreeoption.setLayoutManager(layoutManager);
        rvFreeoption.setAdapter(adapter);
        rvFreeoption.addItemDecoration(new DividerItemDecoration(BaseApplication.appContext, 0.0F));
        // Long-press dragging is turned off in the callback, so a drag starts only when the
        // adapter's drag listener calls startDragHolder.
        itemTouchHelper.attachToRecyclerView(rvFreeoption);

        // Keeps the select-all icon in step with the adapter's selection state.
        adapter.setSelectListener(new FreeOptionStockEditAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectAll() {
                ivAllSelect.setImageResource(R.mipmap.ic_freestock_selected);
            }

            @Override
            public void onUnselectAll() {
                ivAllSelect.setImageResource(R.mipmap.ic_freestock_unselected);
            }
        });


        adapter.setDragListener((holder)->{
            startDragHolder(holder);
        });
        adapter.setSetTopListener(()->{
            markChanged();
        });


        // The list is loaded here because loadData is left empty.
        loadData2();
    }

    private void startDragHolder(BaseViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    private void markChanged() {
        dataChanged = true;
    }

    private void loadData2() {
        // The signature is the only request parameter.
        Map<String, String> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((RankContract.DetailPresenterApi) presenter).showRankMap(map);
    }

    @Override
    public void showRankErrorPage(BaseListBean<StockItem> result) {
        // Handles a delete result: it marks data changed, shows the success toast and resets the
        // select-all icon before removing rows.
        dataChanged = true;
        showToast(getString(R.string.delete_success));
        ivAllSelect.setImageResource(R.mipmap.ic_freestock_unselected);
        // Each returned item's code is compared against every adapter row and every selected item,
        // and matches are removed from both. For example, a returned code X removes the X row and
        // its selection entry.
        if (result.getData()!=null){
            for (int i=0;i<result.getData().size();i++){
                for (int j=0;j<adapter.getData().size();j++){
                    StockItem information = result.getData().get(i);
                    if (((StockItem) adapter.getData().get(j)).getCode().equals(information.getCode())){
                        adapter.getData().remove(j);
                    }
                }
                // 需要删除掉的自选股
                for (int k=0;k<adapter.getSelectedStocks().size();k++){
                    StockItem information = result.getData().get(i);
                    if (adapter.getSelectedStocks().get(k).getCode().equals(information.getCode())){
                        adapter.getSelectedStocks().remove(k);
                    }
                }
            }
            // One full refresh after all removals, rather than a notification per row.
            adapter.notifyDataSetChanged();
        }
        // The empty page appears once no rows remain, whether or not the result carried data.
        if (adapter.getData() == null || adapter.getData().size() == 0){
            //需要空页面
            pslFreeoption.showEmpty();
        }
    }

    @Override
    public void showRankErrorItem(StockItemListBean listBean) {
        // Content is shown only for a status accepted by isStatusOne together with a non-empty
        // list. Any other status, or a null or empty list, shows the empty page.
        String status = listBean.getStatus();
        if (isStatusOne(status)){
            if (listBean.getData() != null && listBean.getData().size() > 0){
                pslFreeoption.showContent();
                // The loaded list is also handed back to the presenter through appendRankList.
                adapter.setNewData(listBean.getData());
                ((RankContract.DetailPresenterApi) presenter).appendRankList(listBean.getData());
            }else {
                //显示空页面
                pslFreeoption.showEmpty();
            }
        }else {
            pslFreeoption.showEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                hostActivity.onBackPressed();
                break;
            case R.id.iv_delete:
                // Sends the adapter's selected items to showRankList; with nothing selected it
                // only shows a toast.
                List<StockItem> list = adapter.getSelectedStocks();
                if (list != null && list.size() > 0){
                    ((RankContract.DetailPresenterApi) presenter).showRankList(list);
                }
                else {
                    showToast(getString(R.string.no_seleted_freestock));
                }
                break;
            case R.id.iv_search:
                AnalyticsUtils.onEvent("action_click_search", "source", "自选股编辑页面");
                // Opened with request code 0; whatever comes back, onFragmentResult reloads the
                // list.
                startForResult(new SearchStockFragment(), 0);
                break;
            case R.id.iv_all_select:
                adapter.toggleSelectAll();
                break;
        }
    }

    /**
     * Drag-only helper: swiping and long-press drag are off and movement is limited to up and
     * down. fromPosition and targetPosition track the drag so that the stuck state can be
     * reconciled when it ends.
     */
    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper
            (new ItemTouchHelper.Callback() {
                private int targetPosition;
                private int fromPosition;

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return false;
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return false;
                }

                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // 只支持上下拖动
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

                    return makeMovementFlags(dragFlags, 0);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Moves the item one step at a time with adjacent swaps, so every row in
                    // between shifts by one. For example, from 1 to 3 swaps (1,2) and then (2,3),
                    // leaving the dragged item at 3.
                    int from = viewHolder.getAdapterPosition();
                    int to = target.getAdapterPosition();
                    // Records the latest move. At drag end updateFixedState compares these two
                    // values, and they differ after any move.
                    targetPosition = to;
                    fromPosition = from;
                    if (from < to) {
                        for (int i = from; i < to; i++) {
                            Collections.swap(adapter.getData(), i, i + 1);
                        }
                    } else {
                        for (int i = from; i > to; i--) {
                            // 拖动的时候前项和后项交换
                            Collections.swap(adapter.getData(), i, i - 1);
                        }
                    }
                    adapter.notifyItemMoved(from, to);

                    return true;
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        // 判断只有开始拖动才改变背景色
                        viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                        // At drag start both fields hold the starting position, so a drag without
                        // a move leaves them equal and updateFixedState does nothing.
                        fromPosition = targetPosition = viewHolder.getAdapterPosition();
                    } else {
                        // An idle state means the drag ended, so the dropped item's stuck state is
                        // reconciled with its neighbours.
                        updateFixedState(fromPosition, targetPosition);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Resets the grey highlight set in onSelectedChanged.
                    super.clearView(recyclerView, viewHolder);
                    // 拖动结束之后还原背景色
                    viewHolder.itemView.setBackgroundColor(0);
                }
            });

    private void reloadStocks() {
        // Rebuilds the rows from the presenter's getRank list, showing the empty page when it is
        // null or empty.
        List<StockItem> stocks = ((RankContract.DetailPresenterApi) presenter).getRank();
        if (stocks != null && stocks.size() > 0){
            adapter.setNewData(((RankContract.DetailPresenterApi) presenter).getRank());
            pslFreeoption.showContent();
        } else {
            pslFreeoption.showEmpty();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Only when something was edited here is the adapter's current order pushed through
        // appendRankList and result 1029 set; otherwise no result is set here.
        if (dataChanged){
            ((RankContract.DetailPresenterApi) presenter).appendRankList(adapter.getData());
            setFragmentResult(1029, null);
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
       super.onFragmentResult(requestCode,resultCode,data);
        // Any returned result, including one from the search screen, triggers a reload from the
        // presenter's list.
        reloadStocks();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_freestockedit;
    }

    /**
     * 更新固定状态
     */
    private void updateFixedState(int prevPos, int curPos) {
        // After a drop, a stuck item whose row above is not stuck gets unstuck, and a non-stuck
        // item dropped directly above a stuck item gets stuck. For example, with A and B stuck and
        // C and D not, dragging D to index 1 puts it above B, so it becomes stuck.
        if (prevPos != curPos) { // 位移位置才更新
            StockItem item = (StockItem) adapter.getItem(curPos);
            // A null item ends early without marking data changed.
            if (item == null) return;
            StockItem previousItem;
            StockItem nextItem = null;
            if (curPos == 0) {
                previousItem = null;
            } else {
                previousItem = (StockItem) adapter.getItem(curPos - 1);
            }
            // The last row has no next item, so a non-stuck item dropped there never becomes
            // stuck.
            if (curPos != adapter.getData().size() - 1) {
                nextItem = (StockItem) adapter.getItem(curPos + 1);
            }
            if (adapter.isStuck(item)) {
                // 固定的时候移位, 取消固定
                if (previousItem != null && !adapter.isStuck(previousItem)) {
                    adapter.setStickState(item,false);
                }
            } else {
                // 不固定的时候移位, 固定
                if (nextItem != null && adapter.isStuck(nextItem)) {
                    adapter.setStickState(item,true);
                }
            }
            // The row is refreshed and data marked changed even if its stuck state stayed the
            // same, because its position did change.
            adapter.notifyItemChanged(curPos);
            dataChanged = true;
        }
    }
}
