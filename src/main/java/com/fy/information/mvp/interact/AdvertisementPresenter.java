/*
 * Returns the screen advertisement cached in shared preferences, decoding it when asked, and null
 * when nothing is stored.
 */
package com.fy.information.mvp.interact;

import android.text.TextUtils;

import com.fy.information.bean.Advertisement;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.mvp.contract.AdvertisementContract;
import com.fy.information.mvp.interact.base.BasePresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.SpUtils;
import com.google.gson.reflect.TypeToken;

public class AdvertisementPresenter extends BasePresenter<AdvertisementContract.AdvertisementView> implements AdvertisementContract.AdvertisementPresenter {

    public AdvertisementPresenter(AdvertisementContract.AdvertisementView view) {
        super(view);
    }

    @Override
    public Advertisement getAdvertisement() {
        String json = SpUtils.getString(BaseApplication.appContext, "screen_advertisement", "");
        if (!TextUtils.isEmpty(json)) {
            // The stored JSON is the whole BaseInstanceBean response that FreeStockPresenter
            // writes under "screen_advertisement" once the image has been saved. It is decoded
            // with a TypeToken because the type is generic, and only its data is returned; an
            // empty or missing entry skips decoding.
            return ((BaseInstanceBean<Advertisement>) GsonHelper.getInstance().fromJson(json, new TypeToken<BaseInstanceBean<Advertisement>>() {}.getType())).getData();
        }
        return null;
    }
}
