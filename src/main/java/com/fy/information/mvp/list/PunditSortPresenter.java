/*
 * Loads paged information lists for a CollectViewContract, either plain or filtered by risk,
 * punish and supervise conditions. It keeps three stored sort marks in SpUtils, updated from the
 * newest item of a first page. A missing or empty "sort" parameter marks a first-page request,
 * which turns caching on and releases the shared compositeDisposable before the new request is
 * registered with it. Both load methods report failures through their own error consumers, which
 * call showFirstPageError for first pages before the general showError.
 */
package com.fy.information.mvp.list;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.Information;
import com.fy.information.bean.InformationPage;
import com.fy.information.bean.InformationPageList;
import com.fy.information.mvp.contract3.CollectContract.CollectPresenterContract;
import com.fy.information.mvp.contract3.CollectContract.CollectViewContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.SpUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PunditSortPresenter extends InteractPresenter<CollectViewContract>
        implements CollectPresenterContract {

    private io.reactivex.disposables.Disposable requestDisposable;
    private io.reactivex.disposables.Disposable refreshDisposable;

    public PunditSortPresenter(CollectViewContract view) {
        super(view);
    }

    /**
     * A first page is one whose sort entry is null or empty. If the entry is present it must be a
     * String, or the cast throws ClassCastException.
     */
    @Override
    public void loadInformationList(Map parameters, int mode) {
        final String sortKey = (String) parameters.get("sort");
        boolean cacheEnabled = false;
        if (TextUtils.isEmpty(sortKey)) {
            cacheEnabled = true;
            // For first pages only, compositeDisposable.release() runs before the new request is
            // built and registered with it via setListener.
            compositeDisposable.release();
        }
        Call apiCall = getApiService().getRiskInformationList(parameters);
        new ApiRequest.Builder()
                .setMode(mode)
                .setCall(apiCall)
                .setCacheEnabled(cacheEnabled)
                .setUrl(apiCall.request().url() + MapStringUtils.encodeMap(parameters))
                .setResponseType(InformationPageList.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<InformationPageList>() {
                    @Override
                    public void accept(InformationPageList o) throws Exception {
                        handleInformationPage(o);
                    }

                    public void handleInformationPage(InformationPageList page) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        // Only an empty string reaches the mark update. A null sort still counts
                        // as a first page for caching and error reporting, but it skips this
                        // block.
                        if ("".equals(sortKey)) {
                            List<Information> infoList = page.getData();
                            if (infoList != null && infoList.size() > 0) {
                                // 取最新一条
                                long maxSort = infoList.get(0).getSort();
                                // The first item's sort is taken as the newest and raises each of
                                // the three stored marks only if it is larger, so a mark never
                                // moves down. For example, with a first sort of 120 and stored
                                // marks of risk 100, punish 150 and supervise absent (read as 0),
                                // risk and supervise become 120 and punish stays 150.
                                if (maxSort > SpUtils.getLong(BaseApplication.appContext, "riskPunditSort", 0L)) {
                                    SpUtils.putLong(BaseApplication.appContext, "riskPunditSort", maxSort);
                                }
                                if (maxSort > SpUtils.getLong(BaseApplication.appContext, "punishPunditSort", 0L)) {
                                    SpUtils.putLong(BaseApplication.appContext, "punishPunditSort", maxSort);
                                }
                                if (maxSort > SpUtils.getLong(BaseApplication.appContext, "supervisePunditSort", 0L)) {
                                    SpUtils.putLong(BaseApplication.appContext, "supervisePunditSort", maxSort);
                                }
                            }
                        }
                        //success
                        getView().showInformationList(page, sortKey);
                    }
                })
                .setOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleLoadError(throwable);
                    }

                    public void handleLoadError(Throwable e) throws Exception {
                        if (getView() == null) {
                            return;
                        }

                        // A first-page failure calls showFirstPageError and then showError; later
                        // pages get only showError.
                        if (TextUtils.isEmpty(sortKey)) {
                            getView().showFirstPageError(e);
                        }
                        getView().showError(e);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Expects parameters to carry a "condition" map whose "risk", "punish" and "supervise" entries
     * are lists. A missing condition map throws NullPointerException before any request is sent. A
     * missing list can throw later, inside the success callback.
     */
    @Override
    public void loadFilteredInformationList(Map parameters, int mode) {
        String sortKey_Others = (String) parameters.get("sort");
        boolean cacheEnabled = false;
        if (TextUtils.isEmpty(sortKey_Others)) {
            cacheEnabled = true;
            compositeDisposable.release();
        }
        final String sortKey = sortKey_Others;
        Map condition = (Map) parameters.get("condition");
        List<String> movements = (List<String>) condition.get("risk");
        List<String> rating = (List<String>) condition.get("punish");
        List<String> source = (List<String>) condition.get("supervise");

        Call apiCall = getApiService().getFilteredInformation(parameters);
        new ApiRequest.Builder()
                .setMode(mode)
                .setCall(apiCall)
                .setCacheEnabled(cacheEnabled)
                .setUrl(apiCall.request().url() + MapStringUtils.encodeMap(parameters))
                .setResponseType(InformationPage.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<InformationPage>() {
                    @Override
                    public void accept(InformationPage o) throws Exception {
                        handleFilteredPage(o);
                    }

                    public void handleFilteredPage(InformationPage response) {
                        if (getView() == null) {
                            return;
                        }
                        // response.getData() is checked for null before its list is read, and the
                        // list must also be non-empty.
                        if ("".equals(sortKey) && response.getData() != null) {
                            List<Information> dataList = response.getData().getDataList();
                            if (dataList != null && dataList.size() > 0) {
                                // 取最新一条
                                if (movements.size() > 0) {
                                    SpUtils.putLong(BaseApplication.appContext, "riskPunditSort", dataList.get(0).getSort());
                                }else if (rating.size() > 0) {
                                    SpUtils.putLong(BaseApplication.appContext, "punishPunditSort", dataList.get(0).getSort());
                                } else if (source.size() > 0) {
                                    SpUtils.putLong(BaseApplication.appContext, "supervisePunditSort", dataList.get(0).getSort());
                                }
                            }
                        }
                        //success
                        getView().showFilteredInformation(response, sortKey);
                    }
                })
                .setOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleLoadError(throwable);
                    }

                    public void handleLoadError(Throwable e) throws Exception {
                        if (getView() == null) {
                            return;
                        }

                        // Same error split as the unfiltered load: first pages get
                        // showFirstPageError before showError.
                        if (TextUtils.isEmpty(sortKey)) {
                            getView().showFirstPageError(e);
                        }
                        getView().showError(e);
                    }
                })
                .build()
                .execute();

    }

}
