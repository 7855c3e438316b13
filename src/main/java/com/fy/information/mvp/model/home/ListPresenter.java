/*
 * Sends list-item requests through ApiRequest.Builder and forwards successful replies to the
 * ListItemView. loadItem fetches a header with caching on and a URL made of the request URL plus
 * the encoded params. The other four methods send uncached collect, uncollect, thumbs-up and
 * cancel-thumbs-up calls. On status "1" each of them hands the reply back with the adapter and
 * position it was given, so the view can update that row. Failures in every method go to the
 * shared errorConsumer.
 */
package com.fy.information.mvp.model.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.bean.CommonInformationBean;
import com.fy.information.bean.EmptyResult;
import com.fy.information.mvp.contract.home.ListItemContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.MapStringUtils;

import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

public class ListPresenter extends BasePresenter<ListItemContract.ListItemView> implements ListItemContract.ListItemPresenter {

	public ListPresenter(ListItemContract.ListItemView view) {
		super(view);
	}

	/**
	 * The reply reaches showItemHeader only when it is non-null with status "1" and a view is
	 * attached; any other reply is dropped silently.
	 */
	@Override
	public void loadItem(Map paramsMap, int mode) {
		Call call = getApiService().getCommonInformation(paramsMap);
		new ApiRequest.Builder()
				.setMode(mode)
				.setCall(call)
				.setCacheEnabled(true)
				.setUrl(call.request().url() + MapStringUtils.encodeMap(paramsMap))
				.setResponseType(CommonInformationBean.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<CommonInformationBean>() {
					@Override
					public void accept(CommonInformationBean response) throws Exception {
						if (response != null && response.getStatus().equals("1") && getView() != null) {
							getView().showItemHeader(response);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	@Override
	public void clickItem(Map paramsMap, BaseQuickAdapter adapter, int position) {
		Call<EmptyResult> call = getApiService().collectV2(paramsMap);
		new ApiRequest.Builder()
				.setCall(call)
				.setCacheEnabled(false)
				.setResponseType(EmptyResult.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<EmptyResult>() {
					@Override
					public void accept(EmptyResult response) throws Exception {
						if (response != null && response.getStatus().equals("1") && getView() != null) {
							getView().bindItem(response, adapter, position);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	@Override
	public void longClickItem(Map paramsMap, BaseQuickAdapter adapter, int position) {
		// Follows the same flow as clickItem but calls uncollectV2, and a success ends in
		// bindItemExtra.
		Call<EmptyResult> call = getApiService().uncollectV2(paramsMap);
		new ApiRequest.Builder()
				.setCall(call)
				.setCacheEnabled(false)
				.setResponseType(EmptyResult.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<EmptyResult>() {
					@Override
					public void accept(EmptyResult response) throws Exception {
						if (response != null && response.getStatus().equals("1") && getView() != null) {
							getView().bindItemExtra(response, adapter, position);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	@Override
	public void childClickItem(Map paramsMap, BaseQuickAdapter adapter, int position) {
		// Sends a thumbs-up; a reply with status "1" is routed to bindItemFooter for the given
		// position.
		Call<EmptyResult> call = getApiService().thumbsUp(paramsMap);
		new ApiRequest.Builder()
				.setCall(call)
				.setCacheEnabled(false)
				.setResponseType(EmptyResult.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<EmptyResult>() {
					@Override
					public void accept(EmptyResult response) throws Exception {
						if (response != null && response.getStatus().equals("1") && getView() != null) {
							getView().bindItemFooter(response, adapter, position);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}

	@Override
	public void checkItem(Map paramsMap, BaseQuickAdapter adapter, int position) {
		// Calls cancelThumbsUp; a reply with status "1" lands in bindItemStatus for the given
		// position.
		Call<EmptyResult> call = getApiService().cancelThumbsUp(paramsMap);
		new ApiRequest.Builder()
				.setCall(call)
				.setCacheEnabled(false)
				.setResponseType(EmptyResult.class)
				.setListener(compositeDisposable)
				.setResponseCallback(new Consumer<EmptyResult>() {
					@Override
					public void accept(EmptyResult response) throws Exception {
						if (response != null && response.getStatus().equals("1") && getView() != null) {
							getView().bindItemStatus(response, adapter, position);
						}
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
}
