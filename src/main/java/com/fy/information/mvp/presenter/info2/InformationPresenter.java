/*
 * Runs the search screen's network calls: one advanced search and four single actions, namely
 * collect, uncollect, thumbs-up and cancel thumbs-up. Each public method returns at once if no
 * view is attached. Otherwise it builds a fresh params map with the stored signature and executes
 * an ApiRequest in network-only mode with caching disabled. Only the search touches the view; the
 * four actions report their outcome solely through KLog. Transport errors go to the inherited
 * errorConsumer, while a reply whose status fails isSuccess is handled inside the success
 * callback.
 */
package com.fy.information.mvp.presenter.info2;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationCategories;
import com.fy.information.bean.PagedResponse;
import com.fy.information.mvp.contract2.SearchContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.UserSettings;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class InformationPresenter extends BasePresenter<SearchContract.SearchView> implements SearchContract.SearchPresenter {

    public InformationPresenter(SearchContract.SearchView view) {
        super(view);
    }

    /**
     * keyword is sent as cid, the five type lists are packed into one InformationCategories under
     * condition, and the page size is fixed at 10. No page number is set here.
     */
    @Override
    public void searchAdvanced(String keyword, List<String> newsType, List<String> annoType, List<String> tecType, List<String> qaType, List<String> policyType, long sort) {
        if (getView() == null) return;
        Map<String, Object> params = new HashMap<>();
        // The signature from UserSettings is the first entry in every params map built in this
        // class.
        params.put("sign", UserSettings.getSignature());
        // A sort of 0 leaves the key out of the request. Any other value, for example 2, is sent
        // as sort=2.
        if (sort != 0) {
            params.put("sort", sort);
        }
        params.put("pageSize", 10);
        params.put("cid", keyword);
        params.put("condition", buildCondition(newsType, annoType, tecType, qaType, policyType));
        final Call<PagedResponse<Information>> call = getApiService().searchInformationV2(params);
        new ApiRequest.Builder<PagedResponse<Information>>()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(PagedResponse.class)
                .setDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<PagedResponse<Information>>() {
                    @Override
                    public void accept(PagedResponse<Information> response) throws Exception {
                        if (getView() == null) return;
                        // A passing status shows the data. A failing status sends the reply's
                        // message to removeSearchHistory, and no result is shown.
                        if (isSuccess(response.getStatus())) {
                            getView().showSearchResult(response.getData());
                        } else {
                            getView().removeSearchHistory(response.getMessage());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Copies the five lists into one InformationCategories, mapping tecType to research and the
     * others to the setters of the same meaning. The lists are stored as given; null or empty
     * lists are not filtered here.
     */
    private InformationCategories buildCondition(List<String> newsType, List<String> annoType, List<String> tecType, List<String> qaType, List<String> policyType) {
        InformationCategories data = new InformationCategories();
        data.setNews(newsType);
        data.setAnnouncement(annoType);
        data.setResearch(tecType);
        data.setQa(qaType);
        data.setPolicy(policyType);
        return data;
    }

    /**
     * Sends id, type and cid to collect. The outcome only reaches KLog.d under the "collection" tag; the
     * view itself is not updated.
     */
    @Override
    public void searchWithType(String id, String type, String cid) {
        // Because this check comes before the request is built, a detached view means the collect
        // is never sent, not merely left unreported.
        if (getView() == null) return;
        // The map is typed Map<String, String> here, unlike the Object map in searchAdvanced,
        // because every value sent is a string.
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("id", id);
        params.put("type", type);
        params.put("cid", cid);
        final Call<EmptyResult> call = getApiService().collect(params);
        new ApiRequest.Builder<EmptyResult>()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(EmptyResult.class)
                .setDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<EmptyResult>() {
                    @Override
                    public void accept(EmptyResult response) throws Exception {
                        if (getView() == null) return;
                        // Success and failure differ only in the message text passed to KLog.d.
                        if (isSuccess(response.getStatus())) {
                            KLog.d("collection", "collected");
                        } else {
                            KLog.d("collection", "collected error!");
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Takes the same parameters as searchWithType but sends them to uncollect, and reports the cancel
     * messages under "collection".
     */
    @Override
    public void clearSearchType(String id, String type, String cid) {
        if (getView() == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("id", id);
        params.put("type", type);
        params.put("cid", cid);
        // Sends the same three keys as collect, so collecting and uncollecting one item carry
        // identical id, type and cid.
        final Call<EmptyResult> call = getApiService().uncollect(params);
        new ApiRequest.Builder<EmptyResult>()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(EmptyResult.class)
                .setDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<EmptyResult>() {
                    @Override
                    public void accept(EmptyResult response) throws Exception {
                        if (getView() == null) return;
                        if (isSuccess(response.getStatus())) {
                            KLog.d("collection", "cancle collected");
                        } else {
                            KLog.d("collection", "cancle collected error!");
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Unlike the two methods above, only id and type are sent, with no cid. The result goes to
     * KLog.d under "thumbUp" with the cancel messages.
     */
    @Override
    public void search(String type, String id) {
        // With no view attached, the cancel request is never made.
        if (getView() == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("id", id);
        params.put("type", type);
        // The cancel thumbs-up call uses only sign, id and type. Note that this method's parameter
        // order is type, then id.
        final Call<EmptyResult> call = getApiService().cancelThumbsUp(params);
        new ApiRequest.Builder<EmptyResult>()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(EmptyResult.class)
                .setDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<EmptyResult>() {
                    @Override
                    public void accept(EmptyResult response) throws Exception {
                        if (getView() == null) return;
                        if (isSuccess(response.getStatus())) {
                            KLog.d("thumbUp", "cancle thumbUp");
                        } else {
                            KLog.d("thumbUp", "cancle thumbUp error!");
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Same request shape as search but sent to thumbsUp, and it reports the non-cancel "thumbUp"
     * messages.
     */
    @Override
    public void clearSearch(String type, String id) {
        // With no view attached, the thumbs-up request is never made.
        if (getView() == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("id", id);
        params.put("type", type);
        // thumbsUp takes the same three-entry map as cancelThumbsUp, so the two calls differ only
        // in endpoint and log text.
        final Call<EmptyResult> call = getApiService().thumbsUp(params);
        new ApiRequest.Builder<EmptyResult>()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(EmptyResult.class)
                .setDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<EmptyResult>() {
                    @Override
                    public void accept(EmptyResult response) throws Exception {
                        if (getView() == null) return;
                        if (isSuccess(response.getStatus())) {
                            KLog.d("thumbUp", "thumbUp!");
                        } else {
                            KLog.d("thumbUp", "thumbUp error!");
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

}
