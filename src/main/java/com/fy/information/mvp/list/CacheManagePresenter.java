/*
 * Drives a settings screen through three network-only requests, each signed with the user's
 * signature. They read the current notification settings, save them from a checkbox array, and
 * clear a cache type on the server while also wiping the local CacheBean table. Each request is
 * built with ApiRequest.Builder, registered with the inherited compositeDisposable, and reports
 * back through the SettingsViewContract. Failures of the call itself go to the inherited
 * errorConsumer. Response handlers check getView() because the view may be detached by the time a
 * reply arrives.
 */
package com.fy.information.mvp.list;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.NotifySettings;
import com.fy.information.event.ErrorCodeResult;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.CacheBeanDao;
import com.fy.information.mvp.contract3.SettingsContract.SettingsPresenterContract;
import com.fy.information.mvp.contract3.SettingsContract.SettingsViewContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CacheManagePresenter extends BasePresenter<SettingsViewContract> implements SettingsPresenterContract {

    /**
     * Data access object for the local cache table, fetched once from the DbManager singleton at
     * construction; clearCache uses it to delete every row.
     */
    private final CacheBeanDao cacheDao;


    public CacheManagePresenter(SettingsViewContract view) {
        super(view);
        cacheDao = DbManager.getInstance().getDaoSession().getCacheBeanDao();
    }

    /**
     * Maps the checkbox states by position: index 0 is selfStock, 1 is important, 2 is hotInfo and
     * 3 is newInfoTips. The array therefore needs at least four elements, or reading index 3
     * throws ArrayIndexOutOfBoundsException. "common" is always sent as false whatever the array
     * holds. For example, {true,false,true,true} sends selfStock=true, important=false,
     * common=false, hotInfo=true and newInfoTips=true.
     */
    @Override
    public void saveCacheSettings(boolean[] checkedArray) {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("sign", UserSettings.getSignature());
        parameters.put("selfStock", checkedArray[0]);
        parameters.put("important", checkedArray[1]);
        parameters.put("common", false);
        parameters.put("hotInfo", checkedArray[2]);
        parameters.put("newInfoTips", checkedArray[3]);

        Call<BaseBean> apiCall = getApiService().saveNotifySettings(parameters);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(apiCall)
                .setCacheEnabled(false)
                .setResponseType(BaseBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean o) throws Exception {
                        handleSaveResult(o);
                    }

                    public void handleSaveResult(BaseBean result) {
                        if (getView() != null) {
                            // A status of "1" counts as success. The view is told first, and then
                            // a sticky ErrorCodeResult(17) is posted on the default EventBus, so
                            // subscribers that register later still receive it.
                            if (result.getStatus().equals("1")) {
                                getView().onSaveSettingsSuccess();
                                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ErrorCodeResult(17));
                            } else {
                                getView().onSaveSettingsFailed();
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();

    }


    /**
     * cacheType is passed through unchanged as clearType; the success and failure callbacks only
     * notify the view.
     */
    @Override
    public void clearCache(String cacheType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("sign", UserSettings.getSignature());
        parameters.put("clearType", cacheType);

        Call<BaseBean> apiCall = getApiService().clearCache(parameters);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(apiCall)
                .setCacheEnabled(false)
                .setResponseType(BaseBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean o) throws Exception {
                        handleClearResult(o);
                    }

                    public void handleClearResult(BaseBean result) {
                        if (getView() != null) {
                            if (result.getStatus().equals("1")) {
                                getView().onClearCacheSuccess();
                            } else {
                                getView().onClearCacheFailed();
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
        // The local CacheBean rows are deleted right after the request is started, without waiting
        // for the server's reply, so they are gone whether the remote clear succeeds or fails.
        cacheDao.deleteAll();

    }

    /**
     * Fetches the stored notification settings; with status "1" the NotifySettings payload goes to
     * showNotifySettings, otherwise the view gets onLoadSettingsFailed.
     */
    @Override
    public void loadCacheList() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("sign", UserSettings.getSignature());

        Call<BaseInstanceBean<NotifySettings>> apiCall = getApiService().getNotifySettings(parameters);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(apiCall)
                .setCacheEnabled(false)
                .setResponseType(BaseInstanceBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<BaseInstanceBean<NotifySettings>>() {
                    @Override
                    public void accept(BaseInstanceBean o) throws Exception {
                        handleCacheList(o);
                    }

                    public void handleCacheList(BaseInstanceBean<NotifySettings> response) {
                        if (getView() != null) {
                            if (response.getStatus().equals("1")) {
                                getView().showNotifySettings(response.getData());
                            } else {
                                getView().onLoadSettingsFailed();
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

}
