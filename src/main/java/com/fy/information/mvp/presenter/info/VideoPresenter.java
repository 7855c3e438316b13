/*
 * Fetches a question and submits an answer for a TrendView through ApiRequest.Builder. Both
 * requests register with compositeDisposable and send transport errors to errorConsumer. Each
 * reply goes to the view without a status check whenever one is attached, so the view decides how
 * to treat a failing status.
 */
package com.fy.information.mvp.presenter.info;

import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.analysis.TrendContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

public class VideoPresenter extends BasePresenter<TrendContract.TrendView> implements TrendContract.TrendPresenter {

	public VideoPresenter(TrendContract.TrendView view) {
		super(view);
	}

	@Override
	public void loadTrend(Map params) {
		Call<ApiResponse<ApiResponse.Question>> call = getApiService().getQuestion(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setResponseType(ApiResponse.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<ApiResponse<ApiResponse.Question>>() {
					@Override
					public void accept(ApiResponse<ApiResponse.Question> response) throws Exception {
						if (getView() != null) {
							getView().showTrend(response);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	@Override
	public void saveTrend(Map params) {
		// Nothing here links the submitted answer to the question loaded earlier, so params must
		// carry whatever identifies it.
		Call<ApiResponse<ApiResponse.AnswerResult>> call = getApiService().submitAnswer(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setResponseType(ApiResponse.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<ApiResponse<ApiResponse.AnswerResult>>() {
					@Override
					public void accept(ApiResponse<ApiResponse.AnswerResult> response) throws Exception {
						if (getView() != null) {
							getView().showTrendDetail(response);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
}
