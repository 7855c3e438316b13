/*
 * Fetches an information list and hands it to the quote list view. loadQuoteList builds the call
 * from the caller's params and runs it through ApiRequest in the caller's mode with caching off.
 * The key is the request URL plus the encoded params. While a view is attached, the parsed
 * BaseInstanceBean<InfoDetail> is passed to showQuoteList.
 */
package com.fy.information.mvp.model.detail;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.InfoDetail;
import com.fy.information.mvp.contract.quote.QuoteListContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.MapStringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import retrofit2.Call;

/**
 * 咨询列表presenter
 */
public class ArticleListPresenter extends InteractPresenter<QuoteListContract.QuoteListView>
		implements QuoteListContract.QuoteListPresenter {
	
	public ArticleListPresenter(QuoteListContract.QuoteListView view) {
		super(view);
	}
	
	/**
	 * 加载资讯列表
	 *
	 * @param params 参数
	 * @param mode   模式
	 */
	@Override
	public void loadQuoteList(Map params, int mode) {
		Call infoListCall = getApiService().getRiskDetail(params);
		// The response type is given as a TypeToken because a generic type such as
		// BaseInstanceBean<InfoDetail> has no class literal to pass.
		new ApiRequest.Builder()
				.setMode(mode)
				.setCall(infoListCall)
				.setCacheEnabled(false)
				.setUrl(infoListCall.request().url() + MapStringUtils.encodeMap(params))
				.setResponseType(new TypeToken<BaseInstanceBean<InfoDetail>>() {
				}.getType())
				.setCompositeDisposable(compositeDisposable)
				.setOnSuccess(new Consumer<BaseInstanceBean<InfoDetail>>() {
					@Override
					public void accept(BaseInstanceBean<InfoDetail> response) throws Exception {
						if (getView() != null) {
							getView().showQuoteList(response);
						}
					}
				})
				.setOnError(errorConsumer).build().execute();
	}
}
