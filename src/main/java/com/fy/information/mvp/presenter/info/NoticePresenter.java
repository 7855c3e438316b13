/*
 * Loads ranking data for the given params through ApiRequest.Builder. Every parsed reply goes to
 * the ReportView while one is attached, with no status check, so the view decides how to treat a
 * failure. Request errors go to the shared errorConsumer.
 */
package com.fy.information.mvp.presenter.info;

import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.analysis.ReportContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

public class NoticePresenter extends BasePresenter<ReportContract.ReportView> implements ReportContract.ReportPresenter {

	public NoticePresenter(ReportContract.ReportView view) {
		super(view);
	}

	@Override
	public void loadReport(Map params) {
		Call<ApiResponse<ApiResponse.RankingData>> call = getApiService().getRankingData(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setResponseType(ApiResponse.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<ApiResponse<ApiResponse.RankingData>>() {
					@Override
					public void accept(ApiResponse<ApiResponse.RankingData> response) throws Exception {
						if (getView() != null) {
							getView().showReport(response);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
}
