/*
 * Loads prize data for the given params through ApiRequest.Builder. Every parsed reply goes to the
 * ValuationView while one is attached, with no status check, so the view must handle a failing
 * status itself. Request errors go to the shared errorConsumer.
 */
package com.fy.information.mvp.presenter.info;

import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.analysis.ValuationContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

public class BannerPresenter extends BasePresenter<ValuationContract.ValuationView> implements ValuationContract.ValuationPresenter {

	public BannerPresenter(ValuationContract.ValuationView view) {
		super(view);
	}

	@Override
	public void loadValuation(Map params) {
		Call<ApiResponse<ApiResponse.PrizeData>> call = getApiService().getPrizeData(params);
		new ApiRequest.Builder()
				.setCall(call)
				.setResponseType(ApiResponse.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<ApiResponse<ApiResponse.PrizeData>>() {
					@Override
					public void accept(ApiResponse<ApiResponse.PrizeData> response) throws Exception {
						if (getView() != null) {
							getView().showValuation(response);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
}
