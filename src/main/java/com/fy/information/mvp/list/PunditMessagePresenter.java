/*
 * Fetches punishment information with a caller-chosen mode and shows it in the VideoViewContract
 * only when the reply carries status "1".
 */
package com.fy.information.mvp.list;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.PunishmentInfo;
import com.fy.information.mvp.contract3.VideoContract.VideoPresenterContract;
import com.fy.information.mvp.contract3.VideoContract.VideoViewContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.MapStringUtils;

import java.util.Map;

import retrofit2.Call;

public class PunditMessagePresenter extends BasePresenter<VideoViewContract> implements VideoPresenterContract {

    public PunditMessagePresenter(VideoViewContract view) {
        super(view);
    }

    /**
     * The map is sent as given to getPunishmentInfo, and mode is passed straight to the builder
     * with caching off.
     */
    @Override
    public void loadVideos(Map map, int mode) {
        Call apiCall = getApiService().getPunishmentInfo(map);
        new ApiRequest.Builder()
                .setMode(mode)
                .setCall(apiCall)
                .setCacheEnabled(false)
                .setUrl(apiCall.request().url() + MapStringUtils.encodeMap(map))
                .setResponseType(PunishmentInfo.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<PunishmentInfo>() {
                    @Override
                    public void accept(PunishmentInfo o) throws Exception {
                        handleMessage(o);
                    }

                    public void handleMessage(PunishmentInfo punishmentInfo) throws Exception {
                        // Logs a fixed error-level line on every response, before any check.
                        com.socks.library.KLog.e("dd", "dd");
                        // The null check on punishmentInfo comes first, so getStatus() is never
                        // called on null. A null reply, another status or a detached view all end
                        // with nothing shown.
                        if (punishmentInfo != null && punishmentInfo.getStatus().equals("1") && getView() != null) {
                            getView().showPunishment(punishmentInfo);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();

    }
}
