/*
 * Backs a ranking screen with three uncached, network-only requests that each send the stored
 * signature, two of them with a round number as well. Every reply is split on isSuccess: on
 * success the data payload goes to the view, otherwise the server message is shown. That message
 * is a title for the limit-time and card requests and a tip for the game result. Nothing reaches a
 * detached view, and transport errors go to errorConsumer.
 */
package com.fy.information.mvp.presenter.info;

import com.fy.information.bean.GameResultData;
import com.fy.information.bean.CardBean;
import com.fy.information.bean.LimitTimeBean;
import com.fy.information.mvp.contract.analysis.RankingContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.mvp.stock.StockListPresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

public class RoundPresenter extends BasePresenter<RankingContract.RankingView> implements RankingContract.RankingPresenter {

	public RoundPresenter(StockListPresenter view) {
		super(view);
	}

	/**
	 * Sends only the signature; a failing status shows the server message as the ranking title
	 * instead of the limit time.
	 */
	@Override
	public void loadRanking() {
		Map<String, Object> params = new HashMap<>();
		params.put("sign", UserSettings.getSignature());
		Call<LimitTimeBean> call = getApiService().getLimitTime(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setMode(ApiRequest.MODE_NETWORK_ONLY)
				.setResponseType(LimitTimeBean.class)
				.setListener(compositeDisposable)
				.setCacheEnabled(false)
				.setResponseCallback(new Consumer<LimitTimeBean>() {
					@Override
					public void accept(LimitTimeBean response) throws Exception {
						if (getView() != null) {
							if (isSuccess(response.getStatus())) {
								getView().showLimitTime(response.getData());
							} else {
								getView().showRankingTitle(response.getMessage());
							}
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	@Override
	public void loadRankingPage(int round) {
		Map<String, Object> params = new HashMap<>();
		params.put("sign", UserSettings.getSignature());
		params.put("round", round);
		Call<CardBean> call = getApiService().getCardData(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setMode(ApiRequest.MODE_NETWORK_ONLY)
				.setResponseType(CardBean.class)
				.setListener(compositeDisposable)
				.setCacheEnabled(false)
				.setResponseCallback(new Consumer<CardBean>() {
					@Override
					public void accept(CardBean response) throws Exception {
						if (getView() != null) {
							if (isSuccess(response.getStatus())) {
								getView().showRankingGroup(response.getData());
							} else {
								getView().showRankingTitle(response.getMessage());
							}
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	@Override
	public void selectRankingTab(int round) {
		Map<String, Object> params = new HashMap<>();
		params.put("sign", UserSettings.getSignature());
		params.put("round", round);
		Call<GameResultData> call = getApiService().getGameResult(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setMode(ApiRequest.MODE_NETWORK_ONLY)
				.setResponseType(GameResultData.class)
				.setListener(compositeDisposable)
				.setCacheEnabled(false)
				.setResponseCallback(new Consumer<GameResultData>() {
					@Override
					public void accept(GameResultData response) throws Exception {
						if (getView() != null) {
							if (isSuccess(response.getStatus())) {
								getView().showRankingSummary(response.getData());
							} else {
								getView().showRankingTip(response.getMessage());
							}
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
}
