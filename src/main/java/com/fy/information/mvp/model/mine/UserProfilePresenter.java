/*
 * Uploads a new avatar and updates the nickname for a profile view, each as a network-only request
 * with caching off and its own success and error handlers. Both methods return without sending
 * anything when no view is attached. The handlers check getView() again because the view may be
 * gone when the reply arrives.
 */
package com.fy.information.mvp.model.mine;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.bean.StringDataBean;
import com.fy.information.mvp.contract.mine.ProfileContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class UserProfilePresenter extends BasePresenter<ProfileContract.View2> implements ProfileContract.Model {

    public UserProfilePresenter(ProfileContract.View2 view) {
        super(view);
    }

    /**
     * base64Avatar is sent as "image" with a fixed "imageType" of "jpeg"; the string is passed on
     * without checking its content.
     */
    @Override
    public void loadProfile(String base64Avatar) {
        if (getView() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("image", base64Avatar);
        params.put("imageType", "jpeg");
        Call apiCall = getApiService().uploadAvatar(params);
        new ApiRequest.Builder().setCall(apiCall)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(StringDataBean.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback((Consumer<StringDataBean>) o -> handleAvatarResult(o))
                .setOnError(object -> handleAvatarError(object))
                .build()
                .execute();
    }

    /**
     * A passing status shows the returned string via showProfileName. Any other status falls back
     * to showProfileEmpty, the same call used for request errors.
     */
    private void handleAvatarResult(StringDataBean result) throws Exception {
        if (getView() != null) {
            if (isSuccess(result.getStatus())) {
                getView().showProfileName(result.getData());
            } else {
                getView().showProfileEmpty();
            }
        }
    }

    private void handleAvatarError(Object throwable) throws Exception {
        if (getView() != null) {
            getView().showProfileEmpty();
        }
    }

    /**
     * Only the nickname is taken from the profile object; no other field is sent.
     */
    @Override
    public void saveProfile(MineUserInfoBean.MineUserInfo profile) {
        if (getView() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("nickName", profile.getNickName());

        Call apiCall = getApiService().updateNickName(params);
        new ApiRequest.Builder().setCall(apiCall)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(BaseBean.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback((Consumer<BaseBean>) o -> handleNickNameResult(o))
                .setOnError((Consumer<Throwable>) e -> showNickNameError(e))
                .build()
                .execute();
    }

    /**
     * A passing status calls hideProfile, and a failing one shows the server's message. A failed
     * call shows the throwable's message through the same showProfileError.
     */
    private void handleNickNameResult(BaseBean result) throws Exception {
        if (getView() != null) {
            if (isSuccess(result.getStatus())) {
                getView().hideProfile();
            } else {
                getView().showProfileError(result.getMessage());
            }
        }
    }
    private void showNickNameError(Throwable throwable) throws Exception {
        if (getView() != null) {
            getView().showProfileError(throwable.getMessage());
        }
    }
}
