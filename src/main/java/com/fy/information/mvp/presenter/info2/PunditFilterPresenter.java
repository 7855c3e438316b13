/*
 * Loads Information lists for a view that shows them through showInformations and
 * showInformationTitle. loadInformationPage requests news pundit items filtered by one tag, four
 * more methods request the announcement, research, investor and policy pundit lists, and
 * readInformation requests the general information list. Each pundit request carries the stored
 * signature and an optional sort, is cached only as a first page, and saves a non-empty first
 * page's top sort to SpUtils. These SpUtils keys are the ones PunditCategoryPresenter writes, so
 * whichever presenter loads a first page last sets the stored value.
 */
package com.fy.information.mvp.presenter.info2;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.Information;
import com.fy.information.mvp.contract2.InformationContract;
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

public class PunditFilterPresenter extends InteractPresenter<InformationContract.InformationView>
        implements InformationContract.InformationPresenter {

    public PunditFilterPresenter(InformationContract.InformationView mView) {
        super(mView);
    }

    /**
     * Sort 0 means a first page: sort is omitted and caching is on; otherwise sort is sent as a
     * long and caching is off. The tag is sent as a one-element int array under "tagKeyList", so
     * loadInformationPage(0, 7) sends tagKeyList [7] with no sort.
     */
    @Override
    public void loadInformationPage(final long sort, final int tagKey) {
        // With no view attached nothing is built or sent.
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
        params.put("tagKeyList", new int[]{tagKey});
        Call<BaseListBean<Information>> call = getApiService().getNewsPunditListByTag(params);
        // The cache key is this URL plus "_sign_" and the signature. Sort needs no place in it
        // because only first pages are cached.
        final String unRequestUrl = call.request().url().toString();

        // The anonymous TypeToken subclass keeps the generic type BaseListBean<Information> at
        // runtime so Gson can parse the typed list.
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
                        // The builder's Consumer is raw, so the result is cast to the declared
                        // response type.
                        onResponse((BaseListBean<Information>) o);
                    }

                    public void onResponse(BaseListBean<Information> response) throws Exception {
                        // Checked again because the view can detach while the request is in
                        // flight.
                        if (getView() != null) {
                            if (isSuccess(response.getStatus())) {
                                List<Information> informations = response.getData();
                                // A non-empty first page stores its top sort under
                                // "newsPunditSort", the key PunditCategoryPresenter.loadList also
                                // writes, so a tag-filtered page can replace the value set by the
                                // unfiltered list.
                                if (sort == 0 & informations.size() > 0) {
                                    SpUtils.put(BaseApplication.appContext, "newsPunditSort", informations.get(0).getSort());
                                }
                                getView().showInformations(informations);
                            } else {
                                // When isSuccess rejects the status, only the server message
                                // reaches the view, through showInformationTitle.
                                getView().showInformationTitle(response.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Same steps as loadInformationPage without a tag, against getAnnouncementPunditList; a first
     * page's top sort goes to "announcementPunditSort".
     */
    @Override
    public void loadInformation(final long sort) {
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
                                getView().showInformations(informations);
                            } else {
                                getView().showInformationTitle(response.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Same steps against getResearchPunditList, storing under "researchPunditSort". sort is
     * effectively final here, which lets the callback read it without the final modifier.
     */
    @Override
    public void likeInformation(long sort) {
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
                                getView().showInformations(informations);
                            } else {
                                getView().showInformationTitle(response.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Same steps against getInvestorPunditList; a first page's top sort goes to
     * "investorPunditSort".
     */
    @Override
    public void shareInformation(long sort) {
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
                                getView().showInformations(informations);
                            } else {
                                getView().showInformationTitle(response.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Same steps against getPolicyPunditList; a first page's top sort goes to "policyPunditSort".
     */
    @Override
    public void collectInformation(long sort) {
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
                                getView().showInformations(informations);
                            } else {
                                getView().showInformationTitle(response.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Loads the general information list. Sort is sent as a String, and sort 0 gives mode 0 with
     * caching while any other sort gives mode 1 without it; sort 42 sends "42" with mode 1 and
     * cacheEnable false. No view check precedes the request, so it is sent even when no view is
     * attached.
     */
    @Override
    public void readInformation(long sort) {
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

        // The cache key is the URL plus the encoded params, so it includes sign and, when present,
        // sort.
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
                            // A failed status makes no call to the view; no title is shown here,
                            // unlike the pundit methods.
                            if (isSuccess(response.getStatus())) {
                                getView().showInformations(response.getData());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

}
