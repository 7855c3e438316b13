/*
 * Sends a password reset for a ReportContract.View2 screen. submitReport signs the request, hashes
 * the new password with Md5Utils.md5Salted and posts it to resetPassword. On reply it calls
 * showReportEmpty for a successful status, or showReportItem with the server's message otherwise.
 * The request is network-only with caching off, and transport errors go to the inherited
 * errorConsumer.
 */
package com.fy.information.mvp.model.mine;

import com.fy.information.bean.BaseBean;
import com.fy.information.mvp.contract.mine.ReportContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.Md5Utils;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

public class ResetPasswordPresenter extends BasePresenter<ReportContract.View2> implements ReportContract.Model {
    public ResetPasswordPresenter(ReportContract.View2 view) {
        super(view);
    }

    @Override
    public void submitReport(String password, String phone) {
        Map<String, String> map=new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        map.put("phone", phone);
        // The server gets only the md5Salted result, never the typed password.
        map.put("password", Md5Utils.md5Salted(password, ""));
        Call<BaseBean> call=getApiService().resetPassword(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(BaseBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if(getView()!=null){
                            if(isSuccess(baseBean.getStatus())){
                                getView().showReportEmpty();
                            }else {
                                getView().showReportItem(baseBean.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
