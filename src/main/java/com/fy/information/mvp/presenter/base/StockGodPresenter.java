/*
 * Requests the game notice for the current signature and passes it to the attached view. The base
 * constructor calls createModel, so the inherited model field ends up holding this same object. A
 * reply reaches the view only when its status is "1" and a view is still attached. Failures go to
 * the inherited errorConsumer, which forwards them to showError.
 */
package com.fy.information.mvp.presenter.base;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.StockGodNotification;
import com.fy.information.mvp.contract.base.BaseContracts;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.UserSettings;
import com.socks.library.KLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Presenter for the game notice, shown through showStockGod. It is its own model: loadStockGod
 * makes the request, and the reply goes to the view's showStockGodItem.
 */
public class StockGodPresenter extends BasePresenter<
        BaseContracts.BaseErrorContract, BaseContracts.BasePresenterContract>
        implements BaseContracts.BaseViewContract, BaseContracts.BasePresenterContract {
    public StockGodPresenter(BaseContracts.BaseErrorContract view) {
        super(view);
    }

    /**
     * Runs inside the base constructor. Because it returns this object, onComplete later calls
     * this class's empty hideLoading through the model field.
     */
    @Override
    public BaseContracts.BasePresenterContract createModel() {
        return createStockGodModel();
    }

    public BaseContracts.BasePresenterContract createStockGodModel() {
        // The model is this presenter, handed out from inside the base constructor, before
        // construction finishes.
        return this;
    }

    @Override
    public void loadStockGod() {
        Map<String,String> map =new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        Call call = getApiService().getGameNotice(map);
        // The TypeToken keeps the generic argument, so the parser can build
        // BaseInstanceBean<StockGodNotification> rather than a raw type.
        Type type = new TypeToken<BaseInstanceBean<StockGodNotification>>() {}.getType();
        // Caching is on. The URL given to setUrl joins the request URL with the encoded sign map,
        // so it differs for each signature.
        ApiRequest request = new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(true)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(map))
                .setResponseType(type)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<BaseInstanceBean<StockGodNotification>>() {
                    @Override
                    public void accept(BaseInstanceBean<StockGodNotification> result) throws Exception {
                        onGodNotifications(result);
                    }

                    public void onGodNotifications(BaseInstanceBean<StockGodNotification> result) throws Exception {
                        KLog.e("RegistrationID", "getData"+(result != null ? result.getData() : null));
                        // A null reply, any status other than "1", or a missing view ends here
                        // after logging. Calling equals on the literal avoids an exception when
                        // the status is null.
                        if (result != null && "1".equals(result.getStatus()) && getView() != null) {
                            showStockGod(result.getData());
                        }
                    }
                })
                .setOnError(errorConsumer).build();

        request.execute();
    }

    @Override
    public void showStockGod(StockGodNotification data) {
        if (getView() != null) {
            getView().showStockGodItem(data);
        }
    }

    @Override
    public void hideStockGod() {
    }

    /**
     * Left empty, so neither compositeDisposable.release nor the view clearing from the base
     * hideLoading runs for this presenter.
     */
    @Override
    public void hideLoading() {
    }
}
