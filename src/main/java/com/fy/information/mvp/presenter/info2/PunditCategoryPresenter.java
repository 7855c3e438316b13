/*
 * Loads lists of Information items for one list view from six endpoints. loadList, likeList,
 * shareList, collectList and readList each call a different pundit endpoint (news, announcement,
 * research, investor, policy) with the stored signature and an optional sort. On success they hand
 * the data to showList, otherwise the server message to showListTitle, and a non-empty first
 * page's top sort is saved to SpUtils under a per-endpoint key. dismissList calls the general
 * information list and shows data only on success, and PunditFilterPresenter writes the same
 * SpUtils keys.
 */
package com.fy.information.mvp.presenter.info2;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.Information;
import com.fy.information.mvp.contract2.InformationListContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.SpUtils;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The five pundit methods capture sort as final so their success callbacks can tell whether the
 * response is a first page.
 */
public class PunditCategoryPresenter extends InteractPresenter<InformationListContract.InformationListView>
        implements InformationListContract.InformationListPresenter {

    public PunditCategoryPresenter(InformationListContract.InformationListView mView) {
        super(mView);
    }

    /**
     * Sort 0 asks for a first page: no sort parameter is sent and caching is on. Any other value
     * is sent as a long and caching is off, so loadList(0) runs with cacheEnable true while
     * loadList(1500) runs with it false.
     */
    @Override
    public void loadList(final long sort) {
        // With no view attached nothing is built or sent, since no one could show the result.
        if (getView() == null) {
            return;
        }
        boolean cacheEnable = false;
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        if (sort != 0) {
            params.put("sort", sort);
        } else {
            cacheEnable = true;
        }
        Call<BaseListBean<Information>> call = getApiService().getNewsPunditList(params);
        // The request URL plus "_sign_" and the signature becomes the cache key, keeping cached
        // first pages apart per signature. Sort is left out of the key, which holds because
        // caching is enabled only when sort is 0.
        final String unRequestUrl = call.request().url().toString();

        // The anonymous TypeToken subclass keeps the generic type BaseListBean<Information> at
        // runtime, which a class literal cannot, so Gson can parse the typed list.
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setCacheEnabled(cacheEnable)
                .setUrl(unRequestUrl.concat("_sign_").concat(UserSettings.getSignature()))
                .setOnSuccess(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The builder's Consumer is raw, so the result arrives as Object and is
                        // cast to the declared response type.
                        onResponse((BaseListBean<Information>) o);
                    }

                    public void onResponse(BaseListBean<Information> response) throws Exception {
                        // Checked again because the view can detach between sending the request
                        // and this callback.
                        if (getView() != null) {
                            if (isSuccess(response.getStatus())) {
                                List<Information> informations = response.getData();
                                // Only a first page with at least one item records its top item's
                                // sort under "newsPunditSort"; an empty first page or a later page
                                // leaves the stored value as it was.
                                if (sort == 0 & informations.size() > 0) {
                                    SpUtils.put(BaseApplication.appContext, "newsPunditSort", informations.get(0).getSort());
                                }
                                getView().showList(informations);
                            } else {
                                // When isSuccess rejects the status, the server message goes to
                                // showListTitle and no list is shown.
                                getView().showListTitle(response.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void likeList(final long sort) {
        if (getView() == null) {
            return;
        }
        boolean cacheEnable = false;
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        if (sort != 0) {
            params.put("sort", sort);
        } else {
            cacheEnable = true;
        }
        Call<BaseListBean<Information>> call = getApiService().getAnnouncementPunditList(params);
        final String unRequestUrl = call.request().url().toString();

        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setCacheEnabled(cacheEnable)
                .setUrl(unRequestUrl.concat("_sign_").concat(UserSettings.getSignature()))
                .setOnSuccess(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((BaseListBean<Information>) o);
                    }

                    public void onResponse(BaseListBean<Information> response) throws Exception {
                        if (getView() != null) {
                            if (isSuccess(response.getStatus())) {
                                List<Information> informations = response.getData();
                                if (sort == 0 & informations.size() > 0) {
                                    SpUtils.put(BaseApplication.appContext, "announcementPunditSort", informations.get(0).getSort());
                                }
                                getView().showList(informations);
                            } else {
                                getView().showListTitle(response.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void shareList(final long sort) {
        if (getView() == null) {
            return;
        }
        boolean cacheEnable = false;
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        if (sort != 0) {
            params.put("sort", sort);
        } else {
            cacheEnable = true;
        }
        // Only this endpoint and the SpUtils key set the method apart; showList is the one sink
        // for all five pundit methods.
        Call<BaseListBean<Information>> call = getApiService().getResearchPunditList(params);
        final String unRequestUrl = call.request().url().toString();

        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setCacheEnabled(cacheEnable)
                .setUrl(unRequestUrl.concat("_sign_").concat(UserSettings.getSignature()))
                .setOnSuccess(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((BaseListBean<Information>) o);
                    }

                    public void onResponse(BaseListBean<Information> response) throws Exception {
                        if (getView() != null) {
                            if (isSuccess(response.getStatus())) {
                                List<Information> informations = response.getData();
                                if (sort == 0 & informations.size() > 0) {
                                    SpUtils.put(BaseApplication.appContext, "researchPunditSort", informations.get(0).getSort());
                                }
                                getView().showList(informations);
                            } else {
                                getView().showListTitle(response.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void collectList(final long sort) {
        if (getView() == null) {
            return;
        }
        boolean cacheEnable = false;
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        if (sort != 0) {
            params.put("sort", sort);
        } else {
            cacheEnable = true;
        }
        Call<BaseListBean<Information>> call = getApiService().getInvestorPunditList(params);
        final String unRequestUrl = call.request().url().toString();

        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setCacheEnabled(cacheEnable)
                .setUrl(unRequestUrl.concat("_sign_").concat(UserSettings.getSignature()))
                .setOnSuccess(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((BaseListBean<Information>) o);
                    }

                    public void onResponse(BaseListBean<Information> response) throws Exception {
                        if (getView() != null) {
                            if (isSuccess(response.getStatus())) {
                                List<Information> informations = response.getData();
                                if (sort == 0 & informations.size() > 0) {
                                    SpUtils.put(BaseApplication.appContext, "investorPunditSort", informations.get(0).getSort());
                                }
                                getView().showList(informations);
                            } else {
                                getView().showListTitle(response.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void readList(final long sort) {
        if (getView() == null) {
            return;
        }
        boolean cacheEnable = false;
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        if (sort != 0) {
            params.put("sort", sort);
        } else {
            cacheEnable = true;
        }
        Call<BaseListBean<Information>> call = getApiService().getPolicyPunditList(params);
        final String unRequestUrl = call.request().url().toString();

        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setCacheEnabled(cacheEnable)
                .setUrl(unRequestUrl.concat("_sign_").concat(UserSettings.getSignature()))
                .setOnSuccess(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((BaseListBean<Information>) o);
                    }

                    public void onResponse(BaseListBean<Information> response) throws Exception {
                        if (getView() != null) {
                            if (isSuccess(response.getStatus())) {
                                List<Information> informations = response.getData();
                                if (sort == 0 & informations.size() > 0) {
                                    SpUtils.put(BaseApplication.appContext, "policyPunditSort", informations.get(0).getSort());
                                }
                                getView().showList(informations);
                            } else {
                                getView().showListTitle(response.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void dismissList(long sort) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        boolean cacheEnable = true;
        int mode = 0;
        if (sort != 0) {
            params.put("sort", String.valueOf(sort));
            cacheEnable = false;
            mode = 1;
        }

        Call<BaseListBean<Information>> call = getApiService().getInformationList(params);

        // Here the cache key is the URL plus the encoded params, so it includes sign and, when
        // present, sort.
        new ApiRequest.Builder()
                .setMode(mode)
                .setCall(call)
                .setCacheEnabled(cacheEnable)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(new TypeToken<BaseListBean<Information>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((BaseListBean<Information>) o);
                    }

                    public void onResponse(BaseListBean<Information> response) throws Exception {
                        if (getView() != null) {
                            // A failed status makes no call to the view, unlike the pundit
                            // methods, which show the message as a title.
                            if (isSuccess(response.getStatus())) {
                                getView().showList(response.getData());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

}
