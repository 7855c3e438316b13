/*
 * Serves an IndexView with three requests built the same way through ApiRequest.Builder. Each
 * registers with compositeDisposable and sends failures to errorConsumer. loadIndex forwards a
 * series reply only when it is non-null with status "1", while loadIndexDetail and saveIndex pass
 * every reply on and leave status checks to the view.
 */
package com.fy.information.mvp.presenter.info;

import com.fy.information.bean.ApiResponse;
import com.fy.information.bean.IndexSummary;
import com.fy.information.mvp.contract.analysis.IndexContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

public class CommentPresenter extends BasePresenter<IndexContract.IndexView> implements IndexContract.IndexPresenter {

	public CommentPresenter(IndexContract.IndexView view) {
		super(view);
	}

	@Override
	public void loadIndex(Map params) {
		Call<ApiResponse<ApiResponse.IndexSeries>> call = getApiService().getIndexSeries(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setResponseType(ApiResponse.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<ApiResponse<ApiResponse.IndexSeries>>() {
					@Override
					public void accept(ApiResponse<ApiResponse.IndexSeries> response) throws Exception {
						if (response != null && response.getStatus().equals("1") && getView() != null) {
							getView().showIndex(response);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	@Override
	public void loadIndexDetail(Map params) {
		// Unlike loadIndex, there is no status check here, so a reply with a failing status still
		// reaches showIndexDetail.
		Call<ApiResponse<ApiResponse.IndexDetail>> call = getApiService().getIndexDetail(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setResponseType(ApiResponse.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<ApiResponse<ApiResponse.IndexDetail>>() {
					@Override
					public void accept(ApiResponse<ApiResponse.IndexDetail> response) throws Exception {
						if (getView() != null) {
							getView().showIndexDetail(response);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	@Override
	public void saveIndex(Map params) {
		// A share reported from the game home adds a chance (prizesQuiz/addRounds); the reply is
		// read as IndexSummary, which AddRoundsResult extends.
		Call<? extends IndexSummary> call = getApiService().addPrizeQuizRounds(params);
		// Replies reach showIndexSummary whatever their status, so the view must detect a rejected
		// add-rounds request itself.
		new ApiRequest.Builder()
				.setCall(call)
				.setResponseType(IndexSummary.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<IndexSummary>() {
					@Override
					public void accept(IndexSummary response) throws Exception {
						if (getView() != null) {
							getView().showIndexSummary(response);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
}
