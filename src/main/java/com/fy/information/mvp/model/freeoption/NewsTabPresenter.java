/*
 * Loads several cid-scoped news feeds and an F10 overview for one view, each through the shared
 * ApiRequest builder. Five feed methods page by a sort cursor, where "0" means the first page;
 * resetEvent pages by index, where "1" means the first. A first page is read from cache and then
 * the network with caching on; later pages come from the network only with caching off. Each feed
 * keeps its own Disposable field and disposes the previous request of that feed before starting a
 * new one. Every result passes through a private handler that checks for a view, then either hands
 * the data to a feed-specific view method or shows the server message through showEvent.
 */
package com.fy.information.mvp.model.freeoption;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.F10OverviewBean;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationPageList;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.detail.EventContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import retrofit2.Call;

public class NewsTabPresenter extends InteractPresenter<EventContract.EventView> implements EventContract.EventPresenter {
    /**
     * Handle of the latest loadEventPair request; on each call the previous one is disposed before
     * this field is replaced.
     */
    private Disposable stockNewsDisposable;
    /**
     * Handle of the latest updateEvent request.
     */
    private Disposable policyNewsDisposable;
    /**
     * Handle of the latest saveEvent request.
     */
    private Disposable industryNewsDisposable;
    /**
     * Handle of the latest removeEvent request.
     */
    private Disposable marketNewsDisposable;
    /**
     * Handle of the latest refreshEvent request.
     */
    private Disposable researchNewsDisposable;
    /**
     * Handle of the latest resetEvent request, kept apart from the cursor-paged feeds.
     */
    private Disposable pagedNewsDisposable;

    public NewsTabPresenter(EventContract.EventView view) {
        super(view);
    }

    @Override
    public void loadEventPair(String cid, String minSort) {
        // No request is built while no view is attached; the handler checks again because the view
        // may detach before the reply arrives.
        if (getView() == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", cid);
        // Cursor "0" is the first page and sends no sort. For example, "0" gives
        // cache-then-network with caching on, while "1520" adds sort=1520 and goes network-only
        // with caching off. A null minSort is not equal to "0", so it counts as a later page and
        // puts a null sort value.
        boolean firstPage = "0".equals(minSort);
        if (!firstPage) {
            params.put("sort", minSort);
        }
        Call<InformationPageList> call = getApiService().getNewInformationList(params);
        // The key given to setUrl is this URL plus "_cid_" and the cid, so cached first pages are
        // kept per cid.
        String url = call.request().url().toString();
        // The old handle is disposed before the field is overwritten; after the
        // assignment that reference would be gone.
        if (stockNewsDisposable!=null){
            stockNewsDisposable.dispose();
        }
        // first page: mode 0 with cache; further pages: mode 1 without cache
        stockNewsDisposable = new ApiRequest.Builder<InformationPageList>()
                .setCall(call)
                .setMode(firstPage ? ApiRequest.MODE_CACHE_THEN_NETWORK : ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(InformationPageList.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(firstPage)
                .setUrl(url.concat("_cid_").concat(cid))
                .setResponseCallback(t -> onStockNewsLoaded(t))
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Declared to throw Exception so it can serve as the response callback; on success the list
     * goes to resetEventInformation.
     */
    private void onStockNewsLoaded(InformationPageList t) throws Exception {
        if (getView() != null) {
            if (isSuccess(t.getStatus())) {
                getView().resetEventInformation(t.getData());
            } else {
                getView().showEvent(t.getMessage());
            }
        }
    }

    /**
     * Same flow as loadEventPair, sent through getSelfNewsList and tracked in policyNewsDisposable. Results go
     * to refreshEventInformation.
     */
    @Override
    public void updateEvent(String code, String minSort) {
        if (getView() == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", code);
        boolean firstPage = "0".equals(minSort);
        if (!firstPage) {
            params.put("sort", minSort);
        }
        // The params map is typed Object here, unlike the String map in loadEventPair, though the
        // values put in are the same strings.
        Call<BaseListBean<Information>> call = getApiService().getSelfNewsList(params);
        String url = call.request().url().toString();
        if (policyNewsDisposable!=null){
            policyNewsDisposable.dispose();
        }
        policyNewsDisposable = new ApiRequest.Builder<BaseListBean<Information>>()
                .setCall(call)
                .setMode(firstPage ? ApiRequest.MODE_CACHE_THEN_NETWORK : ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information>>() {
                }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(firstPage)
                .setUrl(url.concat("_cid_").concat(code))
                .setResponseCallback(t -> onPolicyNewsLoaded(t))
                .setOnError(errorConsumer)
                .build().execute();
    }

    /**
     * Because the parameter is the raw BaseListBean type, getData returns an unchecked value,
     * hence the cast to List<Information>.
     */
    private void onPolicyNewsLoaded(BaseListBean t) throws Exception {
        if (getView() != null) {
            if (isSuccess(t.getStatus())) {
                getView().refreshEventInformation((List<Information>) t.getData());
            } else {
                getView().showEvent(t.getMessage());
            }
        }
    }

    /**
     * Same flow, sent through getSelfAnnouncementList and tracked in industryNewsDisposable. Results go to
     * hideEventInformation.
     */
    @Override
    public void saveEvent(String code, String minSort) {
        if (getView() == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", code);
        boolean firstPage = "0".equals(minSort);
        if (!firstPage) {
            params.put("sort", minSort);
        }
        Call<BaseListBean<Information>> call = getApiService().getSelfAnnouncementList(params);
        String url = call.request().url().toString();
        if (industryNewsDisposable!=null){
            industryNewsDisposable.dispose();
        }
        industryNewsDisposable = new ApiRequest.Builder<BaseListBean<Information>>()
                .setCall(call)
                .setMode(firstPage ? ApiRequest.MODE_CACHE_THEN_NETWORK : ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information>>() {
                }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(firstPage)
                .setUrl(url.concat("_cid_").concat(code))
                .setResponseCallback(t -> onIndustryNewsLoaded(t))
                .setOnError(errorConsumer)
                .build().execute();
    }

    /**
     * Same raw-type handling as onPolicyNewsLoaded; only the view method called on success
     * differs.
     */
    private void onIndustryNewsLoaded(BaseListBean t) throws Exception {
        if (getView() != null) {
            if (isSuccess(t.getStatus())) {
                getView().hideEventInformation((List<Information>) t.getData());
            } else {
                getView().showEvent(t.getMessage());
            }
        }
    }

    /**
     * Same flow, sent through getSelfResearchList and tracked in marketNewsDisposable. Results go to
     * appendEventInformation.
     */
    @Override
    public void removeEvent(String code, String minSort) {
        if (getView() == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", code);
        boolean firstPage = "0".equals(minSort);
        if (!firstPage) {
            params.put("sort", minSort);
        }
        Call<BaseListBean<Information>> call = getApiService().getSelfResearchList(params);
        String url = call.request().url().toString();
        if (marketNewsDisposable!=null){
            marketNewsDisposable.dispose();
        }
        marketNewsDisposable = new ApiRequest.Builder<BaseListBean<Information>>()
                .setCall(call)
                .setMode(firstPage ? ApiRequest.MODE_CACHE_THEN_NETWORK : ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information>>() {
                }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(firstPage)
                .setUrl(url.concat("_cid_").concat(code))
                .setResponseCallback(t -> onMarketNewsLoaded(t))
                .setOnError(errorConsumer)
                .build().execute();
    }

    /**
     * Same pattern, with success routed to appendEventInformation.
     */
    private void onMarketNewsLoaded(BaseListBean t) throws Exception {
        if (getView() != null) {
            if (isSuccess(t.getStatus())) {
                getView().appendEventInformation((List<Information>) t.getData());
            } else {
                getView().showEvent(t.getMessage());
            }
        }
    }

    /**
     * Same flow, sent through getSelfQaList and tracked in researchNewsDisposable. Results go to
     * updateEventInformation.
     */
    @Override
    public void refreshEvent(String code, String minSort) {
        if (getView() == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", code);
        boolean firstPage = "0".equals(minSort);
        if (!firstPage) {
            params.put("sort", minSort);
        }
        Call<BaseListBean<Information>> call = getApiService().getSelfQaList(params);
        String url = call.request().url().toString();
        if (researchNewsDisposable!=null){
            researchNewsDisposable.dispose();
        }
        researchNewsDisposable = new ApiRequest.Builder<BaseListBean<Information>>()
                .setCall(call)
                .setMode(firstPage ? ApiRequest.MODE_CACHE_THEN_NETWORK : ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information>>() {
                }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(firstPage)
                .setUrl(url.concat("_cid_").concat(code))
                .setResponseCallback(t -> onResearchNewsLoaded(t))
                .setOnError(errorConsumer)
                .build().execute();
    }

    /**
     * Same pattern; on success the list goes to setEventInformation.
     */
    private void onResearchNewsLoaded(BaseListBean t) throws Exception {
        if (getView() != null) {
            if (isSuccess(t.getStatus())) {
                getView().setEventInformation((List<Information>) t.getData());
            } else {
                getView().showEvent(t.getMessage());
            }
        }
    }

    @Override
    public void resetEvent(String cid, String index) {
        if (getView() == null) return;
        // Pages by index instead of by sort cursor, sending pageIndex and a fixed pageSize of 10
        // to the same getSelfNewsList endpoint that updateEvent uses.
        final Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", cid);
        params.put("pageIndex",index);
        params.put("pageSize", 10);
        // Index "1" is the first page, so "1" reads cache then network while "2" is network-only;
        // pageIndex itself is always sent.
        boolean firstPage = "1".equals(index);
        Call<BaseListBean<Information>> call = getApiService().getSelfNewsList(params);
        String url = call.request().url().toString();
        // This handle is kept apart from updateEvent's, so a paged request and a cursor request to
        // the same endpoint do not cancel each other.
        if (pagedNewsDisposable!=null){
            pagedNewsDisposable.dispose();
        }
        pagedNewsDisposable = new ApiRequest.Builder<BaseListBean<Information>>()
                .setCall(call)
                .setMode(firstPage ? ApiRequest.MODE_CACHE_THEN_NETWORK : ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information>>() {
                }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(firstPage)
                .setUrl(url.concat("_cid_").concat(cid))
                .setResponseCallback(t -> onPagedNewsLoaded(t))
                .setOnError(errorConsumer)
                .build().execute();
    }

    private void onPagedNewsLoaded(BaseListBean t) throws Exception {
        if (getView() != null) {
            if (isSuccess(t.getStatus())) {
                getView().showEventInformation((List<Information>) t.getData());
            } else {
                getView().showEvent(t.getMessage());
            }
        }
    }

    @Override
    public void loadEvent(String cid) {
        // A single network-only request with no stored handle and no setUrl key, so repeated calls
        // are not cancelled and each reply reaches the view if it is still attached.
        if (getView() == null) return;
        final Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", cid);
        // Only sign and cid are sent; there is no paging for the overview.
        Call<F10OverviewBean> call = getApiService().getF10Overview(params);
        new ApiRequest.Builder<F10OverviewBean>()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(F10OverviewBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback(t -> onF10OverviewLoaded(t))
                .setOnError(errorConsumer)
                .build().execute();

    }

    /**
     * On success the overview payload goes to showEventOverview; a failure uses showEvent, the
     * same error path as the feeds.
     */
    private void onF10OverviewLoaded(F10OverviewBean t) throws Exception {
        if (getView() != null) {
            if (isSuccess(t.getStatus())) {
                getView().showEventOverview(t.getData());
            } else {
                getView().showEvent(t.getMessage());
            }
        }
    }
}
