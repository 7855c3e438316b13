/*
 * Handles the profile screen through a UserProfilePresenter model. showProfile saves a
 * MineUserInfo through the model. showProfileField compresses an image from the given field and
 * path, encodes it as Base64, and passes the text to the model's loadProfile. The remaining
 * methods forward model outcomes to the view under other names when a view is attached, for
 * example showProfileName to onProfileSaved and showProfileError to onProfileName.
 */
package com.fy.information.mvp.presenter4;

import android.graphics.Bitmap;

import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.ProfileContract;
import com.fy.information.mvp.model.mine.UserProfilePresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.BitmapUtils;
import com.fy.information.utils.ThreadPoolManager;

public class UserInfoPresenter extends BasePresenter implements ProfileContract.View2 {
    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public UserInfoPresenter(ProfileContract.Presenter presenter) {
        super(presenter);
    }

    public ProfileContract.Model newModel() {
        return new UserProfilePresenter(this);
    }

    @Override
    public void showProfile(MineUserInfoBean.MineUserInfo info) {
        ((ProfileContract.Model) model).saveProfile(info);
    }

    @Override
    public void hideProfile() {
        if (getView()!=null){
            ((ProfileContract.Presenter) getView()).onProfileDone();
        }
    }

    @Override
    public void showProfileEmpty() {
        if (getView()!=null) {
            ((ProfileContract.Presenter) getView()).onProfileLoad();
        }
    }

    @Override
    public void showProfileName(String path) {
        if (getView()!=null) {
            ((ProfileContract.Presenter) getView()).onProfileSaved(path);
        }
    }

    @Override
    public void showProfileError(String message) {
        if (getView()!=null) {
            ((ProfileContract.Presenter) getView()).onProfileName(message);
        }
    }

    @Override
    public void showProfileField(final String field,final String path) {
        // The compression and encoding are wrapped in a Runnable passed to ThreadPoolManager and
        // are not run inline. model is read when the Runnable runs, not when it is scheduled.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtils.compressToBitmap(BaseApplication.appContext, field, path);
                // If compression yields no bitmap, nothing is sent to the model and the view is
                // not told.
                if (bitmap != null) {
                    final String encode = BitmapUtils.bitmapToBase64(bitmap);
                    ((ProfileContract.Model) model).loadProfile(encode);
                }
            }
        });
    }
}
