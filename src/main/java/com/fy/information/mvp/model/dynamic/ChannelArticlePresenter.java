/*
 * Loads the news screen's article lists, channels and topics from the API and pushes each result
 * to the attached news list view. Each public method builds a parameter map, obtains a Retrofit
 * call from the API service and hands it to an ApiRequest builder. The builder shares the
 * inherited compositeDisposable and errorConsumer. A private handler then checks the response
 * status and calls the matching view method. Paged loads treat sort 0 as the first page and send
 * sort only when it is nonzero. Cache keys combine the request URL with the user signature, so
 * each signature gets its own key.
 */
package com.fy.information.mvp.model.dynamic;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.ChannelResponse;
import com.fy.information.bean.Information2;
import com.fy.information.bean.RiskBean2;
import com.fy.information.mvp.contract.dynamic.NewsListContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 新闻页Presenter
 * 加载新闻Presenter
 */
public class ChannelArticlePresenter extends InteractPresenter<NewsListContract.NewsListView>
		implements NewsListContract.NewsListPresenter {
	
	public ChannelArticlePresenter(NewsListContract.NewsListView view) {
		super(view);
	}
	
	/**
	 * 加载新闻页
	 *
	 * @param sort   序号
	 * @param source 来源
	 */
	@Override
	public void loadNewsPage(long sort, List<ChannelResponse.Attachment> source, boolean refresh) {
		// No request is made when no view is attached.
		if (getView() == null) {
			return;
		}
		
		Map<String, Object> param = new HashMap<>();
		param.put("sign", UserSettings.getSignature());
		String[] types = null;
		// Channel ids are copied in list order into the "types" array. A null or empty source
		// sends no "types" entry and leaves types null, which also keeps it out of the cache key.
		if (source != null && source.size() > 0) {
			types = new String[source.size()];
			for (int i = 0; i < source.size(); i++) {
				types[i] = source.get(i).getId();
			}
			param.put("types", types);
		}
		// A sort of 0 marks the first page and is not sent; any other value is sent as a Long.
		if (sort != 0L) {
			param.put("sort", sort);
		}
		Call<BaseListBean<Information2>> updatedNewsCall = getApiService().getUpdatedNews(param);
		// The key is the request's url() string, then "_sign_", the signature and
		// Arrays.toString(types). With signature "abc" and types ["3","7"] it ends in
		// "_sign_abc[3, 7]". Each signature and channel set therefore gets its own key.
		String key =
				updatedNewsCall.request().url().toString()
						.concat("_sign_").concat(UserSettings.getSignature())
						.concat(types != null ? Arrays.toString(types) : "");
		// This load is network-only with caching disabled on the request, even though a key is
		// still set.
		new ApiRequest.Builder()
				.setCall(updatedNewsCall)
				.setMode(ApiRequest.MODE_NETWORK_ONLY)
				.setResponseType(new TypeToken<BaseListBean<Information2>>() {
				}.getType())
				.setCompositeDisposable(compositeDisposable)
				.setCacheEnabled(false)
				.setUrl(key)
				.setOnSuccess(new Consumer<BaseListBean<Information2>>() {
					@Override
					public void accept(BaseListBean<Information2> response) throws Exception {
						onChannelArticlesLoaded(response);
					}
				})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
	
	/**
	 * 频道刷新加载
	 *
	 * @param response 作为数据
	 */
	private void onChannelArticlesLoaded(BaseListBean<Information2> response) throws Exception {
		if (getView() == null) {
			return;
		}
		// On success the view gets the items, whether another page exists and the page's miniSort
		// value; otherwise the server's message is shown.
		if (isSuccess(response.getStatus())) {
			List<Information2> newsItems = response.getData();
			getView().showNewsHolders(newsItems,
					response.getPage().isHasNextPage(), response.getPage().getMiniSort());
		} else {
			getView().showNewsMessage(response.getMessage());
		}
	}
	
	/**
	 * 加载新闻列表
	 *
	 * @param sort 序号
	 */
	@Override
	public void favoriteNews(long sort, boolean refresh) {
		if (getView() == null) {
			return;
		}
		boolean isFirstPage = sort == 0L;
		// Mode 0 is used only for a refreshed first page. Sort 0 with refresh true gives mode 0,
		// sort 0 with refresh false gives mode 1, and sort 5000 gives mode 1 whatever refresh is.
		// Caching stays on for any first-page load.
		int mode = isFirstPage && refresh ? 0 : 1;
		
		Map<String, Object> param = new HashMap<>();
		param.put("sign", UserSettings.getSignature());
		if (sort != 0L) {
			param.put("sort", sort);
		}
		Call searchNewsCall = getApiService().getDynamicSpecialList(param);
		// This key has no types suffix, so it depends only on the request URL and the signature.
		String key =
				searchNewsCall.request().url().toString()
						.concat("_sign_").concat(UserSettings.getSignature());
		new ApiRequest.Builder()
				.setCall(searchNewsCall)
				.setMode(mode)
				.setResponseType(new TypeToken<BaseListBean<Information2>>() {
				}.getType())
				.setCompositeDisposable(compositeDisposable)
				.setCacheEnabled(isFirstPage)
				.setUrl(key)
				.setOnSuccess(
						new Consumer<BaseListBean<Information2>>() {
							@Override
							public void accept(BaseListBean<Information2> response) throws Exception {
								onRefreshedArticles(response);
							}
						})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
	
	/**
	 * 列表加载后
	 *
	 * @param response 作为内容
	 */
	private void onRefreshedArticles(BaseListBean<Information2> response) throws Exception {
		if (getView() == null) {
			return;
		}
		// Handled the same way as channel articles: a success shows the items with their paging
		// info, and a failure shows the server's message.
		if (isSuccess(response.getStatus())) {
			List<Information2> newsItems = response.getData();
			getView().showNewsHolders(newsItems,
					response.getPage().isHasNextPage(), response.getPage().getMiniSort());
		} else {
			getView().showNewsMessage(response.getMessage());
		}
	}
	
	/**
	 * 加载新闻列表
	 *
	 * @param sort 序号
	 */
	@Override
	public void unfavoriteNews(long sort, boolean refresh) {
		// Unlike favoriteNews, there is no early return when the view is gone; the request is
		// sent, and only the success handler checks the view. Sort goes into a String map, so 5000
		// is sent as "5000".
		Map<String, String> param = new HashMap<>();
		boolean isFirstPage = sort == 0;
		int mode = isFirstPage && refresh ? 0 : 1;
		param.put("sign", UserSettings.getSignature());
		if (sort != 0L) {
			param.put("sort", String.valueOf(sort));
		}
		Call moreNewsCall = getApiService().getChannelSettings(param);
		String key =
				moreNewsCall.request().url().toString()
						.concat("_sign_").concat(UserSettings.getSignature());
		new ApiRequest.Builder()
				.setMode(mode)
				.setCall(moreNewsCall)
				.setCacheEnabled(isFirstPage)
				.setUrl(key)
				.setResponseType(new TypeToken<BaseListBean<Information2>>() {
				}.getType())
				.setCompositeDisposable(compositeDisposable)
				.setOnSuccess(
						new Consumer<BaseListBean<Information2>>() {
							@Override
							public void accept(BaseListBean<Information2> response) throws Exception {
								onMoreArticlesLoaded(response);
							}
						})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
	
	/**
	 * 加载更多文章
	 *
	 * @param response 数据
	 */
	private void onMoreArticlesLoaded(BaseListBean<Information2> response) throws Exception {
		if (getView() == null) {
			return;
		}
		// A non-success status is ignored here: no message is shown and the view is left as it
		// was.
		if (isSuccess(response.getStatus())) {
			List<Information2> newsItems = response.getData();
			getView().showNewsHolders(newsItems,
					response.getPage().isHasNextPage(), response.getPage().getMiniSort());
		}
	}
	
	/**
	 * 加载新闻列表
	 */
	@Override
	public void loadNewsList() {
		Map<String, String> param = new HashMap<>();
		param.put("sign", UserSettings.getSignature());
		Call topicCall = getApiService().getTopics(param);
		// Mode, caching and the URL key are not set here, so the builder's own defaults apply.
		new ApiRequest.Builder()
				.setCall(topicCall)
				.setResponseType(RiskBean2.class)
				.setCompositeDisposable(compositeDisposable)
				.setOnSuccess(
						new Consumer<RiskBean2>() {
							@Override
							public void accept(RiskBean2 response) throws Exception {
								onTopicsLoaded(response);
							}
						})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
	
	/**
	 * 展示新闻详情
	 *
	 * @param response 数据
	 */
	private void onTopicsLoaded(RiskBean2 response) throws Exception {
		if (getView() == null) {
			return;
		}
		// The whole RiskBean2 goes to showNewsDetail only on success; a failed status shows
		// nothing.
		if (isSuccess(response.getStatus())) {
			getView().showNewsDetail(response);
		}
	}
	
	/**
	 * 加载频道
	 */
	@Override
	public void loadMoreNews() {
		// An empty parameter map is sent, so the key is the request's url() value plus the encoding
		// of an empty map. The load uses mode 0 with caching on.
		Call channelCall = getApiService().getChannels(new HashMap<>());
		new ApiRequest.Builder()
				.setMode(ApiRequest.MODE_CACHE_THEN_NETWORK)
				.setCall(channelCall)
				.setCacheEnabled(true)
				.setUrl(channelCall.request().url() + MapStringUtils.encodeMap(new HashMap<>()))
				.setResponseType(ChannelResponse.class)
				.setCompositeDisposable(compositeDisposable)
				.setOnSuccess(
						new Consumer<ChannelResponse>() {
							@Override
							public void accept(ChannelResponse response) throws Exception {
								onChannelsLoaded(response);
							}
						})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
	
	/**
	 * 渠道加载后
	 *
	 * @param response 数据
	 */
	private void onChannelsLoaded(ChannelResponse response) throws Exception {
		if (getView() == null) {
			return;
		}
		// Only the response's data list is handed to showNews, and only on success.
		if (isSuccess(response.getStatus())) {
			getView().showNews(response.getData());
		}
	}
	
	/**
	 * 设置新闻刷新
	 *
	 * @param refresh 是否刷新
	 */
	@Override
	public void setNewsRefreshing(boolean refresh) {
		Map<String, String> param = new HashMap<>();
		param.put("sign", UserSettings.getSignature());
		Call channelCall = getApiService().getMoreNews(param);
		String key =
				channelCall.request().url().toString()
						.concat("_sign_").concat(UserSettings.getSignature());
		// refresh true asks for cache then network, and false asks for network only. Caching stays
		// enabled in both cases, under a key made of the URL plus the signature.
		new ApiRequest.Builder()
				.setMode(refresh ? ApiRequest.MODE_CACHE_THEN_NETWORK : ApiRequest.MODE_NETWORK_ONLY)
				.setCall(channelCall)
				.setCacheEnabled(true)
				.setUrl(key)
				.setResponseType(new TypeToken<BaseListBean<Information2>>() {
				}.getType())
				.setCompositeDisposable(compositeDisposable)
				.setOnSuccess(
						new Consumer<BaseListBean<Information2>>() {
							@Override
							public void accept(BaseListBean<Information2> response) throws Exception {
								onChannelSettingsLoaded(response);
							}
						})
				.setOnError(errorConsumer)
				.build()
				.execute();
	}
	
	/**
	 * 渠道加载后
	 *
	 * @param response 数据
	 */
	private void onChannelSettingsLoaded(BaseListBean<Information2> response) throws Exception {
		if (getView() == null) {
			return;
		}
		// Items go to showNewsHolderItems without paging information, so no next-page flag or
		// miniSort reaches the view.
		if (isSuccess(response.getStatus())) {
			getView().showNewsHolderItems(response.getData());
		}
	}
}
