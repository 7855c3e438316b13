package com.fy.information.mvp.presenter.base;

import c.a.f.g_2;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.StockGodNotification;
import com.fy.information.mvp.contract.base.BaseContracts;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.UserSettings;
import com.g.b.a_2;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class StockGodPresenter extends BasePresenter<BaseContracts.BaseViewContract> implements BaseContracts.BasePresenterContract {
    /**
     * Presenter for the game notice, shown through showStockGod.
     */
    public StockGodPresenter(BaseContracts.BaseViewContract view) {
        super(view);
    }

    @Override
    public void loadStockGod() {
        Map<String,String> map =new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        Call call = getApiService().getGameNotice(map);
        Type type = new TypeToken<BaseInstanceBean<StockGodNotification>>() {}.getType();
        // Unlike the interaction requests this one has caching enabled, and setUrl is given the
        // request value followed by the encoded parameters.
        ApiRequest request = new ApiRequest.Builder()
                .setMode(1)
                .setCall(call)
                .setCacheEnabled(true)
                .setUrl(call.request().a() + MapStringUtils.encodeMap(map))
                .setResponseType(type)
                .setListener(compositeDisposable)
                .setResponseCallback(new g_2<BaseInstanceBean<StockGodNotification>>() {
                    @Override
                    public void accept(BaseInstanceBean<StockGodNotification> result) throws Exception {
                        onGodNotifications(result);
                    }

                    public void onGodNotifications(BaseInstanceBean<StockGodNotification> result) throws Exception {
                        a_2.e("RegistrationID", "getData"+result.getData());
                        // Only status "1" counts as success; the view is checked last because it
                        // may be gone when the reply arrives.
                        if (result != null && result.getStatus().equals("1") && getView() != null) {
                            getView().showStockGod(result.getData());
                        }
                    }
                })
                .setObserveScheduler(errorConsumer).build();

        request.execute();
    }


    @Override
    public void hideLoading() {
    }
}
