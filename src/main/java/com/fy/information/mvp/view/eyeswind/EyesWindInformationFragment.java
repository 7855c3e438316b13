/*
 * Shows one of three feed lists in a pull-to-refresh RecyclerView, with the adapter, header and
 * click routing chosen from the integer given to newInstance (15, 47 or 31). initParams builds the
 * adapter and wires the refresh, load-more, scroll and click handlers. onRefreshData asks the
 * presenter for data, and the HolderListErrorView callbacks fill the list and the topic header or
 * show the empty state. EventBus events keep follow and viewed states in step across screens.
 * Delayed tasks end a refresh or load-more that hangs, and video-adapter callbacks map their
 * positions back to data items by removing header offsets.
 */
package com.fy.information.mvp.view.eyeswind;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.fyplayer.VideoListHelper;
import com.fy.information.R;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.Information2;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.RangePair;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TitledCode;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.eyeswind.HolderListContract;
import com.fy.information.mvp.presenter.eyeswind.RiskEyeV2Presenter;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.mvp.view.FavoriteLikeFragmentView;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.BaseAdapter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.DynamicInformationAdapter;
import com.fy.information.mvp.view.adapter.DynamicInformationScreenAdapter;
import com.fy.information.mvp.view.adapter.DynamicRiskAdapter;
import com.fy.information.mvp.view.adapter.EyesWindTopicHeaderAdapter;
import com.fy.information.mvp.view.adapter.InformationPagerAdapter;
import com.fy.information.mvp.view.adapter.OriginNewsAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.detail.InfoDetailFragment;
import com.fy.information.mvp.view.detail.SpecialDetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.AvatarDecoration;
import com.fy.information.widgets.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 动态 & 快讯 fragment
 */

public class EyesWindInformationFragment extends FavoriteLikeFragmentView<HolderListContract.HolderListView> implements View.OnClickListener, HolderListContract.HolderListErrorView, DynamicInformationAdapter.OnItemActionListener {
	/**
	 * Key under which newInstance stores the item type and initParams reads it back. Both must use this
	 * same key.
	 */
	private final static String ITEM_TYPE_FLAG = "flag_item_type";

	@BindView(R.id.rv_item_list)
	RecyclerView mItemListRv;                       // item列表

	@BindView(R.id.srl_item_refresh)
	PtrFrameLayout mItemPTR;                        // 控制刷新
	/**
	 * Kept in a field so that onRefreshData can cancel the pending timeout with removeCallbacks; a
	 * new lambda on each call could not be removed.
	 */
	private final Runnable stopRefreshTask = () -> stopRefreshIfActive();
	@BindView(R.id.rv_screen)
	RecyclerView rvScreen;
	@BindView(R.id.iv_srcreen)
	ImageView ivSrcreen;
	@BindView(R.id.top_srcreen_layout)
	RelativeLayout topScreenLayout;

	/**
	 * Assigned only for item type 47, and read only under that same check.
	 */
	private TextView bottomTextView;

	private int itemType;

	/**
	 * Null until setScrollCallback is called, so ScrollListener checks it before use.
	 */
	private InformationPagerAdapter.ImageVisibilityToggle scrollCallback;

	private RecyclerView headerRecyclerView;

	/**
	 * The header row that opens the topic list, built only for type 47; appendHolderErrorItems
	 * shows or hides it.
	 */
	private RelativeLayout topicLayout;

	private BaseQuickAdapter adapter;

	/**
	 * topicList backs topicHeaderAdapter, and dataList holds a copy of the last page given to
	 * showHolderErrorItems.
	 */
	private ArrayList<Information2> topicList, dataList;

	/**
	 * Null unless the type is 47, which is why the event handlers test it before use.
	 */
	EyesWindTopicHeaderAdapter topicHeaderAdapter;

	DynamicInformationScreenAdapter screenAdapter;

	/**
	 * Set by createAdapter to 1, 2 or 0 for types 15, 47 and 31, and sent as the first value of
	 * the RangePair refresh event.
	 */
	private int tabType;
	private final String dataKey = "current_data";
	/**
	 * True only until the first onRefreshData call, so the presenter learns which request is the
	 * initial load.
	 */
	private boolean firstLoad = true;

	/**
	 * The fragment must be built here: initParams reads the type from getArguments(), which is
	 * null for a fragment created without arguments.
	 */
	public static EyesWindInformationFragment newInstance(int itemType) {
		EyesWindInformationFragment result = new EyesWindInformationFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ITEM_TYPE_FLAG, itemType);
		result.setArguments(bundle);
		return result;
	}

	/**
	 * Hands a copy of the list to both the presenter and the adapter, then clears the load-more
	 * and refresh indicators.
	 */
	private void showTopicList(List<Information2> topicList) {
		List<Information2> list = copyList(topicList);
		multiStateView.showContent();
		mItemListRv.setVisibility(View.VISIBLE);
		presenter.appendHolders(list);
		adapter.setNewData(list);
		adapter.loadMoreComplete();
		mItemPTR.refreshComplete();
	}

	/**
	 * Shallow copy: the new list holds the same Information2 objects, so only adding or removing
	 * items stays separate from the source.
	 */
	private List<Information2> copyList(List<Information2> list) {
		List<Information2> result = new ArrayList<>();
		for (Information2 information : list) {
			result.add(information);
		}
		return result;
	}

	@Override
	public boolean canPullToRefresh() {
		// canScrollVertically(-1) is false only when the list cannot move further up, so a pull
		// refreshes only from the very top.
		return !mItemListRv.canScrollVertically(-1);
	}

	/**
	 * Uses the same threshold of 10 as ScrollListener; false while no layout manager is set.
	 */
	public boolean isScrolledPastThreshold() {
		LinearLayoutManager LinearLayoutManager = (LinearLayoutManager) mItemListRv.getLayoutManager();
		return LinearLayoutManager != null && LinearLayoutManager.findFirstVisibleItemPosition() >= 10;
	}

	/**
	 * The adapter must exist before the type-specific branches, because type 47 adds its header to
	 * it; for a type other than 15, 47 or 31, createAdapter returns null and the list wiring below
	 * is skipped.
	 */
	@Override
	public void initParams(@NonNull Bundle savedInstanceState) {
		// appendHolderErrorItems refills this same topicList and only notifies the header adapter built on it,
		// so it must be cleared and refilled, never replaced.
		topicList = new ArrayList<>();
		dataList = new ArrayList<>();
		itemType = getArguments().getInt(ITEM_TYPE_FLAG);
		adapter = createAdapter(itemType);
		showEmptyWithHeader = true;

		if (adapter != null) {
			// The load-more view and listener are set before setupRecyclerView attaches the
			// adapter to the list.
			adapter.setLoadMoreView(new CollectionLoadMoreView());
			adapter.setOnLoadMoreListener(new LoadMoreListener());
			setupRecyclerView(mItemListRv, new LinearLayoutManager(_mActivity), adapter,
					new AvatarDecoration(BaseApplication.appContext), null, new ItemClickAndChildHandler(), new ScrollListener());
			setupPtr(mItemPTR, dataList.isEmpty());
			if (!dataList.isEmpty()) {
				showTopicList(dataList);
			}
		}

		if (itemType == 15) {
			//去掉了动画
			mItemListRv.setItemAnimator(null);
			topScreenLayout.setVisibility(View.GONE);
		} else if (itemType == 47) {
			// Inflated without a parent; addHeaderView below attaches it to the list adapter.
			View inflate = LayoutInflater.from(BaseApplication.appContext).inflate(R.layout.eyeswind_topic_header_layout, null, false);
			headerRecyclerView = inflate.findViewById(R.id.eyeswind_topic_header_recycler);
			topicLayout = inflate.findViewById(R.id.topic_layout);
			topicLayout.setOnClickListener(this);
			bottomTextView = inflate.findViewById(R.id.tv_bottom);
			topScreenLayout.setVisibility(View.GONE);
			topicHeaderAdapter = new EyesWindTopicHeaderAdapter(topicList, 3);
			adapter.addHeaderView(inflate);
			setupRecyclerView(headerRecyclerView, new LinearLayoutManager(_mActivity), topicHeaderAdapter,
					new DividerItemDecoration(BaseApplication.appContext), null, new ItemClickHandler(), null);
		} else if (itemType == 31) {
			topScreenLayout.setVisibility(View.GONE);
		}

		// The cast requires every adapter returned by createAdapter to be a BaseAdapter.
		setupListAdapter(mItemListRv, (BaseAdapter) adapter, R.id.fl_eye_container);

		// Retry from the error or empty state reruns the refresh through onTipClick.
		multiStateView.setRetryListener((view) -> onTipClick(view));
	}

	/**
	 * Ignored once the fragment is detached; otherwise it shows the content view and starts the
	 * pull-to-refresh from code.
	 */
	private void onTipClick(View view) {
		if (!isNotAttached()) {
			multiStateView.showContent();
			mItemPTR.autoRefresh();
		}
	}

	/**
	 * Routes each event by type: NamedCode updates item state, FlaggedText marks items in both the
	 * list and the header, TypeCodeResult forces a refresh, and TitledCode updates follow state in
	 * the header.
	 */
	@Override
	public void recieveEventBus(ResultBase event) {
		super.recieveEventBus(event);
		if (event instanceof NamedCode) {
			if (adapter instanceof StateSynchronousAdapter) {
				((StateSynchronousAdapter) adapter).onStateChanged((NamedCode) event);
			}
		} else if (event instanceof FlaggedText) {
			if (adapter instanceof StateSynchronousAdapter) {
				((StateSynchronousAdapter) adapter).onRefreshEvent((FlaggedText) event);
			}
			if (topicHeaderAdapter != null) {
				topicHeaderAdapter.onRefreshEvent((FlaggedText) event);
			}
		} else if (event instanceof TypeCodeResult) {
			mItemPTR.autoRefresh(true);
		} else if (event instanceof TitledCode) {
			if (topicHeaderAdapter != null) {
				topicHeaderAdapter.onFollowChanged((TitledCode) event);
			}
		}
	}

	@Override
	public void showHolderErrorItems(List<Information2> data) {
		hideLoading();
		multiStateView.showContent();
		mItemListRv.setVisibility(View.VISIBLE);
		dataList.clear();
		dataList.addAll(data);
		adapter.setNewData(data);
		adapter.loadMoreComplete();
		mItemPTR.refreshComplete();
		if (itemType == 47) {
			bottomTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setHolderErrorVisible(boolean hasMore) {
		adapter.loadMoreComplete();
		adapter.loadMoreEnd(hasMore);
	}

	@Override
	public void onFinish() {
		mItemPTR.refreshComplete();
	}

	@Override
	public void appendHolderErrorItems(List<Information2> data) {
		if (data != null) {
			topicList.clear();
			topicList.addAll(data);
			topicHeaderAdapter.notifyDataSetChanged();
			topicLayout.setVisibility(View.VISIBLE);
		} else {
			topicLayout.setVisibility(View.GONE);
		}
		if (topicList.size() == 0) {
			topicLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setHolderErrorState(int position, boolean status) {
		org.greenrobot.eventbus.EventBus.getDefault().post(new TitledCode
				(((Information2) topicHeaderAdapter.getItem(position)).getId(), status ? 22 : 21));
		topicList.get(position).setFollowerStatus(!status);
		topicHeaderAdapter.notifyDataSetChanged();
	}

	@Override
	public void hideHolderError() {
		hideLoading();
		mItemPTR.refreshComplete();
		if (itemType == 47) {
			bottomTextView.setVisibility(View.GONE);
			mItemListRv.setVisibility(View.VISIBLE);
		} else {
			multiStateView.showEmpty();
			mItemListRv.setVisibility(View.GONE);
		}
	}


	@Override
	public void showHolderErrorMessage(String errmsg) {
		hideLoading();
		if (adapter != null && adapter.getData().isEmpty()) {
			hideHolderError();
		} else if (mItemPTR.isRefreshing()) {
			mItemPTR.refreshComplete();
		} else if (adapter.isLoading()) {
			adapter.loadMoreEnd(true);
		}
	}

	@Override
	public HolderListContract.HolderListView createPresenter() {
		return newPresenter();
	}

	public HolderListContract.HolderListView newPresenter() {
		return new RiskEyeV2Presenter(EyesWindInformationFragment.this);
	}

	public void setScrollCallback(InformationPagerAdapter.ImageVisibilityToggle scrollCallback) {
		this.scrollCallback = scrollCallback;
	}

	@Override
	public void onRefreshData() {
		if (presenter != null) {
			if ((adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) || itemType != 127) {
				RangePair refreshEvent = new RangePair(tabType, 0x40100 | itemType);
				org.greenrobot.eventbus.EventBus.getDefault().postSticky(refreshEvent);
			}
			presenter.setHolderState(itemType, firstLoad);
			if (firstLoad) {
				firstLoad = false;
			}
			// 超时后结束刷新
			mItemPTR.removeCallbacks(stopRefreshTask);
			// Any earlier timeout is removed first, so only one is pending and the 8 s count
			// starts from the latest refresh.
			mItemPTR.postDelayed(stopRefreshTask, 8000);
		}
	}

	/**
	 * The null check covers the task running after unbind has cleared mItemPTR.
	 */
	private void stopRefreshIfActive() {
		if (this.mItemPTR != null && this.mItemPTR.isRefreshing()) {
			this.mItemPTR.refreshComplete();
		}
	}

	public void scrollToTop() {
		mItemListRv.scrollToPosition(0);
	}

	public void refreshIfNotEmpty() {
		// Does nothing on an empty list; otherwise it jumps to the top before refreshing so the
		// header is in view.
		if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
			mItemListRv.scrollToPosition(0);
			mItemPTR.autoRefresh(true);
		}
	}

	public void refreshIfNeeded(boolean holderChanged) {
		if (holderChanged) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPausePage() {
		super.onPausePage();//fragment自己的一些pause处理
		if (adapter instanceof DynamicInformationAdapter) {
			VideoListHelper videoHelper = ((DynamicInformationAdapter) adapter).getVideoPlayer();
			if (!videoHelper.getVideoHelper().isIdle()) {
				videoHelper.resetVideo();
				adapter.notifyItemChanged(videoHelper.getVideoHelper().getPlayPosition());
			}
		}
	}

	@Override
	public void onStopView() {
		super.onStopView();
		if (adapter instanceof DynamicInformationAdapter) {
			VideoListHelper videoHelper = ((DynamicInformationAdapter) adapter).getVideoPlayer();
			videoHelper.release();
		}
	}

	/**
	 * 创建adapter
	 */
	private BaseQuickAdapter<Information2, BaseViewHolder> createAdapter(int flag) {
		// 15 gives the video feed adapter with this fragment as its action listener, 47 gives
		// OriginNewsAdapter and 31 gives DynamicRiskAdapter. Any other value returns null and
		// leaves tabType unchanged.
		BaseQuickAdapter<Information2, BaseViewHolder> result = null;
		if (flag == 15) {
			tabType = 1;
			result = new DynamicInformationAdapter(_mActivity, null, mItemListRv);
			((DynamicInformationAdapter) result).setOnItemActionListener(EyesWindInformationFragment.this);
		} else if (flag == 47) {
			tabType = 2;
			result = new OriginNewsAdapter();
		} else if (flag == 31) {
			tabType = 0;
			result = new DynamicRiskAdapter();
		}
		return result;
	}

	public int getItemType() {
		return itemType;
	}

	/**
	 * Click handling for the topic header list. Detail screens start from the grandparent
	 * fragment, so this fragment must sit two levels below a MainFragment.
	 */
	class ItemClickHandler extends OnItemClickListener {
		@Override
		public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
			Information2 information2 = (Information2) adapter.getItem(position);
			if (information2.getSceneType() == 0) {
				// 不处理
			} else {
				if (itemType == 15) {
					((MainFragment) getParentFragment().getParentFragment()).start(InfoDetailFragment.Companion.newInstance(information2.getSpecialId(), information2.getId(), information2.getType(), 0));
				} else if (itemType == 47) {
					((MainFragment) getParentFragment().getParentFragment()).start(SpecialDetailFragment.Companion.newInstance(information2.getId()));
				} else if (itemType == 31) {
					((MainFragment) getParentFragment().getParentFragment()).start(DetailFragment.newInstance(information2.getType(), information2.getCid(), information2.getId()));
				}
			}
		}

		@Override
		public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
			int vid = view.getId();
			Information2 information2 = (Information2) adapter.getItem(position);
			// Following needs a login token; without one the login screen opens instead.
			if (vid == R.id.tv_follow) {
				if (UserSettings.hasToken()) {
					presenter.showHolderState(position, information2.getId(), information2.isFollowerStatus());
				} else {
					getRootFragment().start(LoginFragment.newInstance());
				}
			}
		}
	}

	/**
	 * Click handling for the main list: items with sceneType 0, 23 or 24 do not open. Others are
	 * marked viewed in the adapter, then a sticky FlaggedText lets other lists mark the same id.
	 */
	class ItemClickAndChildHandler extends OnItemClickListener {
		@Override
		public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
			Information2 information2 = (Information2) adapter.getItem(position);
			if (information2.getSceneType() != 0 && information2.getSceneType() != 23
					&& information2.getSceneType() != 24) {

				Information2 item = (Information2) EyesWindInformationFragment.this.adapter.getItem(position);
				if (item != null) {
					String holderId = item.getId();
					if (!TextUtils.isEmpty(holderId)) {
						((StateSynchronousAdapter) EyesWindInformationFragment.this.adapter).saveViewedMessage(holderId);
						org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FlaggedText(holderId, true));
					}
				}
				//持仓动态
				if (itemType == 15) {
					((MainFragment) getParentFragment().getParentFragment()).start(InfoDetailFragment.Companion.newInstance(information2.getSpecialId(),
							information2.getId(), information2.getType(), 0));
				} else if (itemType == 47) {//眼望快讯专辑
					((MainFragment) getParentFragment().getParentFragment()).start(InfoDetailFragment.Companion.newInstance(information2.getSpecialId(),
							information2.getId(), information2.getType(), 1));
				} else if (itemType == 31) {
					((MainFragment) getParentFragment().getParentFragment()).start(DetailFragment.newInstance(information2.getType(),
							information2.getCid(), information2.getId()));
				}
			}
		}

		@Override
		public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
			int vid = view.getId();
			Information2 information2 = (Information2) adapter.getItem(position);
			String cid = information2.getCid();
			if (vid == R.id.tv_company) {//公司
				// With no cid on the item, the first company of companyList is used, but a
				// non-empty companies list overrides it. For example, companyList [A] and
				// companies [B] gives B's cid.
				if (TextUtils.isEmpty(cid)) {
					if (information2.getCompanyList() != null && !information2.getCompanyList().isEmpty()) {
						cid = information2.getCompanyList().get(0).getCid();
					}
					if (information2.getCompanies() != null && !information2.getCompanies().isEmpty()) {
						cid = information2.getCompanies().get(0).getCid();
					}
				}
				if (!TextUtils.isEmpty(cid)) {
					AnalyticsUtils.trackEvent("action_stockDetail_enter", "source", "\u5173\u8054\u516c\u53f8");
					((me.yokeyword.fragmentation.SupportFragment) getParentFragment().getParentFragment()).start(FreeOptionStockSwitchFragment.newInstance(cid));
				}
			} else if (vid == R.id.tv_status) {
				((MainFragment) getParentFragment().getParentFragment()).start(SpecialDetailFragment.Companion.newInstance(information2.getSpecialId()));
			} else {
				com.socks.library.KLog.d("informationLog", "useless view clicked!");
			}
		}
	}

	/**
	 * Shows the callback's view once the first visible adapter position is 10 or more and hides it
	 * below that: position 9 hides, 10 shows. The header counts as a position.
	 */
	class ScrollListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			View firstChild = recyclerView.getChildAt(0);
			if (firstChild != null) {
				final int firstVisiblePosition = recyclerView.getChildAdapterPosition(firstChild);
				if (scrollCallback != null) {
					if (firstVisiblePosition >= 10) {
						scrollCallback.show();
					} else {
						scrollCallback.hide();
					}
				}

			}
		}
	}

	/**
	 * Sends no request itself. It records getHolderCount at request time, and after 6 s, if
	 * loading is still on and getHolderTotal still equals that count, it clears the spinner.
	 */
	class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

		@Override
		public void onLoadMoreRequested() {
			final long currentSize = presenter.getHolderCount(itemType);
			// 超时后若数据未变化则结束加载
			mItemListRv.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (adapter != null && adapter.isLoading() && presenter != null && presenter.getHolderTotal() == currentSize) {
						adapter.loadMoreComplete();
					}
				}
			}, 6000);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.topic_layout) {
			((MainFragment) getParentFragment().getParentFragment()).start(EyesWindTopicInformationFragment.newInstance(47));
		}
	}


	@Override
	public boolean onBackPressedSupport() {
		if (adapter instanceof DynamicInformationAdapter) {
			if(((DynamicInformationAdapter) adapter).getVideoPlayer().onBackPressed()){
				return true;
			}
		}
		return super.onBackPressedSupport();
	}

	@Override
	public void onThumbUpChanged(int position, boolean isFavoriteView) {
		if (UserSettings.hasToken()) {
			position = position - adapter.getHeaderLayoutCount();
			Object info = adapter.getItem(position - 1);
			if (info instanceof Information2) {
				Information2 bean = (Information2) info;
				boolean statusValue = !bean.isThumbsUp();
				((HolderListContract.HolderListView) presenter).showLikeState(statusValue, toRequestParam(bean));
			}
		} else {
			((DynamicInformationAdapter) adapter).getVideoPlayer().resumePlayer();
			if (!isFavoriteView) {
				getRootFragment().start(LoginFragment.newInstance());
			} else {
				Intent intent = new Intent(_mActivity, ContainerActivity.class);
				//to login
				intent.putExtra("tofragment", 4);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onCollectChanged(int position, boolean isFavoriteView) {
		if (UserSettings.hasToken()) {
			position = position - adapter.getHeaderLayoutCount();
			Object info = adapter.getItem(position - 1);
			if (info instanceof Information2) {
				Information2 bean = (Information2) info;
				boolean status = !bean.isCollection();
				((HolderListContract.HolderListView) presenter).showArticleState(status, toRequestParam(bean));
			}
		} else {
			((DynamicInformationAdapter) adapter).getVideoPlayer().resumePlayer();
			if (!isFavoriteView) {
				getRootFragment().start(LoginFragment.newInstance());
			} else {
				Intent intent = new Intent(_mActivity, ContainerActivity.class);
				//to login
				intent.putExtra("tofragment", 4);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onMoreClick(int position) {
		position = position - adapter.getHeaderLayoutCount();
		Object info = adapter.getItem(position - 1);
		if (info instanceof Information2) {
			Information2 bean = (Information2) info;
			ShareUtils.showShareDialogByType(_mActivity, bean.getUrl(), bean.getName(), null, bean.getVideoCover(), bean.getType(), bean.getId(), 0,getRootFragment());
		}
	}

	@Override
	public void onVideoFullscreenClick(int position) {
		position = position - adapter.getHeaderLayoutCount();
		Object info = adapter.getItem(position - 1);
		if (info instanceof Information2) {
			Information2 bean = (Information2) info;
			ShareUtils.showShareDialogByType(_mActivity, bean.getUrl(), bean.getName(), null, bean.getVideoCover(), bean.getType(), bean.getId(), 1,null);
		}
	}

	@Override
	public void onItemClick(int position) {
		if (adapter instanceof DynamicInformationAdapter) {
			position = position - adapter.getHeaderLayoutCount();
			Information2 informationBean = (Information2) adapter.getItem(position);
			if (informationBean == null || TextUtils.isEmpty(informationBean.getId())) {
			} else {
				presenter.showHolderError(informationBean.getId());
			}
		}
	}

	/**
	 * Copies the five fields the presenter's like and collect calls take, with dataType turned
	 * into a string.
	 */
	private ActionParam toRequestParam(Information2 bean) {
		ActionParam requestParam = new ActionParam();
		requestParam.setCid(bean.getCid());
		requestParam.setDataType(String.valueOf(bean.getDataType()));
		requestParam.setId(bean.getId());
		requestParam.setOrigin(bean.getOrigin());
		requestParam.setType(bean.getType());
		return requestParam;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_eyeswind_information_list;
	}
}
