/*
 * Fetches one article's detail and hands it to the quote view. loadQuotes builds the detail call
 * from the caller's params and runs it through ApiRequest in the caller's mode with caching off.
 * On success it passes the parsed ArticleDetailResponse to showQuotes, and failures go to the
 * inherited errorConsumer.
 */
package com.fy.information.mvp.model.detail;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.ArticleDetailResponse;
import com.fy.information.mvp.contract.quote.QuoteContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.MapStringUtils;

import java.util.Map;

import retrofit2.Call;

/**
 * 咨询详情页
 */
public class ArticleDetailPresenter extends InteractPresenter<QuoteContract.QuoteView> implements QuoteContract.QuotePresenter {
	public ArticleDetailPresenter(QuoteContract.QuoteView view) {
		super(view);
	}
	
	/**
	 * 加载报价列表
	 *
	 * @param params 参数
	 * @param mode   模式
	 */
	@Override
	public void loadQuotes(Map params, int mode) {
		Call infoCall = getApiService().getInfoDetail(params);
		new ApiRequest.Builder()
				.setMode(mode)
				.setCall(infoCall)
				.setCacheEnabled(false)
				.setUrl(infoCall.request().url() + MapStringUtils.encodeMap(params))
				.setResponseType(ArticleDetailResponse.class)
				.setCompositeDisposable(compositeDisposable)
				.setOnSuccess(new Consumer<ArticleDetailResponse>() {
					@Override
					public void accept(ArticleDetailResponse response) throws Exception {
						// The response arrives asynchronously, so the view may already be
						// detached; in that case the result is dropped and nothing is shown.
						if (getView() != null) {
							getView().showQuotes(response);
						}
					}
				})
				.setOnError(errorConsumer).build().execute();
	}
}
