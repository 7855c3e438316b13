/*
 * Drives a detail screen by sending requests through ApiRequest.Builder and passing accepted
 * responses to the DetailView while it is attached. Many requests carry the signature stored in
 * UserSettings. Every builder request registers with compositeDisposable, and errors go to
 * errorConsumer or to crash reporting. collectDetail, retrySign and signRetryCount form a loop
 * that fetches a new signature, stores it, and then notifies the app by EventBus and by broadcast.
 * updateDetail and showSearchResults chain a mode 2 load into a mode 1 load, and loadDetailPage
 * with showSortedPage applies or saves thumb states depending on mode.
 */
package com.fy.information.mvp.model.home;

import android.content.Intent;
import android.text.TextUtils;

import com.fy.information.bean.AckBean;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BannerNewsResult;
import com.fy.information.bean.BaseBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.InformationBean;
import com.fy.information.bean.Information2;
import com.fy.information.bean.ItemListBean;
import com.fy.information.bean.RiskCalendarResult;
import com.fy.information.bean.SignResponse;
import com.fy.information.bean.StockItem;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.CompanyResult;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.home.DetailContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelPresenter extends InteractPresenter<DetailContract.DetailView> implements DetailContract.DetailPresenter {
	/**
	 * Bounds the retries in retrySign. Because the check uses a post-increment, counts 0, 1 and 2
	 * each allow another getSign call and 3 stops, so one collectDetail round makes at most four
	 * requests.
	 */
	private static final int MAX_SIGN_RETRIES = 3;
	/**
	 * Failed attempts in the current sign round. It is set back to 0 when a signature is stored or
	 * when the limit is hit, so the next collectDetail call starts with the full set of retries.
	 */
	private int signRetryCount;

	public ChannelPresenter(DetailContract.DetailView view) {
		super(view);
	}

	@Override
	public void loadDetail() {
		// The only parameter is the signature last saved through UserSettings, so this result
		// follows whatever collectDetail stored most recently.
		Map<String, Object> params = new HashMap<>();
		params.put("sign", UserSettings.getSignature());
		Call<AckBean> call = getApiService().getFloatingWindow(params);
		new ApiRequest.Builder()
				.setMode(ApiRequest.MODE_NETWORK_ONLY)
				.setCall(call)
				.setCacheEnabled(false)
				.setFailOnHttpError(false)
				.setResponseType(AckBean.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<AckBean>() {
					@Override
					public void accept(AckBean response) throws Exception {
						if (response.getStatus().equals("1") && getView() != null) {
							getView().showDetailHeader(response);
						}
					}
				})
				.setOnError(new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Failures are only sent to crash reporting, so the view gets no call when
						// this request fails.
						CrashReport.postCatchedException(throwable);
					}
				})
				.build()
				.execute();
	}

	@Override
	public void loadDetailPage(long max, int pageIndex, final int mode, boolean forceRefresh) {
		final Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("sort", max);
		paramsMap.put("pageIndex", pageIndex);
		Call call = getApiService().getRiskRecommended(paramsMap);
		// The URL given to the builder is the request URL with "_sign_" and the current signature
		// appended, so the cached first page differs for each signature.
		new ApiRequest.Builder()
				.setMode(mode)
				.setCall(call)
				.setCacheEnabled(max == 0 && pageIndex == 1)
				.setUrl(call.request().url().toString().concat("_sign_").concat(UserSettings.getSignature()))
				.setResponseType(new TypeToken<BaseListBean<Information2>>() {
				}.getType())
				.setListener(compositeDisposable)
				.setResponseCallback((Consumer<BaseListBean>) k -> showSortedPage(mode, max, k))
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	/**
	 * In mode 0 thumb states are applied to the fetched items, and in mode 1 with max 0 they are
	 * saved. Every other case passes the list through untouched; for example, mode 1 with max 12
	 * does neither. The view is updated only while attached.
	 */
	private void showSortedPage(int mode, long max, BaseListBean k) throws Exception {
		if (isViewAttached()) {
			if (mode == 0) {
				applyThumbStates(k.getData());
			} else if (mode == 1 && max == 0) {
				saveThumbStates(k.getData());
			}
			getView().showDetailListPage(k, max);
		}
	}

	@Override
	public void submitDetailAt(Map params, int mode) {
		// Caching is on, and the URL is the request URL followed by the encoded params, so each
		// distinct parameter set gets its own URL.
		Call call = getApiService().getRiskTracking(params);
		new ApiRequest.Builder()
				.setMode(mode)
				.setCall(call)
				.setCacheEnabled(true)
				.setUrl(call.request().url() + MapStringUtils.encodeMap(params))
				.setResponseType(new TypeToken<BaseListBean<Information2>>() {
				}.getType())
				.setListener(compositeDisposable)
				.setResponseCallback((Consumer<BaseListBean>) k -> showPagedList(k))
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	private void showPagedList(BaseListBean k) throws Exception {
		if (isViewAttached()) {
			getView().showDetailList(k);
		}
	}

	/**
	 * Mode 2 is a two-step load: its result, or its failure, triggers a second request with the
	 * same params in mode 1. Mode 1 never chains, so a mode 2 call makes at most two requests.
	 * Other modes show nothing.
	 */
	@Override
	public void updateDetail(final Map params, final int mode) {
		Call call = getApiService().getBannerNews(params);
		final String url = call.request().url() + MapStringUtils.encodeMap(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setMode(mode)
				.setCacheEnabled(true)
				.setUrl(url)
				.setResponseType(BannerNewsResult.class)
				.setListener(compositeDisposable)
				.setResponseCallback((Consumer<BannerNewsResult>) g ->
						showSearchResults(mode, params, g)
				)
				.setOnError(new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// A failed mode 2 request still falls back to a mode 1 request before the
						// error is reported.
						if (mode == 2) {
							updateDetail(params, 1);
						}
						CrashReport.postCatchedException(throwable);
					}
				})
				.build()
				.execute();
	}

	/**
	 * Mode 1 shows only a non-empty data list and ignores the status. Mode 2 shows only on a
	 * success status, but it starts the mode 1 request in every case, even when the view is gone.
	 */
	private void showSearchResults(int mode, Map params, BannerNewsResult result) throws Exception {
		switch (mode) {
			case 1:
				if (result.getData() != null && result.getData().size() > 0 && getView() != null) {
					getView().showDetailCompany(result);
				}
				break;
			case 2:
				if (isSuccess(result.getStatus()) && getView() != null) {
					getView().showDetailCompany(result);
				}
				// after the first result, load again in mode 1
				updateDetail(params, 1);
				break;
		}
	}

	@Override
	public void submitDetail(Map paramsMap) {
		Call<BannerBean> call = getApiService().playGame(paramsMap);
		// Precondition: paramsMap must hold "gameId" as an Integer, or the unboxing cast throws
		// before any request is sent. The value is captured so the callback can pass it to the
		// view along with the response.
		final int gameId = (int) paramsMap.get("gameId");
		new ApiRequest.Builder()
				.setCall(call)
				.setResponseType(BannerBean.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<BannerBean>() {
					@Override
					public void accept(BannerBean response) throws Exception {
						if (getView() != null) {
							getView().showDetailItem(response, gameId);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	@Override
	public void refreshDetail() {
		Map<String, Object> params = new HashMap<>();
		params.put("sign", UserSettings.getSignature());
		Call<RiskCalendarResult> call = getApiService().getRiskCalendar(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setResponseType(RiskCalendarResult.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<RiskCalendarResult>() {
					@Override
					public void accept(RiskCalendarResult response) throws Exception {
						if (getView() != null && isSuccess(response.getStatus())) {
							getView().showDetailInfo(response);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	// requests a new sign and retries up to MAX_SIGN_RETRIES times
	@Override
	public void collectDetail() {
		// This calls Retrofit's enqueue directly instead of using ApiRequest, so the call is not
		// added to compositeDisposable.
		getApiService().getSign(AppConstants.paramsMap).enqueue(new Callback<SignResponse>() {
			@Override
			public void onResponse(Call<SignResponse> call, Response<SignResponse> response) {
				SignResponse signResponse = response.body();
				// A signature is accepted only when the body exists, the status is "1" and data
				// carries a non-empty sign. Anything else counts as a failed attempt.
				if (signResponse != null && signResponse.getStatus().equals("1") && signResponse.getData() != null && !TextUtils.isEmpty(signResponse.getData().getSign())) {
					signRetryCount = 0;
					UserSettings.setSignature(signResponse.getData().getSign());
					// The TypeCodeResult(2) event and the broadcast both run after setSignature,
					// so receivers that read UserSettings see the new value.
					EventBus.getDefault().post(new TypeCodeResult(2));
					sendRefreshBroadcast();
				} else {
					retrySign();
				}
			}

			@Override
			public void onFailure(Call<SignResponse> call, Throwable t) {
				retrySign();
			}
		});
	}

	/**
	 * With the limit of 3, failures seen at counts 0, 1 and 2 each call collectDetail again,
	 * leaving the count at 1, 2 and 3. The fourth failure sees 3, stops and resets the count to 0.
	 */
	private void retrySign() {
		if (signRetryCount++ < MAX_SIGN_RETRIES) {
			collectDetail();
		} else {
			signRetryCount = 0;
		}
	}

	@Override
	public void loadDetailByCode(String code) {
		// Both outcomes only write a debug log and the view is never called, so this request has
		// no visible effect on screen.
		Call call = getApiService().increaseVideoViewCount(code);
		new ApiRequest.Builder()
				.setCall(call)
				.setMode(ApiRequest.MODE_NETWORK_ONLY)
				.setResponseType(EmptyResult.class)
				.setListener(compositeDisposable)
				.setCacheEnabled(false)
				.setResponseType(BaseBean.class)
				.setResponseCallback((Consumer<BaseBean>) h -> logVideoPlayIncrease(h))
				.setOnError((Consumer<Throwable>) e -> logVideoPlayError(e))
				.build()
				.execute();
	}

	private static void logVideoPlayIncrease(BaseBean h) throws Exception {
		com.socks.library.KLog.d("videoViewCount", "increase video amount of play");
	}

	private static void logVideoPlayError(Throwable e) throws Exception {
		com.socks.library.KLog.d("videoViewCount", "none video amount of play");
	}

	@Override
	public void loadDetailById(long contentId) {
		// The content id is sent as a string under "sort", next to the signature. The view sees
		// the reply only if it is non-null with status "1".
		final Map params = new HashMap<>();
		params.put("sign", UserSettings.getSignature());
		params.put("sort", contentId + "");
		Call call = getApiService().getTopSearch(params);
		new ApiRequest.Builder()
				.setMode(ApiRequest.MODE_NETWORK_ONLY)
				.setCall(call)
				.setCacheEnabled(true)
				.setUrl(call.request().url() + MapStringUtils.encodeMap(params))
				.setResponseType(ItemListBean.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<ItemListBean>() {
					@Override
					public void accept(ItemListBean response) throws Exception {
						if (response != null && response.getStatus().equals("1") && getView() != null) {
							getView().showDetailSummary(response);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	@Override
	public void followDetail(String cid) {
		Map params = new HashMap<>();
		params.put("sign", UserSettings.getSignature());
		params.put("cid", cid);
		Call call = getApiService().followStock(params);
		new ApiRequest.Builder()
				.setMode(ApiRequest.MODE_NETWORK_ONLY)
				.setCall(call)
				.setCacheEnabled(false)
				.setUrl(call.request().url() + MapStringUtils.encodeMap(params))
				.setResponseType(BaseInstanceBean.class)
				.setListener(compositeDisposable)
				.setResponseCallback((Consumer<BaseInstanceBean>) j -> showChannelDetail(j))
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	/**
	 * On success the company is posted as a sticky event, so subscribers registered later still
	 * receive it. The event is posted even when the view is detached, and the view is then
	 * notified through showDetailRetry.
	 */
	private void showChannelDetail(BaseInstanceBean j) throws Exception {
		if (j != null && j.getStatus().equals("1")) {
			EventBus.getDefault().postSticky(new CompanyResult(4, (StockItem) j.getData()));
			if (getView() != null) {
				getView().showDetailRetry();
			}
		}
	}

	@Override
	public void closeDetail() {
		Map<String, Object> params = new HashMap<>();
		params.put("sign", UserSettings.getSignature());
		params.put("sort", 0);
		Call<BaseListBean<InformationBean.Company>> call = getApiService().getCompanies(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setResponseType(new TypeToken<BaseListBean<InformationBean.Company>>() {
				}.getType())
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<BaseListBean<InformationBean.Company>>() {
					@Override
					public void accept(BaseListBean<InformationBean.Company> response) throws Exception {
						if (!isSuccess(response.getStatus()) || response.getData() == null) {
							return;
						}
						// Removes every null entry in place, so the view receives only non-null
						// companies; the list may end up empty.
						response.getData().removeAll(Collections.singleton(null));
						if (getView() != null) {
							getView().showDetailCompanies(response.getData());
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	/**
	 * Sends a broadcast with the shared action and the app's package name as category, using the
	 * application context so it does not depend on any activity.
	 */
	private void sendRefreshBroadcast() {
		Intent intent = new Intent();
		intent.setAction(AppConstants.jpushChangeAction);
		intent.addCategory(BaseApplication.appContext.getPackageName());
		BaseApplication.appContext.sendBroadcast(intent);
	}
}
