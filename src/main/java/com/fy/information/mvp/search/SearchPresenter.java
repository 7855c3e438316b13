/*
 * Drives the search screen: stock suggestions while the user types, category and risk searches
 * against the server, and calls to the followStock and unfollowStock endpoints for a company.
 * Suggestions come from StockListManager on an io thread and are delivered on the main thread, and
 * each new keyword disposes the previous query. The network methods share one pattern: build a
 * signed parameter map, create a Retrofit call, run it through ApiRequest tied to
 * compositeDisposable, and pass the result to a private handler that checks the view and the
 * status. Follow results are also posted as sticky EventBus events.
 */
package com.fy.information.mvp.search;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.InformationCategories;
import com.fy.information.bean.PagedResponse;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.bean.StockItem;
import com.fy.information.event.CompanyResult;
import com.fy.information.mvp.listcontract.DetailContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.StockListManager;
import com.fy.information.utils.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Presenter for search.
 */

public class SearchPresenter extends InteractPresenter<DetailContract.DetailViewContract>
        implements DetailContract.DetailPresenterContract {
    public SearchPresenter(DetailContract.DetailViewContract view) {
        super(view);
    }


    /**
     * Holds the subscription of the latest suggestion query so the next keyword can cancel it; it
     * is also added to compositeDisposable so it is tracked with the presenter's other work.
     */
    private io.reactivex.disposables.Disposable disposable;
    @Override
    public void loadSuggestions(final String keyword) {
        // Cancel the previous suggestion query
        if (disposable != null && !disposable.isDisposed()) {
            // Disposing stops a stale query, so suggestions for an old keyword cannot arrive after
            // those for a newer one. Removing it from compositeDisposable stops the container from
            // tracking a query that is already finished.
            disposable.dispose();
            compositeDisposable.removeListener(disposable);
        }
        disposable = Flowable.create(new FlowableOnSubscribe<List<StockFilterBean.StockFilterItem>>() {
            @Override
            public void subscribe(FlowableEmitter<List<StockFilterBean.StockFilterItem>> whatever) throws Exception {
                // This runs on a Schedulers.io() thread because of subscribeOn below, keeping the
                // search off the main thread. The keyword is lower-cased first; a null keyword
                // would throw here, and the error would reach errorConsumer.
                List<StockFilterBean.StockFilterItem> results = StockListManager.getInstance().searchStocks(keyword.
                        toLowerCase());
                // Results are capped at 20, so a search with 35 matches yields the first 20.
                // subList returns a view of the original list rather than a copy.
                if (results.size() > 20) {
                    results = results.subList(0, 20);
                }
                // Only onNext is emitted, with no onComplete, so the subscription ends by being
                // disposed rather than by completing.
                whatever.onNext(results);
            }
        }, io.reactivex.BackpressureStrategy.BUFFER).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object whatever) throws Exception {
                        handleSuggestions((List<StockFilterBean.StockFilterItem>) whatever);
                    }

                    public void handleSuggestions(List<StockFilterBean.StockFilterItem> results) throws Exception {
                        if (getView() != null) {
                            // keyword is passed back so the view can match the suggestions to the
                            // text they were computed for.
                            getView().showSuggestions(results, keyword);
                        }
                    }
                }, errorConsumer);
        // Registered after subscribe so the shared container tracks this query along with the
        // network requests.
        compositeDisposable.addListener(disposable);
    }

    @Override
    public void searchByType(String keyword, int type, long sort) {
        // targets gets a single entry chosen by type and is set on just one field of condition.
        List<String> targets = new ArrayList<>();
        // Prepare query parameters
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("key", keyword);
        InformationCategories condition = new InformationCategories();
        // Each recognised type records an analytics event with its own label, puts one target in
        // the list and sets it on the matching InformationCategories field. Three types use "all",
        // while 63 and 79 use the fixed values "190" and "180". Any other type sends no analytics
        // event and leaves condition without a field set by this code.
        if (type == 95) {
            AnalyticsUtils.trackEvent("action_search_type", "source",
                    "\u65b0\u95fb");
            targets.add("all");
            condition.setNews(targets);
        } else if (type == 31) {
            AnalyticsUtils.trackEvent("action_search_type", "source",
                    "\u516c\u544a");
            targets.add("all");
            condition.setAnnouncement(targets);
        } else if (type == 47) {
            AnalyticsUtils.trackEvent("action_search_type", "source",
                    "\u7814\u62a5");
            targets.add("all");
            condition.setResearch(targets);
        } else if (type == 63) {
            AnalyticsUtils.trackEvent("action_search_type", "source",
                    "\u95ee\u7b54");
            targets.add("190");
            condition.setQa(targets);
        } else if (type == 79) {
            AnalyticsUtils.trackEvent("action_search_type", "source",
                    "\u653f\u7b56\u6cd5\u89c4");
            targets.add("180");
            condition.setPolicy(targets);
        }
        params.put("condition", condition);
        // sort is always sent here, including 0, unlike the list presenters that leave out a zero
        // sort.
        params.put("sort", sort);

        Call call = getApiService().searchInformation(params);
        final SearchPresenter self = this;
        new ApiRequest.Builder().setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(PagedResponse.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback(new Consumer() {
                    @Override
                    public void accept(Object whatever) throws Exception {
                        handleResult((PagedResponse) whatever);
                    }

                    public void handleResult(PagedResponse result) throws Exception {
                        // keyword is captured from the method argument so the handler can return
                        // results tagged with the query that produced them.
                        self.handleTypeSearch(keyword, result);
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    private void handleTypeSearch(String keyword, PagedResponse result)
            throws Exception {
        if (getView() != null) {
            // On failure the server's message is shown as an error rather than as an empty state.
            if (isSuccess(result.getStatus())) {
                getView().showSearchResults(result.getData(), keyword);
            } else {
                getView().showError(result.getMessage());
            }
        }
    }

    @Override
    public void searchRisk(String keyword, long sort) {
        // Risk searches take no type: the analytics label is fixed, and the request carries only
        // sign, key and sort.
        AnalyticsUtils.trackEvent("action_search_type", "source",
                "\u98ce\u9669");
        // Prepare query parameters
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("key", keyword);
        params.put("sort", sort);

        // The endpoint differs from searchByType, but the response goes through the same
        // PagedResponse path with the same outcome rules.
        Call call = getApiService().searchRiskInformation(params);
        final SearchPresenter self = this;
        new ApiRequest.Builder().setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(PagedResponse.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback(new Consumer() {
                    @Override
                    public void accept(Object whatever) throws Exception {
                        handleResult((PagedResponse) whatever);
                    }

                    public void handleResult(PagedResponse result) throws Exception {
                        self.handleRiskSearch(keyword, result);
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    private void handleRiskSearch(String keyword, PagedResponse result)
            throws Exception {
        if (getView() != null) {
            if (isSuccess(result.getStatus())) {
                // As in handleTypeSearch, the view receives the data on success and the server
                // message otherwise, and nothing happens without a view.
                getView().showSearchResults(result.getData(), keyword);
            } else {
                getView().showError(result.getMessage());
            }
        }
    }

    @Override
    public void loadFollowDetail(String followed) {
        Map params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        // The company id travels as cid alongside the signature.
        params.put("cid", followed);

        Call call = getApiService().followStock(params);

        final SearchPresenter self = this;
        new ApiRequest.Builder().setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(BaseInstanceBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer() {
                    @Override
                    public void accept(Object whatever) throws Exception {
                        handleResult((BaseInstanceBean) whatever);
                    }

                    public void handleResult(BaseInstanceBean result) throws Exception {
                        self.handleFollowDetail(result);
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    private void handleFollowDetail(BaseInstanceBean result) throws Exception {
        // Only status "1" triggers anything; on any other status there is neither an event nor a
        // view update. getData() must hold a StockItem, or the cast throws a ClassCastException
        // before the event is posted.
        if (result != null && result.getStatus().equals("1")) {
            // Notify subscribers
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CompanyResult(4, (StockItem) result.getData()));
            // Update UI
            if (getView() != null) {
                // Reached only when a view is attached. The sticky event above has already been
                // posted either way, so subscribers that register later still receive it.
                getView().showFollowDetail(result);
            }
        }
    }

    @Override
    public void loadFollowList(String followed) {
        Map params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", followed);

        // This request goes to unfollowStock, and its response is read as a BaseListBean rather
        // than the single-item BaseInstanceBean of loadFollowDetail.
        Call call = getApiService().unfollowStock(params);

        final SearchPresenter self = this;
        new ApiRequest.Builder().setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(BaseListBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer() {
                    @Override
                    public void accept(Object whatever) throws Exception {
                        handleResult((BaseListBean) whatever);
                    }

                    public void handleResult(BaseListBean result) throws Exception {
                        self.handleFollowList(result);
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    private void handleFollowList(BaseListBean result) throws Exception {
        // Same success rule as handleFollowDetail, but the event carries code 5 and the raw list
        // data, where the detail handler uses 4 and a StockItem.
        if (result != null && result.getStatus().equals("1")) {
            // Notify subscribers
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CompanyResult(5, result.getData()));
            // Update UI
            if (getView() != null) {
                // The view update comes after the sticky post, so a detached view still leaves the
                // event available to later subscribers.
                getView().showFollowList(result);
            }
        }
    }
}
