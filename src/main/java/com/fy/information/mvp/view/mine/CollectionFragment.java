/*
 * Shows the user's collected information items in a pull-to-refresh, load-more list and lets the
 * user open, like, share, uncollect or batch-delete entries. The fragment is the view for an
 * InformationListPresenter built in createPresenter9. The presenter calls back through
 * onInformationList, onLoadMoreDone, showEmpty, onDeleteSuccess and onDeleteFail. The fragment
 * calls the presenter's getCount, deleteCollections, showArticleState, showLikeState and
 * removeInformations. loadData must run before any of these callbacks, because it creates the
 * adapter and selectedList that they all use. Like and collect changes are posted as sticky
 * NamedCode events on EventBus, and like codes arriving through recieveEventBus are forwarded to
 * the adapter.
 */
package com.fy.information.mvp.view.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationBean;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.InformationContract;
import com.fy.information.mvp.presenter4.InformationListPresenter;
import com.fy.information.mvp.view.FavoriteLikeView;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.MineCollectionAdapter2;
import com.fy.information.mvp.view.adapter.SearchNewsAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.information.InformationLableListFragment;
import com.fy.information.mvp.view.risk.RiskReportDetailFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.widgets.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionFragment extends FavoriteLikeView implements View.OnClickListener, InformationContract.Presenter {
    @BindView(R.id.rv_item_list)
    RecyclerView mCollectionsRV;

    @BindView(R.id.srl_item_refresh)
    PtrFrameLayout mCollectionPTR;
    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;
    @BindView(R.id.fl_empty)
    FrameLayout mEmpty;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_go_top)
    ImageView mScrollTopIv;
    private MineCollectionAdapter2 adapter;
    @BindView(R.id.fl_edit_bottom)
    FrameLayout mEditModeBottomView;
    @BindView(R.id.tv_edit_delete)
    TextView mEditDeleteTv;
    @BindView(R.id.iv_all_select_collection)
    ImageView mSelectAllIv;
    private LinearLayoutManager layoutManager;
    /**
     * Items ticked in edit mode, created in loadData and passed to the adapter's constructor.
     * selectAllClick, the row checkboxes and onDeleteSuccess keep it in step with the select-all
     * icon.
     */
    private List<Information> selectedList;
    /**
     * Built on the first delete tap and reused afterwards; its cancel and OK buttons are routed to
     * onClick.
     */
    private android.support.v7.app.AlertDialog deleteDialog;

    @Override
    public BaseContract.BaseView createPresenter() {
        // Returns a new InformationListPresenter wrapping this fragment as its view.
        return createPresenter9();
    }

    public static CollectionFragment newInstance() {

        Bundle args = new Bundle();

        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * After the base handling, NamedCode events with code 16 or 9 (the codes the like handler
     * posts) go to the adapter's onStateChanged, and FlaggedText events go to onRefreshEvent when
     * the adapter is a StateSynchronousAdapter. Other NamedCode codes, such as the collect codes 7
     * and 8, are not forwarded.
     */
    @Override
    public void recieveEventBus(ResultBase event) {
        super.recieveEventBus(event);
        if(event instanceof NamedCode){
            NamedCode codeEvent = (NamedCode) event;
            if(codeEvent.code==16||
                    codeEvent.code==9){
                adapter.onStateChanged(codeEvent);
            }
        }else if(event instanceof FlaggedText){
            if(adapter instanceof StateSynchronousAdapter) {
                adapter.onRefreshEvent((FlaggedText) event);
            }
        }
    }

    @Override
    protected void initViews() {
        // Adds the status bar height to the header's existing top padding so the header content
        // starts below the status bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop()+statusBarHeight,mHeader.getPaddingRight(),
                mHeader.getPaddingBottom());
        mTitle.setText(getString(R.string.mine_collections));
    }

    public InformationContract.View2 createPresenter9() {
        return new InformationListPresenter(this);
    }

    /**
     * Creates selectedList and an adapter with no initial data, then wires up the load-more view
     * and listener, the divider, the item click and scroll listeners, and pull-to-refresh.
     */
    @Override
    public void loadData() {
        selectedList = new ArrayList<>();
        adapter = new MineCollectionAdapter2(null, selectedList);
        adapter.setLoadMoreView(new CollectionLoadMoreView());
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        layoutManager = new LinearLayoutManager(activity);
        setupRecyclerView(mCollectionsRV, layoutManager, adapter, new DividerItemDecoration(BaseApplication.appContext),
                null,
                new ItemClickListener(), new ScrollListener());
        setupPtr(mCollectionPTR, true);
        adapter.setTagClickListener(new SearchNewsAdapter.OnItemTagClickListener() {
            @Override
            public void onItemTagClick(int position) {
                // Tag taps do nothing in edit mode, so a tap while editing can only change the
                // selection.
                if(!adapter.isEditMode()){
                    start(InformationLableListFragment.newInstance(15, position));
                }

            }
        });
    }


    /**
     * Chooses between the empty view and the list from the adapter's current data, not from the
     * title passed in. When data is present it also ends any load-more in progress with
     * loadMoreEnd(false).
     */
    @Override
    public void onInformationTitle(String title) {
        dismissDialogs();
        List<Information> data = adapter.getData();
        if (data == null || data.isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
            mCollectionsRV.setVisibility(View.GONE);
        } else {
            mCollectionsRV.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
            adapter.loadMoreComplete();
            adapter.loadMoreEnd(false);
        }
    }

    /**
     * Replaces the whole list and stops both the refresh and load-more spinners. Only a result
     * that did not come from cache decides whether more pages exist: 7 items gives
     * loadMoreEnd(true), while 10 leaves load-more armed. A cached result leaves the end state
     * unchanged.
     */
    @Override
    public void onInformationList(List<Information> collectionList, boolean fromCache) {
        dismissDialogs();
        mEmpty.setVisibility(View.GONE);
        mCollectionsRV.setVisibility(View.VISIBLE);
        adapter.setNewData(collectionList);
        adapter.loadMoreComplete();

        mCollectionPTR.refreshComplete();
        if (!fromCache) {
            adapter.loadMoreEnd(collectionList.size() < 10);
        }
    }

    @Override
    public void onInformationEnd() {
        mCollectionPTR.refreshComplete();
    }

    @Override
    public void onLoadMoreDone(boolean end) {
        adapter.loadMoreComplete();//取消加载状态
        adapter.loadMoreEnd(end);//显示完了
    }

    @Override
    public void showEmpty() {
        dismissDialogs();
        mCollectionPTR.refreshComplete();
        mEmpty.setVisibility(View.VISIBLE);
        mCollectionsRV.setVisibility(View.GONE);
    }

    /**
     * Handled like a failed deletion: closes all dialogs and shows the delete-failed message. If
     * everything was selected, the select-all state is cleared silently and its icon reset, but
     * selectedList itself is kept.
     */
    @Override
    public void onInformationTag(String msg) {
        dismissAllDialogs();
        showMessage(getString(R.string.delete_fail));
        if(adapter.isAllSelected()) {
            adapter.deselectAllSilently();
            mSelectAllIv.setImageResource(R.mipmap.ic_unselected);
        }
    }

    /**
     * Refresh is allowed only outside edit mode and when the list cannot scroll further up, so a
     * downward drag in the middle of the list scrolls instead of refreshing.
     */
    @Override
    public boolean canPullToRefresh() {
        return !adapter.isEditMode() && !mCollectionsRV.canScrollVertically(-1);
    }

    /**
     * When a presenter exists, asks it to show loading and hides the go-top button, since the list
     * reloads from its start.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData();
        if (presenter != null) {
            ((InformationContract.View2) presenter).showLoading();
            mScrollTopIv.setVisibility(View.GONE);
        }
    }
    @OnClick(R.id.iv_left_arrow)
    void finishFragment() {
        activity.onBackPressed();
    }

    @OnClick(R.id.iv_go_top)
    void scrollTop() {
        mCollectionsRV.scrollToPosition(0);
    }

    /**
     * Toggles between all and none. selectedList is cleared in both branches; when selecting, it
     * is refilled with the items currently loaded in the adapter only.
     */
    @OnClick(R.id.iv_all_select_collection)
    void selectAllClick() {
        if(adapter.isAllSelected()){
            adapter.deselectAll();
            selectedList.clear();
            mSelectAllIv.setImageResource(R.mipmap.ic_unselected);
        }else{
            adapter.selectAll();
            selectedList.clear();
            selectedList.addAll(adapter.getData());
            mSelectAllIv.setImageResource(R.mipmap.ic_selected);
        }
    }
    /**
     * Every tap first empties the selection and resets the select-all icon, so nothing carries
     * over between edit sessions. On entering edit mode, the delete bar appears only when the
     * empty view is not showing.
     */
    @OnClick(R.id.tv_edit_delete)
    void editModeChange(){
        selectedList.clear();
        mSelectAllIv.setImageResource(R.mipmap.ic_unselected);
        if(!adapter.isEditMode()){
            adapter.enterEditMode();
            mEditDeleteTv.setText(getString(R.string.complete));
            mEditDeleteTv.setTextColor(getResources().getColor(R.color.color_e74151));
            if(mEmpty.getVisibility()!=View.VISIBLE) {
                mEditModeBottomView.setVisibility(View.VISIBLE);
            }
            else{
                mEditModeBottomView.setVisibility(View.GONE);
            }

        }else{
            mEditModeBottomView.setVisibility(View.GONE);
            mEditDeleteTv.setText(getString(R.string.edit));
            mEditDeleteTv.setTextColor(getResources().getColor(R.color.mine_333333));
            adapter.exitEditMode();
            // After a successful delete that left the list empty, leaving edit mode clears the
            // adapter and starts an automatic refresh. The flag is reset so this happens once per
            // delete.
            if (deleteSucceeded) {
                deleteSucceeded = false;
                List<Information> data = adapter.getData();
                if (data == null || data.isEmpty()) {
                    adapter.setNewData(null);
                    mCollectionPTR.autoRefresh(true);
                }
            }
        }
    }

    /**
     * Handles the delete tap in edit mode.
     */
    @OnClick(R.id.iv_delete_all_collection)
    void deleteCollectionListAction(){
        if (deleteDialog == null) {
            android.support.v7.app.AlertDialog.Builder builder =
                    new android.support.v7.app.AlertDialog.Builder(activity, R.style.AlertDialogStyle);
            View messageShow = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_collection, null, false);
            TextView cancelTV = (TextView) messageShow.findViewById(R.id.tv_cancel);
            TextView okTV = (TextView) messageShow.findViewById(R.id.tv_ok);
            cancelTV.setOnClickListener(this);
            okTV.setOnClickListener(this);
            builder.setView(messageShow);
            deleteDialog = builder.create();
        }
        // The dialog opens only when something is selected. Its window width is then set to 244dp
        // converted to pixels for the current screen density.
        if(!selectedList.isEmpty()){
            deleteDialog.show();
            WindowManager.LayoutParams attributes = deleteDialog.getWindow().getAttributes();
            attributes.width = DisplayUtils.dpToPx(BaseApplication.appContext,244.0F);
            deleteDialog.getWindow().setAttributes(attributes);
        } else {
            showMessage(getString(R.string.select_no_collection));
        }
    }

    /**
     * Handles the two dialog buttons. OK collects the get_id() of each selected item, closes the
     * dialog, shows a short loading indicator and asks the presenter to delete those ids; the
     * outcome arrives in onDeleteSuccess or onDeleteFail. With nothing selected, OK only shows a
     * message and the dialog stays open.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            if (deleteDialog != null) {
                deleteDialog.dismiss();
            }

        } else if (i == R.id.tv_ok) {
            List<String> deleteIds = new ArrayList<>();
            if(!selectedList.isEmpty()) {
                Iterator<Information> iterator = selectedList.iterator();
                while (iterator.hasNext()) {
                    Information removedInfo = iterator.next();
                    deleteIds.add(removedInfo.get_id());
                }
                deleteDialog.dismiss();
                showShortLoading();
                ((InformationContract.View2) presenter).deleteCollections(deleteIds);
            }else {
                showMessage(getString(R.string.collection_unselected));
            }

        }
    }

    /**
     * Shows the go-top button once the last visible item's position is above 10 (position 11 shows
     * it, 10 hides it). The null checks matter because unbinding sets mScrollTopIv to null.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager != null ) {
                int first = layoutManager.findLastVisibleItemPosition();
                if (mScrollTopIv != null) {
                    if (first > 10) {
                        mScrollTopIv.setVisibility(View.VISIBLE);
                    } else {
                        mScrollTopIv.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * Position of the last row opened outside edit mode. onFragmentResult uses it to remove that
     * row; it stays -1 until a row is opened.
     */
    private int clickedPosition = -1;

    class ItemClickListener extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            // Taps are ignored in edit mode. Items of type "original" open the risk report detail
            // and all others open the generic detail. Both use request code 1028, which
            // onFragmentResult checks.
            if(!adapter.isEditMode()) {
                clickedPosition = position;
                Information item = (Information) baseQuickAdapter.getItem(position);
                if(TextUtils.equals("original", item.getType())){
                    startForResult(RiskReportDetailFragment.newInstance(item.getRid()), 1028);
                }else {
                    startForResult(DetailFragment.newInstance(item.getType(), item.getCid(), item.getRid()), 1028);
                }
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
            int id = view.getId();
            Information item = (Information) adapter1.getItem(position);
            switch (id) {
                // Selection toggle. Deselecting any item while everything is selected clears the
                // select-all state silently. Selecting the last unselected item, for example the
                // 20th of 20 loaded, switches select-all on. contains and remove rely on
                // Information's equals.
                case R.id.iv_item_collection:
                    ImageView icon = (ImageView) view;
                    if(selectedList.contains(item)){
                        selectedList.remove(item);
                        icon.setImageResource(R.mipmap.ic_unselected);
                        if(adapter.isAllSelected()) {
                            adapter.deselectAllSilently();
                            mSelectAllIv.setImageResource(R.mipmap.ic_unselected);
                        }
                    }else{
                        selectedList.add(item);
                        icon.setImageResource(R.mipmap.ic_selected);
                        if(selectedList.size()==adapter.getData().size()) {
                            adapter.selectAllSilently();
                            mSelectAllIv.setImageResource(R.mipmap.ic_selected);
                        }
                    }
                    break;
                // Uncollect acts only outside edit mode and on items currently collected, so the
                // posted code is 8 here. The presenter receives the current flag, then removeItem
                // drops the row locally.
                case R.id.iv_collection:
                    if(!adapter.isEditMode()) {
                        if(item.isCollect()) {
                            String cid = item.getCid();
                            ActionParam param = new ActionParam(item.getRid(), item.getType(),
                                    cid, String.valueOf(item.getDataType()));
                            NamedCode remove = new NamedCode(item.getRid(), item.isCollect() ? 8 : 7);
                            EventBus.getDefault().postSticky(remove);
                            ((InformationContract.View2) presenter).showArticleState(item.isCollect(), param);
                            removeItem(position);
                        }
                    }
                    break;

                // Sends the current like flag to showLikeState and posts 16 when the item was
                // liked or 9 when not. These are the same codes recieveEventBus passes to the
                // adapter's onStateChanged.
                case R.id.iv_zan:
                case R.id.tv_zan_count:
                     {
                         if(!adapter.isEditMode()) {
                             String cid1 = item.getCid();
                             ActionParam param = new ActionParam(item.getRid(), item.getType(),
                                     cid1, String.valueOf(item.getDataType()));
                             ((InformationContract.View2) presenter).showLikeState(item.isThumbsUp(), param);
                             EventBus.getDefault().postSticky(new NamedCode(item.getRid(), item.isThumbsUp() ? 16 : 9));
                         }

                    }
                    break;
                // Falls back to the first entry of getCompanyList, then of getCompanies, when the
                // item's cid is empty. If both lists have entries, the getCompanies cid wins
                // because it is read last. The stock page opens, after an analytics event, only
                // when a cid was found.
                case R.id.tv_company:
                    if (!adapter.isEditMode()) {
                        String cid = item.getCid();
                        if (TextUtils.isEmpty(cid)) {
                            if (item.getCompanyList() != null && !item.getCompanyList().isEmpty()) {
                                InformationBean.Company company1 = (InformationBean.Company) item.getCompanyList().get(0);
                                cid = company1.getCid();
                            }
                            if (item.getCompanies() != null && !item.getCompanies().isEmpty()) {
                                InformationBean.Company company1 = (InformationBean.Company) item.getCompanies().get(0);
                                cid = company1.getCid();
                            }
                        }
                        if (!TextUtils.isEmpty(cid)) {
                            AnalyticsUtils.trackEvent("action_stockDetail_enter", "source", "关联公司");
                            start(FreeOptionStockSwitchFragment.newInstance(cid));
                        }
                    }
                    break;

                case R.id.iv_share: {
                    if (!adapter.isEditMode()) {
                        String title, summary;
                        // Rows of view type 63 use the question and answer as the share title and
                        // summary; all other rows use the title and summary.
                        if (adapter.getItemViewType(position) == 63) {
                            title = item.getQuestion();
                            summary = item.getAnswer();
                        } else {
                            title = item.getTitle();
                            summary = item.getSummary();
                        }
                        ShareUtils.showWebShareDialog(activity, item.getUrl(), title, summary, null, item.getType(), item.getRid());
                    }
                }
                break;
                default:
                    if (!adapter.isEditMode()) {
                        com.socks.library.KLog.d("informationLog", "useless view clicked!");
                    }
            }
        }
    }
    /**
     * Set by onDeleteSuccess and read and reset by editModeChange when leaving edit mode, to
     * decide whether an emptied list should reload.
     */
    private boolean deleteSucceeded = false;
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // the opened detail page reported result 258: drop that item from the list
        if (resultCode == 258 && requestCode == 1028) {
            removeItem(clickedPosition);
        }
    }
    /**
     * Removes the row from the adapter's list in place and sends a single-item removal notice
     * instead of replacing the data, then passes the removed item to the presenter's
     * showInformation. The go-top button is hidden once 10 or fewer items remain, and the empty
     * view shows at zero. A position at or past the end of the list is ignored.
     */
    private void removeItem(int position){
        List<Information> data = adapter.getData();
        if (data != null && data.size() > position) {//删除
            Information remove = data.remove(position);
            ((InformationContract.View2) presenter).showInformation(remove);
            adapter.notifyItemRemoved(position);
            if (data.size() <= 10) {
                mScrollTopIv.setVisibility(View.GONE);
            }
            if(data.isEmpty()){
                mCollectionsRV.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each load-more request from the adapter is passed to the presenter's getCount.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            ((InformationContract.View2) presenter).getCount();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_collection_push_list;
    }

    /**
     * The kept items are a copy of the current data minus selectedList. removeInformations and the
     * per-item events below still need the selection, so clearing it must stay last. If everything
     * was selected and nothing remains, select-all, the bottom bar and go-top are reset. Otherwise
     * go-top shows only when 10 or more items are kept: 12 kept shows it, 9 hides it. Load-more is
     * re-enabled only outside edit mode.
     */
    @Override
    //删除成功后返回
    public void onDeleteSuccess() {
        dismissLoading();
        deleteSucceeded = true;
        showMessage(getString(R.string.delete_success));
        List<Information> undeletedList = copyList(adapter.getData());
        undeletedList.removeAll(selectedList);
        ((InformationContract.View2) presenter).removeInformations(selectedList);
        if(adapter.isAllSelected()&&undeletedList.isEmpty()){
            adapter.deselectAllSilently();
            mSelectAllIv.setImageResource(R.mipmap.ic_unselected);
            mEditModeBottomView.setVisibility(View.GONE);
            mScrollTopIv.setVisibility(View.GONE);
        } else if(undeletedList.size() < 10){
            mScrollTopIv.setVisibility(View.GONE);
        }else {
            mScrollTopIv.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(undeletedList);
        adapter.setEnableLoadMore(!adapter.isEditMode());
        // Each deleted item gets a sticky NamedCode: 8 when it is still marked collected, 7
        // otherwise. These are the same codes the single uncollect button uses.
        Iterator<Information> iterator = selectedList.iterator();
        while (iterator.hasNext()) {
            Information removedInfo = iterator.next();
            String rid = removedInfo.getRid();
            int eventCode = removedInfo.isCollect() ? 8 : 7;
            EventBus.getDefault().postSticky(new NamedCode(rid, eventCode));
        }
        selectedList.clear();
    }
    /**
     * selectedList is kept; only a full select-all state is cleared silently, and its icon reset.
     */
    @Override
    //删除失败后返回
    public void onDeleteFail(String msg) {
        dismissLoading();
        showMessage(getString(R.string.delete_fail));
        if(adapter.isAllSelected()) {
            adapter.deselectAllSilently();
            mSelectAllIv.setImageResource(R.mipmap.ic_unselected);
        }
    }
    /**
     * Returns a new ArrayList holding the same elements, so removeAll in onDeleteSuccess does not
     * change the adapter's current list. The Information objects themselves are shared.
     */
    public List<Information> copyList(List<Information> from){
        List<Information> dest = new ArrayList<>(from);
        return dest;
    }
}
