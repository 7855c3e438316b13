/*
 * Manages the locally stored watch list of stocks for the free-option screen and shows it either
 * in stored order or sorted. loadTrade and setTradeItems read or replace the list through the
 * greenDAO FreeStockDao and rebuild a code-to-item index over the same objects. loadTradeByPage
 * asks the server for current quotes and writes them into those objects through the index. It then
 * calls setTradePage with the requested sort index, once only, whichever comes first of the quote
 * response, its error, or a one-second timer. setTradePage either hands the list over directly or
 * copies it into a per-order working list, sorts that on the io scheduler and delivers it on the
 * main thread. The remaining methods are independent requests whose results go straight to the
 * view.
 */
package com.fy.information.mvp.model.freeoption;

import android.text.TextUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.InformationBeanList;
import com.fy.information.bean.NewInfoTipsState;
import com.fy.information.bean.StatusResult;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.constant.ListenerManager;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.FreeStockDao;
import com.fy.information.mvp.contract.detail.TradeContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class StockListPresenter extends BasePresenter<TradeContract.FreeOptionStockPresenterView> implements TradeContract.StockListPresenterContract {
    /**
     * Records the last index passed to setTradePage.
     */
    private int tabIndex = 0;
    /**
     * Holds the watch list in stored order. loadTrade and setTradeItems replace it, and every sort
     * copies from it, so sorting never reorders this list.
     */
    private List<StockItem> allStocks = new ArrayList<>();
    /**
     * The four working lists, one per sort order, are each cleared and refilled from allStocks
     * before their sort runs.
     */
    private List<StockItem> priceDescList = new ArrayList<>();
    private List<StockItem> priceAscList = new ArrayList<>();
    private List<StockItem> changeDescList= new ArrayList<>();
    private List<StockItem> changeAscList = new ArrayList<>();

    /**
     * Maps each code to the same StockItem objects held in allStocks. Quote updates applied
     * through this map therefore appear in allStocks and in every later sort. The map is rebuilt
     * whenever allStocks is replaced.
     */
    private Map<String, StockItem> stocksByCode = new HashMap<>();
    /**
     * Holds only the quote request, the timeout timer and the sort subscriptions. Because it is
     * separate from compositeDisposable, release() can cancel a stale list load without touching
     * the other requests.
     */
    private ListenerManager disposables = new ListenerManager();
    /**
     * Set to true when loadTradeByPage starts and back to false when a list is handed to an
     * attached view. A new load that starts while this is still true first releases everything in
     * disposables.
     */
    private boolean loading = false;

    /**
     * Ensures that, for each load, only the first of quote success, quote error or timeout calls
     * setTradePage. Each load resets it to false.
     */
    boolean quoteRefreshed = false;

    /**
     * The DAO is obtained once, at construction, from the DbManager singleton and holds the
     * persisted watch list.
     */
    private FreeStockDao freeStockDao = DbManager.getInstance().getDaoSession().getFreeStockDao();

    public StockListPresenter(TradeContract.FreeOptionStockPresenterView view) {
        super(view);
    }

    @Override
    public void loadTradeMap(Map queryMap) {
        // The caller's map is sent as given. Errors use this method's own consumer, which reports
        // the throwable to both showTradeError and showError.
        Call<StockItemListBean> topListCall = getApiService().getStockItemList(queryMap);

        new ApiRequest.Builder()
                .setCall(topListCall).setResponseType(StockItemListBean.class)
                .setListener(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer<StockItemListBean>() {
                    @Override
                    public void accept(StockItemListBean bean) throws Exception {
                        onTradeLoaded(bean);
                    }

                    private void onTradeLoaded(StockItemListBean bean) throws Exception {
                        if (getView() != null) {
                            getView().showTradeItem(bean);
                        }
                    }
                }).setOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onTradeError(throwable);
                    }

                    private void onTradeError(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().showTradeError(throwable);
                            getView().showError(throwable);
                        }
                    }
                }).build().execute();
    }

    @Override
    public void updateTradeMap(Map queryMap) {
        Call<InformationBeanList> summaryCall = getApiService().getInformationList(queryMap);
        new ApiRequest.Builder()
                .setCall(summaryCall).setResponseType(InformationBeanList.class)
                .setListener(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer<InformationBeanList>() {
                    @Override
                    public void accept(InformationBeanList result) throws Exception {
                        onSummaryLoaded(result);
                    }

                    private void onSummaryLoaded(InformationBeanList result) throws Exception {
                        if (getView() != null) {
                            getView().showTradeSummary(result);
                        }
                    }
                }).setOnError(errorConsumer).build().execute();

    }

    @Override
    public List<StockItem> loadTrade() {
        // A synchronous database read that replaces allStocks, rebuilds the index and returns that
        // same list instance. Later quote updates therefore modify the objects in the list the
        // caller received.
        allStocks = freeStockDao.loadAll();
        indexStocksByCode(allStocks);
        return allStocks;
    }

    /**
     * The map is cleared first so codes of removed stocks do not linger. If two items share a
     * code, the later one wins: for two items with code X only the second is indexed, so only it
     * receives quote updates.
     */
    private void indexStocksByCode(List<StockItem> stocks) {
        stocksByCode.clear();
        for (StockItem item : stocks) {
            stocksByCode.put(item.getCode(), item);
        }
    }

    @Override
    public void setTradeItems(List<StockItem> stockItems) {
        if (stockItems != null) {
            // Nulls are removed because indexStocksByCode calls getCode on every item. The
            // caller's list is changed in place and is then kept as allStocks.
            stockItems.removeAll(Collections.singleton(null));
        }
        // deleteAll followed by saveInTx replaces the stored list completely with the given items.
        freeStockDao.deleteAll();
        freeStockDao.saveInTx(stockItems);
        allStocks = stockItems;
        indexStocksByCode(allStocks);
    }

    @Override
    public void loadTradeByPage(int page, List<String> codes) {
        // A previous load that has not yet delivered its list has its quote request, timer and
        // sort cancelled, so that stale load cannot deliver after this one.
        if (loading) {
            disposables.release();
        }
        quoteRefreshed = false;
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        // Only the signature and the code list are sent. The page argument never goes to the
        // server; it is the sort index passed to setTradePage once quotes arrive or time runs out.
        params.put("codes", codes);
        Call<StatusResult> statusCall = getApiService().getStockStatus(params);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(statusCall)
                .setListener(disposables)
                .setCacheEnabled(false)
                .setFailOnHttpError(false)
                .setResponseType(StatusResult.class)
                .setOnSuccess(new io.reactivex.functions.Consumer<StatusResult>() {
                    @Override
                    public void accept(StatusResult status) throws Exception {
                        onStatusResult(status);
                    }

                    private void onStatusResult(StatusResult result) throws Exception {
                        // If the timer or an error has already shown the list, a late quote
                        // response is discarded completely, including its values.
                        if (quoteRefreshed) {
                            return;
                        }
                        quoteRefreshed = true;
                        // Each detail updates now, status, regulation and amplitude on the indexed
                        // stock with the same code, and codes that are not indexed are skipped.
                        // The list is then shown even when the status is a failure.
                        if (isSuccess(result.getStatus()) && result.getData() != null) {
                            for (StatusResult.StatusDetail detail : result.getData()) {
                                StockItem stock = stocksByCode.get(detail.getCode());
                                if (stock == null) {
                                    continue;
                                }
                                stock.setNow(detail.getNow());
                                stock.setStatus(detail.getStatus());
                                stock.setRegulation(detail.getRegulation());
                                stock.setAmplitude(detail.getAmplitude());
                            }
                        }
                        setTradePage(page);
                    }
                })
                .setOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onStatusError(throwable);
                    }

                    private void onStatusError(Throwable throwable) throws Exception {
                        // On error, the list is shown with the values it already has and the
                        // exception is reported through CrashReport.postCatchedException.
                        quoteRefreshed = true;
                        setTradePage(page);
                        CrashReport.postCatchedException(throwable);
                    }
                }).build().execute();
        // Show the list without fresh quotes if none arrived within a second
        disposables.addListener(Flowable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTimeout(aLong);
                    }

                    private void onTimeout(Long aLong) throws Exception {
                        // The check means the timer only acts when, one second after the load
                        // started, neither the quote response nor its error has been handled.
                        if (!quoteRefreshed) {
                            quoteRefreshed = true;
                            setTradePage(page);
                        }
                    }
                }));
    }

    @Override
    public void setTradePage(int index) {
        // Index 0 shows the stored order, 1 price high to low, 2 price low to high, 3 change high
        // to low and 4 change low to high. Any other index only records tabIndex, delivers nothing
        // and leaves loading unchanged.
        tabIndex = index;
        switch (index) {
            case 0:
                if (getView() != null) {
                    // For index 0, allStocks itself is delivered, not a copy. As with the sorts,
                    // loading is cleared only while a view is attached.
                    loading = false;
                    getView().appendTradeList(allStocks);
                }
                break;
            case 1:
                startPriceDescSort();
                break;
            case 2:
                startPriceAscSort();
                break;
            case 3:
                startChangeDescSort();
                break;
            case 4:
                startChangeAscSort();
                break;
            default:
                break;
        }

    }

    @Override
    public void saveTradeMap(Map paramMap) {
        // On success the result only writes a debug log line, and only while a view is attached.
        Call<BaseBean> saveMapCall = getApiService().saveStockSort(paramMap);
        new ApiRequest.Builder()
                .setCall(saveMapCall).setResponseType(BaseBean.class)
                .setListener(compositeDisposable)
                .setOnSuccess((io.reactivex.functions.Consumer<BaseBean>) result -> onTopIndexLoaded(result))
                .setOnError(errorConsumer).build().execute();

    }

    private void onTopIndexLoaded(BaseBean result) throws Exception {
        if (getView() != null) {
            com.socks.library.KLog.d("indexTop", "index top set success!");
        }
    }

    @Override
    public void removeTradeMap(Map paramMap) {
        // The result goes to showTradeResult; failures go to the shared errorConsumer.
        Call<BaseBean> removeCall = getApiService().saveIndexSetting(paramMap);
        new ApiRequest.Builder()
                .setCall(removeCall).setResponseType(BaseBean.class)
                .setListener(compositeDisposable)
                .setOnSuccess((io.reactivex.functions.Consumer<BaseBean>) result -> onBottomIndexLoaded(result))
                .setOnError(errorConsumer).build().execute();
    }

    private void onBottomIndexLoaded(BaseBean result) throws Exception {
        if (getView() != null) {
            getView().showTradeResult(result);
        }
    }

    @Override
    public void refreshTradeMap(Map paramMap) {
        // The response, a BannerBean, is shown through showTradeDetail.
        Call<BannerBean> refreshCall = getApiService().playGame(paramMap);
        new ApiRequest.Builder()
                .setCall(refreshCall).setResponseType(BannerBean.class)
                .setListener(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean result) throws Exception {
                        onBannerLoaded(result);
                    }

                    private void onBannerLoaded(BannerBean result) throws Exception {
                        if (getView() != null) {
                            getView().showTradeDetail(result);
                        }
                    }
                }).setOnError(errorConsumer).build().execute();

    }

    @Override
    public void resetTradeMap(Map paramMap) {
        // The response, the new-info tips state, is shown through showTradePageData.
        Call<BaseInstanceBean<NewInfoTipsState>> homeTipsCall = getApiService().getNewInfoTipsState(paramMap);
        new ApiRequest.Builder()
                .setCall(homeTipsCall).setResponseType(BaseInstanceBean.class)
                .setListener(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer<BaseInstanceBean<NewInfoTipsState>>() {
                    @Override
                    public void accept(BaseInstanceBean<NewInfoTipsState> result) throws Exception {
                        onTipsLoaded(result);
                    }

                    private void onTipsLoaded(BaseInstanceBean<NewInfoTipsState> result) throws Exception {
                        if (getView() != null)
                            getView().showTradePageData(result);
                    }
                }).setOnError(errorConsumer).build().execute();

    }

    /**
     * Every start*Sort method follows the same steps. It refills its working list on the calling
     * thread, sorts it on the io scheduler, and delivers it on the main thread through its
     * on*Sorted method, which clears loading. The subscription is added to disposables so that a
     * new loadTradeByPage can cancel a sort still running.
     */
    private void startPriceAscSort() {
        // Only the price-ascending path locks its list for the refill and the sort and emits a
        // copy. The view therefore holds a list that the next refill does not clear.
        synchronized (priceAscList) {
            priceAscList.clear();
            priceAscList.addAll(allStocks);
        }
        disposables.addListener(Flowable.<List>create(emitter -> sortPriceAsc(emitter), io.reactivex.BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<List>) stocks -> onPriceAscSorted(stocks)));
    }

    private void sortPriceAsc(FlowableEmitter<List> emitter) throws Exception {
        synchronized (priceAscList) {
            Collections.sort(priceAscList, (o1, o2) -> {return comparePriceAsc(o1, o2);});
            emitter.onNext(new ArrayList<>(priceAscList));
        }
    }

    private static int comparePriceAsc(StockItem o1, StockItem o2) {
        // An empty or "--" price counts as 0. For example, "12.5", "--" and "8" sort to "--", "8",
        // "12.5". Any other non-numeric text makes Float.parseFloat throw NumberFormatException.
        float price1 = Float.parseFloat(TextUtils.isEmpty(o1.getNow()) || "--".equals(o1.getNow())? "0" : o1.getNow());
        float price2 = Float.parseFloat(TextUtils.isEmpty(o2.getNow()) || "--".equals(o2.getNow())? "0" : o2.getNow());
        return Float.compare(price1,price2);
    }

    private void onPriceAscSorted(List stocks) throws Exception {
        if (getView() != null) {
            loading = false;
            getView().appendTradeList(stocks);
        }
    }

    private void startPriceDescSort() {
        priceDescList.clear();
        priceDescList.addAll(allStocks);
        disposables.addListener(Flowable.<List>create(emitter -> sortPriceDesc(emitter), io.reactivex.BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<List>) stocks -> onPriceDescSorted(stocks)));
    }

    private void sortPriceDesc(FlowableEmitter<List> emitter) throws Exception {
        Collections.sort(priceDescList, (o1, o2) -> {return comparePriceDesc(o1, o2);});
        // The working list itself is emitted, so the view receives the same instance that the next
        // price-descending sort clears and refills.
        emitter.onNext(priceDescList);
    }

    private static int comparePriceDesc(StockItem o1, StockItem o2) {
        float price1 = Float.parseFloat(TextUtils.isEmpty(o1.getNow()) || "--".equals(o1.getNow())? "0" : o1.getNow());
        float price2 = Float.parseFloat(TextUtils.isEmpty(o2.getNow()) || "--".equals(o2.getNow())? "0" : o2.getNow());
        // Negating the comparison reverses the order, so the same example sorts to "12.5", "8",
        // "--".
        return - Float.compare(price1,price2);
    }

    private void onPriceDescSorted(List stocks) throws Exception {
        if (getView() != null) {
            loading = false;
            getView().appendTradeList(stocks);
        }
    }

    private void startChangeAscSort() {
        changeAscList.clear();
        changeAscList.addAll(allStocks);
        disposables.addListener(Flowable.<List>create(emitter -> sortChangeAsc(emitter), io.reactivex.BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<List>) stocks -> onChangeAscSorted(stocks)));
    }

    private void sortChangeAsc(FlowableEmitter<List> emitter) throws Exception {
        Collections.sort(changeAscList, (o1, o2) -> {return compareChangeAsc(o1, o2);});
        emitter.onNext(changeAscList);
    }

    private static int compareChangeAsc(StockItem o1, StockItem o2) {
        // Only the text before the first "%" is parsed, and an empty or "--" amplitude counts as
        // 0. For example, "3.25%", "--" and "-1.2%" become 3.25, 0 and -1.2, and sort ascending to
        // -1.2, 0, 3.25.
        float change1 = Float.parseFloat(TextUtils.isEmpty(o1.getAmplitude()) || "--".equals(o1.getAmplitude())? "0" :o1.getAmplitude().split("%")[0]);
        float change2 = Float.parseFloat(TextUtils.isEmpty(o2.getAmplitude()) || "--".equals(o2.getAmplitude())? "0" :o2.getAmplitude().split("%")[0]);
        return Float.compare(change1, change2);
    }

    private void onChangeAscSorted(List stocks) throws Exception {
        if (getView() != null) {
            loading = false;
            getView().appendTradeList(stocks);
        }
    }

    private void startChangeDescSort() {
        changeDescList.clear();
        changeDescList.addAll(allStocks);
        disposables.addListener(Flowable.<List>create(emitter -> sortChangeDesc(emitter), io.reactivex.BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<List>) stocks -> onChangeDescSorted(stocks)));
    }

    private void sortChangeDesc(FlowableEmitter<List> emitter) throws Exception {
        Collections.sort(changeDescList, (o1, o2) -> {return compareChangeDesc(o1, o2);});
        // Like the price-descending path, this path emits its working list itself rather than a
        // copy.
        emitter.onNext(changeDescList);
    }

    private static int compareChangeDesc(StockItem o1, StockItem o2) {
        float change1 = Float.parseFloat(TextUtils.isEmpty(o1.getAmplitude()) || "--".equals(o1.getAmplitude())? "0" : o1.getAmplitude().split("%")[0]);
        float change2 = Float.parseFloat(TextUtils.isEmpty(o2.getAmplitude()) || "--".equals(o2.getAmplitude())? "0" : o2.getAmplitude().split("%")[0]);
        // The same values sort descending to 3.25, 0, -1.2.
        return - Float.compare(change1, change2);
    }

    private void onChangeDescSorted(List stocks) throws Exception {
        if (getView() != null) {
            loading = false;
            getView().appendTradeList(stocks);
        }
    }
}
