/*
 * Drives the special-album screen: it subscribes to or unsubscribes from a special, loads several
 * lists of Information2 items and records video plays. Each method gets a Retrofit call from the
 * API service and runs it through an ApiRequest builder that shares the inherited
 * compositeDisposable. Results pass a status check before reaching the attached HolderListView,
 * and most failures go to the inherited errorConsumer. The paged loads use sort 0 as the first
 * page, pick mode 0 only for a refreshed first page, and enable caching only for first pages. The
 * play recorder has its own callbacks, which only log.
 */
package com.fy.information.mvp.model.eyeswind;

import android.widget.Toast;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.EmptyInfo;
import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.contract.eyeswind.HolderListContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 风眼专辑页的Presenter
 */
public class VideoPresenter extends InteractPresenter<HolderListContract.HolderListView>
		implements HolderListContract.HolderListPresenter {
	
	public VideoPresenter(HolderListContract.HolderListView view) {
		super(view);
	}
	
	/**
	 * 风眼订阅
	 *
	 * @param position  位置
	 * @param specialId 专辑Id
	 * @param subscribe 是否订阅
	 */
	@Override
	public void loadHolder(int position, String specialId, boolean subscribe) {
		// specialId is sent as given. The subscribe flag (already subscribed) chooses the unsubscribe
		// endpoint, otherwise subscribe; both are parsed as EmptyInfo.
		Map<String, String> param = new HashMap<>();
		param.put("specialId", specialId);
		param.put("sign", UserSettings.getSignature());
		Call verifyResultCall;
		if (subscribe) {
			verifyResultCall = getApiService().unsubscribeSpecial(param);
		} else {
			verifyResultCall = getApiService().subscribeSpecial(param);
		}
		new ApiRequest.Builder()
				.setCall(verifyResultCall)
				.setResponseType(EmptyInfo.class)
				.setCompositeDisposable(compositeDisposable)
				.setOnSuccess(
						new Consumer<EmptyInfo>() {
							@Override
							public void accept(EmptyInfo response) throws Exception {
								// Position and the original subscribe flag are captured so the
								// handler can update the right row.
								onSpecialSubscribed(position, subscribe, response);
							}
						})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
	
	/**
	 * 风眼订阅验证后
	 *
	 * @param position  位置
	 * @param subscribe 订阅
	 * @param response  参数
	 */
	private void onSpecialSubscribed(int position, boolean subscribe, EmptyInfo response)
			throws Exception {
		if (getView() == null) {
			return;
		}
		// Success needs both a success status and the exact message "success!". Any other reply
		// shows the server's message in a long toast on the application context, and the row is
		// not toggled.
		if (isSuccess(response.getStatus()) && response.getMessage().equals("success!")) {
			// The view receives the flag as it was before the request; for example, it gets true
			// after a successful unsubscribe.
			getView().toggleHolder(position, subscribe);
		} else {
			Toast.makeText(BaseApplication.appContext, response.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void loadHolderState(long sort, boolean refresh) {
		// No request is made without an attached view.
		if (getView() == null) {
			return;
		}
		boolean isFirstPage = sort == 0L;
		// Sort 0 with refresh true gives mode 0, and sort 0 with refresh false gives mode 1. Any
		// nonzero sort gives mode 1 and is sent as a Long.
		int mode = isFirstPage && refresh ? 0 : 1;
		
		Map<String, Object> param = new HashMap<>();
		param.put("sign", UserSettings.getSignature());
		if (sort != 0L) {
			param.put("sort", sort);
		}
		Call videoCall = getApiService().searchRiskEyeNews(param);
		String key = videoCall.request().url().toString()
				.concat("_sign_").concat(UserSettings.getSignature());
		new ApiRequest.Builder()
				.setCall(videoCall)
				.setMode(mode)
				.setResponseType(new TypeToken<BaseListBean<Information2>>() {
				}.getType())
				.setCompositeDisposable(compositeDisposable)
				.setCacheEnabled(isFirstPage)
				.setUrl(key)
				.setOnSuccess(
						new Consumer<BaseListBean<Information2>>() {
							@Override
							public void accept(BaseListBean<Information2> response) throws Exception {
								// Mode and sort are forwarded because the handler chooses its
								// thumb-state step from them.
								onVideosLoaded(mode, sort, response);
							}
						})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
	
	/**
	 * 风眼视频页加载后
	 *
	 * @param mode     模式
	 * @param sort     序号
	 * @param response 内容
	 */
	private void onVideosLoaded(int mode, long sort, BaseListBean<Information2> response)
			throws Exception {
		if (getView() == null) {
			return;
		}
		if (isSuccess(response.getStatus())) {
			List<Information2> holders = response.getData();
			// Traced cases: a refreshed first page (mode 0) calls applyThumbStates, and an
			// unrefreshed first page (mode 1, sort 0) calls saveThumbStates. Later pages (mode 1,
			// nonzero sort) call neither. The page is shown in all three cases.
			if (mode == 0) {
				applyThumbStates(holders);
			} else if (mode == 1 && sort == 0) {
				saveThumbStates(holders);
			}
			getView().showHolderPage(holders, response.getPage().isHasNextPage(), response.getPage().getMiniSort());
		} else {
			getView().showHolderMessage(response.getMessage());
		}
	}
	
	/**
	 * 加载列表
	 *
	 * @param sort 序号
	 */
	@Override
	public void updateHolder(long sort, boolean refresh) {
		// Follows the same paging rules as loadHolderState, but sort is sent as a String. There is
		// no early return when the view is gone; only the handler checks it.
		Map<String, Object> param = new HashMap<>();
		boolean isFirstPage = sort == 0L;
		int mode = isFirstPage && refresh ? 0 : 1;
		param.put("sign", UserSettings.getSignature());
		if (sort != 0L) {
			param.put("sort", String.valueOf(sort));
		}
		Call historyCall = getApiService().getRiskRecommended(param);
		String key =
				historyCall.request().url().toString()
						.concat("_sign_").concat(UserSettings.getSignature());
		new ApiRequest.Builder()
				.setMode(mode)
				.setCall(historyCall)
				.setCacheEnabled(isFirstPage)
				.setUrl(key)
				.setResponseType(new TypeToken<BaseListBean<Information2>>() {
				}.getType())
				.setCompositeDisposable(compositeDisposable)
				.setOnSuccess(
						new Consumer<BaseListBean<Information2>>() {
							@Override
							public void accept(BaseListBean<Information2> response) throws Exception {
								onVideoHistoryLoaded(response);
							}
						})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
	
	/**
	 * 列表加载后
	 *
	 * @param response 返回值
	 */
	private void onVideoHistoryLoaded(BaseListBean<Information2> response) throws Exception {
		if (getView() == null) {
			return;
		}
		// Non-success responses are dropped without any message to the view.
		if (isSuccess(response.getStatus())) {
			List<Information2> holders = response.getData();
			getView().showHolderPage(holders, response.getPage().isHasNextPage(), response.getPage().getMiniSort());
		}
	}
	
	/**
	 * 加载列表
	 *
	 * @param sort 序号
	 */
	@Override
	public void saveHolder(long sort, boolean refresh) {
		// Works like updateHolder, but calls the original-list endpoint and handles the result
		// inline.
		Map<String, String> param = new HashMap<>();
		boolean isFirstPage = sort == 0L;
		int mode = isFirstPage && refresh ? 0 : 1;
		param.put("sign", UserSettings.getSignature());
		if (sort != 0L) {
			param.put("sort", String.valueOf(sort));
		}
		Call<BaseListBean<Information2>> savedInfoCall = getApiService().getOriginalList(param);
		String key =
				savedInfoCall.request().url().toString()
						.concat("_sign_").concat(UserSettings.getSignature());
		new ApiRequest.Builder()
				.setMode(mode)
				.setCall(savedInfoCall)
				.setCacheEnabled(isFirstPage)
				.setUrl(key)
				.setResponseType(new TypeToken<BaseListBean<Information2>>() {
				}.getType())
				.setCompositeDisposable(compositeDisposable)
				.setOnSuccess(
						new Consumer<BaseListBean<Information2>>() {
							@Override
							public void accept(BaseListBean<Information2> response) throws Exception {
								if (getView() == null) {
									return;
								}
								
								if (isSuccess(response.getStatus())) {
									List<Information2> infoList = response.getData();
									getView()
											.showHolderPage(infoList, response.getPage().isHasNextPage(),
													response.getPage().getMiniSort());
								}
							}
						})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
	
	/**
	 * 加载列表
	 *
	 * @param sort 序号
	 */
	@Override
	public void removeHolder(long sort, boolean refresh) {
		Map<String, String> param = new HashMap<>();
		boolean isFirstPage = sort == 0L;
		param.put("sign", UserSettings.getSignature());
		if (sort != 0L) {
			// Any nonzero sort adds a "sort" entry of "0"; a sort of 0 adds none.
			param.put("sort", "0");
		}
		Call<BaseListBean<Information2>> channelCall = getApiService().getKeyInformationList(param);
		String key =
				channelCall.request().url().toString()
						.concat("_sign_").concat(UserSettings.getSignature());
		// This load is always network-only, and caching is enabled only when sort was 0.
		new ApiRequest.Builder()
				.setMode(ApiRequest.MODE_NETWORK_ONLY)
				.setCall(channelCall)
				.setCacheEnabled(isFirstPage)
				.setUrl(key)
				.setResponseType(new TypeToken<BaseListBean<Information2>>() {
				}.getType())
				.setCompositeDisposable(compositeDisposable)
				.setOnSuccess(
						new Consumer<BaseListBean<Information2>>() {
							@Override
							public void accept(BaseListBean<Information2> response) throws Exception {
								if (getView() == null) {
									return;
								}
								
								if (isSuccess(response.getStatus())) {
									// The whole list goes to showHolders, with no paging flag or
									// miniSort.
									getView().showHolders(response.getData());
								}
							}
						})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
	
	/**
	 * 记录视频播放次数
	 *
	 * @param specialName 请求参数
	 */
	@Override
	public void loadHolderByName(String specialName) {
		// specialName is passed straight to the play-record call, with no signature map.
		Call verifyResultCall = getApiService().recordVideoPlay(specialName);
		new ApiRequest.Builder()
				.setCall(verifyResultCall)
				.setMode(ApiRequest.MODE_NETWORK_ONLY)
				.setResponseType(EmptyResult.class)
				.setCompositeDisposable(compositeDisposable)
				.setCacheEnabled(false)
				.setResponseType(BaseBean.class)
				.setOnSuccess(
						new Consumer<BaseBean>() {
							@Override
							public void accept(BaseBean response) throws Exception {
								onVideoPlayRecorded(response);
							}
						})
				.setOnError(
						new Consumer<Throwable>() {
							// Failures go to this consumer instead of errorConsumer, so they are
							// only logged.
							@Override
							public void accept(Throwable throwable) throws Exception {
								onVideoPlayRecordFailed(throwable);
							}
						})
				.build()
				.execute();
	}
	
	/**
	 * 播放次数记录成功
	 *
	 * @param response 内容
	 */
	private static void onVideoPlayRecorded(BaseBean response) throws Exception {
		// The response is not read; a fixed tag and message are passed to KLog.d.
		KLog.d("videoViewCount", "increase video amount of play");
	}
	
	/**
	 * 播放次数记录失败
	 *
	 * @param throwable 错误的表示
	 */
	private static void onVideoPlayRecordFailed(Throwable throwable) throws Exception {
		// The throwable is not read; only a fixed tag and message are logged.
		KLog.d("videoViewCount", "none video amount of play");
	}
}
