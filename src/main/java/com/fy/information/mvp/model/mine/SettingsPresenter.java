/*
 * Reads and updates subscription settings for a FeedbackContract.View2 screen. loadSettings sends
 * only the stored signature to getSubscribeInfo and hands the SubscribeInfo to showFeedback.
 * updateSettings posts a caller-built map to updateSubscribe. Both requests are network-only with
 * caching off and send errors to the inherited errorConsumer.
 */
package com.fy.information.mvp.model.mine;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.SubscribeInfo;
import com.fy.information.event.BlankResult;
import com.fy.information.mvp.contract.mine.FeedbackContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

public class SettingsPresenter extends BasePresenter<FeedbackContract.View2> implements FeedbackContract.Model {
    public SettingsPresenter(FeedbackContract.View2 view) {
        super(view);
    }

    @Override
    public void loadSettings() {
        String signature = UserSettings.getSignature();
        Map<String, Object> map =new HashMap<>();
        map.put("sign", signature);
        Call<SubscribeInfo> call = getApiService().getSubscribeInfo(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(SubscribeInfo.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<SubscribeInfo>() {
                    @Override
                    public void accept(SubscribeInfo subscribeInfo) throws Exception {
                        if (getView() != null) {
                            getView().showFeedback(subscribeInfo);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void updateSettings(Map map) {
        Call<BaseBean> call=getApiService().updateSubscribe(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(BaseBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // A successful update posts a BlankResult on the default EventBus before
                        // the view check, so other subscribers hear of it even when this screen
                        // has detached.
                        if(isSuccess(baseBean.getStatus())){
                            EventBus.getDefault().post(new BlankResult());
                        }
                        // The view gets the whole BaseBean whatever its status, leaving it to
                        // judge success or failure.
                        if(getView()!=null){
                            getView().showFeedbackItem(baseBean);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
