/*
 * Backs the home screen's watch list. On construction it refreshes StockListManager, opens the
 * FreeStockDao and fetches the server's watch list, which then replaces the local table. Quote
 * polling comes in three forms: two are gated by AppConstants.isFirstLaunch and one by
 * ApiClient.shouldSign. Each hands results only to a poll task that is still running. saveStock
 * and deleteStocks change the dao directly with no request, while submitForm and loadHome announce
 * results through EventBus CompanyResult events. The advertisement methods store the pop-up ad's
 * JSON, and rotate the screen ad by downloading its image before storing its JSON.
 */
package com.fy.information.mvp.interact;

import android.text.TextUtils;

import com.fy.information.bean.Advertisement;
import com.fy.information.bean.BaseBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.FilterBean;
import com.fy.information.bean.StatusResult;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.CompanyResult;
import com.fy.information.event.MapPayload;
import com.fy.information.event.PagedMapPayload;
import com.fy.information.event.PayloadWrapper;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.FreeStockDao;
import com.fy.information.mvp.contract.HomeContract;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.refresh.RefreshManager;
import com.fy.information.mvp.interact.base.BasePresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.FileUtils2;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.SpUtils;
import com.fy.information.utils.StockListManager;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeStockPresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {
    /**
     * Watch-list table, read or rewritten by saveStock, deleteStocks and the loadHome success
     * handler.
     */
    private FreeStockDao dao;

    public FreeStockPresenter(HomeContract.HomeView view) {
        super(view);
        // Order matters here. dao is assigned before loadHome, so its success handler, which
        // clears and refills the table, finds it set.
        StockListManager.getInstance().refreshStocks();
        dao = DbManager.getInstance().getDaoSession().getFreeStockDao();
        loadHome();
    }

    @Override
    public void loadPageStocks(final MapPayload payload) {
        // No request at all unless AppConstants.isFirstLaunch is set.
        if (!AppConstants.isFirstLaunch) {
            return;
        }
        // Neither polling request sets a compositeDisposable, unlike most requests here. Their
        // errors go only to the crash reporter and never reach the view.
        Call<StatusResult> call = getApiService().getPageStocks(payload.getValues());

        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setFailOnHttpError(false)
                .setResponseType(StatusResult.class)
                .setOnSuccess(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((StatusResult) o);
                    }

                    public void handleResponse(StatusResult baseDateBean) throws Exception {
                        // The callback gets the task's own codes together with the returned
                        // quotes. Nothing is delivered when the list is empty, the payload has no
                        // task or the task has stopped, so a reply to an ended poll is dropped.
                        if (baseDateBean.getStatus().equals("1") && baseDateBean.getData() != null) {
                            if (baseDateBean.getData() != null && baseDateBean.getData().size() > 0 && payload.getDetail() != null && payload.getDetail().isRunning()) {
                                if (payload.getDetail().getCallback() != null) {
                                    payload.getDetail().getCallback().onDataLoaded(payload.getDetail().getCodes(), baseDateBean.getData());
                                }
                            }
                        }
                    }
                })
                .setOnError(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        CrashReport.postCatchedException(throwable);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Polls the quotes of the rows first..last (pageIndex..pageSize) of a recycler task and writes
     * them into those rows of its adapter, while the task still runs.
     */
    @Override
    public void loadPagedStocks(final PagedMapPayload payload) {
        if (!AppConstants.isFirstLaunch) {
            return;
        }
        Call<StatusResult> call = getApiService().getPageStocks(payload.getValues());
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setFailOnHttpError(false)
                .setResponseType(StatusResult.class)
                .setOnSuccess(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((StatusResult) o);
                    }

                    public void handleResponse(StatusResult result) throws Exception {
                        RefreshManager.RecyclerPollTask task = payload.getDetail();
                        // A non-success status, missing data, missing task or stopped task drops
                        // the whole response, so quotes never reach an adapter whose poll has
                        // ended.
                        if (!"1".equals(result.getStatus()) || result.getData() == null || task == null || !task.isRunning()) {
                            return;
                        }
                        List data = task.getAdapter().getData();
                        int first = payload.getPageIndex();
                        // The end index is capped at the last row. For example, pageIndex 3,
                        // pageSize 10 and 8 rows give last = min(10, 7) = 7, so rows 3..7 are
                        // updated. With no rows, last is -1 and the loop does not run.
                        int last = Math.min(payload.getPageSize(), data.size() - 1);
                        for (int i = first; i <= last; i++) {
                            // Rows that are not StockItem are skipped, yet they stay inside the
                            // range that is notified below.
                            if (!(data.get(i) instanceof StockItem)) continue;
                            StockItem stock = (StockItem) data.get(i);
                            // Each row is checked against every returned detail by code. If
                            // several details carry the same code, the last one's values remain.
                            // Details with a null code never match.
                            for (StatusResult.StatusDetail detail : result.getData()) {
                                if (detail.getCode() != null && detail.getCode().equals(stock.getCode())) {
                                    stock.setNow(detail.getNow());
                                    stock.setStatus(detail.getStatus());
                                    stock.setRegulation(detail.getRegulation());
                                    stock.setAmplitude(detail.getAmplitude());
                                }
                            }
                        }
                        // Adapter positions are shifted by the header count, since data index 0
                        // sits after the headers. With one header and rows 3..7, positions 4..8 (5
                        // items) are refreshed. An empty list gives last -1, which is below first,
                        // so no notification is sent.
                        if (last >= first) {
                            task.getAdapter().notifyItemRangeChanged(first + task.getAdapter().getHeaderLayoutCount(), last - first + 1);
                        }
                    }
                })
                .setOnError(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CrashReport.postCatchedException((Throwable) o);
                    }
                })
                .build()
                .execute();
    }

    @Override
    public void onStockEvent(PayloadWrapper payloadWrapper) {
        // The request is made only when ApiClient's shouldSign returns true for the task's call;
        // otherwise the event is ignored.
        if (!ApiClient.getInstance().shouldSign(payloadWrapper.getPayload().getCall())) {
            return;
        }
        requestStockInfo(payloadWrapper);
    }

    private void requestStockInfo(PayloadWrapper payloadWrapper) {
        // The task supplies both the prepared call and the type to decode into. That lets one
        // method serve any poll task whose response is read as a BaseBean.
        final RefreshManager.CallPollTask task = payloadWrapper.getPayload();
        final Type type = task.getResponseType();
        Call call = task.getCall();

        // Unlike the other requests in this class, neither a mode nor a compositeDisposable is set
        // here.
        new ApiRequest
                .Builder()
                .setCall(call)
                .setCacheEnabled(false)
                .setFailOnHttpError(false)
                .setResponseType(type)
                .setOnSuccess(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((BaseBean) o);
                    }

                    public void handleResponse(BaseBean status) throws Exception {
                        // A status of "1" is required, and the result goes to the callback only
                        // while the task is still running.
                        if (status.getStatus().equals("1")) {
                            if (task.getCallback() != null && task.isRunning()) {
                                task.getCallback().onResult(status);
                            }
                        }
                    }
                })
                .setOnError(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        CrashReport.postCatchedException(throwable);
                    }
                })
                .build()
                .execute();
    }

    @Override
    public void loadVersion(int api, String channel) {
        // Nothing is requested when no view is attached at call time. The handlers check the view
        // again because it may detach before the reply comes.
        if (getView() != null) {
            Map<String, Object> param = new HashMap<>();
            // The request carries the stored sign, the numeric version passed in and the channel
            // code.
            param.put("sign", UserSettings.getSign());
            param.put("version", api);
            param.put("channelCode", channel);
            Call<FilterBean> call = getApiService().checkVersion(param);
            new ApiRequest.Builder().setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(FilterBean.class)
                    .setCompositeDisposable(compositeDisposable)
                    .setCacheEnabled(false)
                    .setFailOnHttpError(false)
                    .setOnSuccess(new io.reactivex.functions.Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleResponse((FilterBean) o);
                        }

                        public void handleResponse(FilterBean filterBean) throws Exception {
                            if (getView() != null) {
                                // isSuccess chooses between showing the version data and showing
                                // the server's message. Request failures show the throwable's
                                // message instead.
                                if (isSuccess(filterBean.getStatus())) {
                                    getView().showVersion(filterBean.getData());
                                } else {
                                    getView().showMessage(filterBean.getMessage());
                                }
                            }
                        }
                    }).setOnError(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    handleError((Throwable) o);
                }

                public void handleError(Throwable throwable) throws Exception {
                    if (getView() != null) {
                        getView().showMessage(throwable.getMessage());
                    }
                }
            }).build().execute();
        }
    }

    @Override
    public void submitForm(Map param) {
        // Success is reported only as a non-sticky CompanyResult(17) event. Failures go to
        // errorConsumer, and the view is never updated directly.
        Call<BaseBean> call = getApiService().stickSelfStock(param);
        new ApiRequest.Builder()
                .setCall(call)
                .setFailOnHttpError(false)
                .setResponseType(BaseBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((BaseBean) o);
                    }

                    public void handleResponse(BaseBean response) throws Exception {
                        if (isSuccess(response.getStatus())) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new CompanyResult(17));
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void saveStock(StockItem stockItem) {
        // The loop stops early if the code is already stored, leaving the table as it is.
        // Otherwise it counts pinned rows, and the new stock goes at that index. For example, rows
        // [A pinned, B pinned, C] and new D give sticks 2, and the result is [A, B, D, C].
        List<StockItem> stocks = dao.loadAll();
        // new stocks go right after the pinned ones
        int sticks = 0;
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCode().equals(stockItem.getCode())) {
                return;
            }
            if (stocks.get(i).isStick()) {
                sticks++;
            }
        }
        // This also covers an empty table and an all-pinned table: sticks equals size, so the
        // stock is appended at the end.
        if (sticks == stocks.size()) {
            stocks.add(stockItem);
        } else {
            stocks.add(sticks, stockItem);
        }

        // The table is cleared and written back in list order, which is how the new position is
        // stored. The ids are cleared so that the rows are written back as new rows after
        // deleteAll (only here: a stock already stored returns above with the rows untouched).
        for (StockItem stock : stocks) stock.setId(null);
        dao.deleteAll();
        dao.saveInTx(stocks);

    }

    @Override
    public void deleteStocks(List<StockItem> stockItems) {
        // Each stock is matched by code, and unique() gives null when no row has that code; such
        // stocks are skipped. Only the local table changes, and no request is sent.
        for (StockItem stock : stockItems) {
            StockItem stockItem = (StockItem) dao.queryBuilder()
                    .where(FreeStockDao.Properties.Code.eq(stock.getCode()))
                    .unique();
            if (stockItem != null) {
                dao.delete(stockItem);
            }
        }
    }

    @Override
    public void loadHome() {
        Map<String, Object> params = new HashMap<>();
        // The list request carries only the stored sign; its mode and caching are left to the
        // builder.
        params.put("sign", UserSettings.getSign());
        Call<StockItemListBean> call = getApiService().getFreeStocks(params);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(StockItemListBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((StockItemListBean) o);
                    }

                    public void handleResponse(StockItemListBean stockItemListBean) throws Exception {
                        if (isSuccess(stockItemListBean.getStatus())) {
                            if (stockItemListBean.getData() != null) {
                                // Null entries are removed first so that saveInTx only gets real
                                // rows. The whole table is then replaced by the server's list in
                                // its order, and CompanyResult(19) is posted afterwards.
                                stockItemListBean.getData().removeAll(Collections.singleton(null));
                                dao.deleteAll();
                                dao.saveInTx(stockItemListBean.getData());
                                org.greenrobot.eventbus.EventBus.getDefault().post(new CompanyResult(19));
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadAdvertisement() {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSign());
        Call<BaseInstanceBean<Advertisement>> call = getApiService().getPopAdvertisement(params);
        // A TypeToken gives the generic response type, so the ad data is decoded into
        // Advertisement.
        new ApiRequest.Builder().setCall(call)
                .setResponseType(new TypeToken<BaseInstanceBean<Advertisement>>() {
                }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((BaseInstanceBean<Advertisement>) o);
                    }

                    public void handleResponse(BaseInstanceBean<Advertisement> advertisementBaseBean) throws Exception {
                        if (getView() != null) {
                            getView().showAdvertisement(advertisementBaseBean);
                        }
                        // The pop-up ad's JSON is stored under "pop_advertisement" whether or not
                        // a view is attached, and whatever status the response has.
                        String json = GsonHelper.getInstance().toJson(advertisementBaseBean);
                        SpUtils.putString(BaseApplication.appContext, "pop_advertisement", json);
                    }
                })
                .setOnError(errorConsumer).build().execute();
    }

    @Override
    public void downloadScreenAdvertisement() {
        // The previous screen ad is read first only for its order, which is sent with the request.
        // With no cached ad, 0 is sent.
        String json = SpUtils.getString(BaseApplication.appContext, "screen_advertisement", "");
        Advertisement advertisement = null;
        if (!TextUtils.isEmpty(json)) {
            BaseInstanceBean<Advertisement> baseBean = (BaseInstanceBean<Advertisement>) GsonHelper.getInstance().fromJson(json, new TypeToken<BaseInstanceBean<Advertisement>>() {}.getType());
            advertisement = baseBean.getData();
        }
        // drop the cached screen ad; it is saved again once the next image has been downloaded
        FileUtils2.deleteFile(AppConstants.advertisementDir);
        // Clearing the preference before the request means getAdvertisement returns null until a
        // new image has been fully written.
        SpUtils.putString(BaseApplication.appContext, "screen_advertisement", "");

        Map<String, Object> params = new HashMap<>();
        params.put("order", advertisement != null ? advertisement.getOrder() : 0);
        // The Retrofit call is made through enqueue, outside ApiRequest and compositeDisposable,
        // so both callbacks run after this method has returned.
        ApiClient.getInstance().getApi().getScreenAdvertisement(params).enqueue(new Callback<BaseInstanceBean<Advertisement>>() {
            @Override
            public void onResponse(Call<BaseInstanceBean<Advertisement>> call, Response<BaseInstanceBean<Advertisement>> response) {
                if (response.isSuccessful()) {
                    // The whole response body is serialized now but stored only after the image is
                    // written. getAdvertisement therefore finds a cached ad only once its image
                    // file has been written out.
                    String json = GsonHelper.getInstance().toJson(response.body());
                    File dir = new File(AppConstants.advertisementDir);
                    if (!dir.isDirectory()) {
                        dir.mkdir();
                    }
                    Advertisement advertisement = response.body().getData();
                    // No data or an empty image URL ends here, leaving the preference empty.
                    if (advertisement == null) {
                        return;
                    }
                    String url = advertisement.getImgUrl();
                    File file = new File(dir, "advertisement");
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // The image is fetched only when the file is absent. If the file is still
                    // present, nothing is downloaded and the preference stays empty.
                    if (!file.exists()) {
                        final Request request = new Request.Builder().url(response.body().getData().getImgUrl()).build();
                        // A separate OkHttp client from createHttpClient fetches the raw image
                        // bytes. Its failures go only to the crash reporter.
                        okhttp3.Call call1 = ApiClient.createHttpClient().newCall(request);
                        call1.enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(okhttp3.Call call, IOException e) {
                                CrashReport.postCatchedException(e);
                            }

                            @Override
                            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                                if (response.isSuccessful() && response.body() != null) {
                                    InputStream input = response.body().byteStream();
                                    try {
                                        if (!file.getParentFile().exists()) {
                                            file.getParentFile().mkdirs();
                                        }
                                        OutputStream output = new FileOutputStream(file);
                                        try {
                                            // The image is copied in 2048-byte chunks until read
                                            // returns -1. The preference is written inside the
                                            // try, so an exception part-way through the copy
                                            // leaves it empty.
                                            byte[] data = new byte[2048];
                                            int count;
                                            while ((count = input.read(data)) != -1) {
                                                output.write(data, 0, count);
                                            }
                                            SpUtils.putString(BaseApplication.appContext, "screen_advertisement", json);
                                        } finally {
                                            output.close();
                                        }
                                    } finally {
                                        input.close();
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInstanceBean<Advertisement>> call, Throwable t) {
                CrashReport.postCatchedException(t);
            }
        });
    }
}
