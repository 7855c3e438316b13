/*
 * Loads chart series for the given params through ApiRequest.Builder. Every parsed reply goes to
 * the ChartView while one is attached, with no status check, so any status handling happens in the
 * view. Request errors go to the shared errorConsumer.
 */
package com.fy.information.mvp.presenter.info;

import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.analysis.ChartContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

public class ArticlePresenter extends BasePresenter<ChartContract.ChartView> implements ChartContract.ChartPresenter {

	public ArticlePresenter(ChartContract.ChartView view) {
		super(view);
	}

	@Override
	public void loadChart(Map params) {
		Call<ApiResponse<ApiResponse.ChartSeries>> call = getApiService().getChartSeries(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setResponseType(ApiResponse.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<ApiResponse<ApiResponse.ChartSeries>>() {
					@Override
					public void accept(ApiResponse<ApiResponse.ChartSeries> response) throws Exception {
						if (getView() != null) {
							getView().showChart(response);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
}
