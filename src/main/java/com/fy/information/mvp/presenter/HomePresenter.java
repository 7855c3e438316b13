/*
 * Front for the home screen. It forwards stock paging, stock events, form submission, stock saving
 * and deletion, version checks and advertisement loads to a FreeStockPresenter interactor, and
 * turns the interactor's results into view calls. Most forwarding methods skip the call when model
 * is null, and every view call is guarded by getView(). Incoming advertisements are filtered
 * against a copy read through SpUtils under the key pop_advertisement, so one is shown only when
 * it differs from that copy.
 */
package com.fy.information.mvp.presenter;

import android.text.TextUtils;

import com.fy.information.bean.Advertisement;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.FilterBean;
import com.fy.information.bean.StockItem;
import com.fy.information.event.MapPayload;
import com.fy.information.event.PagedMapPayload;
import com.fy.information.event.PayloadWrapper;
import com.fy.information.mvp.contract.HomeContract;
import com.fy.information.mvp.interact.FreeStockPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.SpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<
        HomeContract.HomeErrorView, HomeContract.HomePresenter>
        implements HomeContract.HomeView {
    public HomePresenter(HomeContract.HomeErrorView view) {
        super(view);
    }

    @Override
    public HomeContract.HomePresenter createModel() {
        return createHomeModel();
    }

    public HomeContract.HomePresenter createHomeModel() {
        return new FreeStockPresenter(this);
    }

    @Override
    public void loadPagedStocks(PagedMapPayload payload) {
        if (model != null) {
            model.loadPagedStocks(payload);
        }
    }

    @Override
    public void loadPageStocks(MapPayload payload) {
        if(model!=null){
            model.loadPageStocks(payload);
        }
    }

    @Override
    public void onStockEvent(PayloadWrapper payloadWrapper) {
        if(model!=null){
            model.onStockEvent(payloadWrapper);
        }
    }

    @Override
    public void loadVersion(int channelType,String terminal) {
        model.loadVersion(channelType,terminal);
    }

    /**
     * An update flag leads to showStockInfo with the force flag, update content, a null fourth
     * argument, version and download URL; otherwise hideHome is called. For example, isUpdate
     * false with isForceUpdate true still only calls hideHome.
     */
    @Override
    public void showVersion(FilterBean.FilterItem item) {
        if(getView()!=null){
            if(item.isUpdate()){
                getView().showStockInfo(item.isForceUpdate(),item.getUpdateContent(),null,
                        item.getVersion(),item.getDownLoadUrl());
            }else{
                getView().hideHome();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (getView() != null) {
            getView().showMessage2(message);
        }
    }

    @Override
    public void submitForm(Map formData) {
        if (model != null) {
            model.submitForm(formData);

        }
    }

    @Override
    public void saveStock(StockItem stockItem) {
        if (model != null) {
            model.saveStock(stockItem);
        }
    }

    @Override
    public void deleteStocks(List<StockItem> stocks) {
        if (model != null) {
            model.deleteStocks(stocks);
        }
    }

    /**
     * This asks the model to load the home data rather than showing anything itself.
     */
    @Override
    public void showHome() {
        if (model != null) {
            model.loadHome();
        }
    }

    @Override
    public void loadAdvertisement() {
        if (model != null) {
            model.loadAdvertisement();
        }
    }

    @Override
    public void showAdvertisement(BaseInstanceBean<Advertisement> advertisement) {
        // A missing or empty stored string leaves data1 null, which means any incoming
        // advertisement that has data is shown.
        String advertisementJson = SpUtils.getString(BaseApplication.
                appContext, "pop_advertisement", "");
        BaseInstanceBean<Advertisement> advertisementBaseInstanceBean = null;
        Advertisement data1=null;
        if (!TextUtils.isEmpty(advertisementJson)) {
            advertisementBaseInstanceBean = (BaseInstanceBean<Advertisement>) GsonHelper.
                    getInstance().fromJson(advertisementJson,
                    new TypeToken<BaseInstanceBean<Advertisement>>() {
                    }.getType());
            data1 = advertisementBaseInstanceBean.getData();
        }

        // Shown only if the incoming advertisement has data and either nothing is stored or the
        // ids differ by equals: stored id 5 with incoming id 5 shows nothing, while stored 5 with
        // incoming 6 shows the new one. This method reads the stored copy but never writes it.
        if (advertisement != null && advertisement.getData()!=null) {
            if(data1!=null){
                if(!data1.getId().equals(advertisement.getData().getId())){
                    if(getView()!=null){
                        getView().showAdvertisement(advertisement.getData());
                    }
                }
            }else{
                if(getView()!=null){
                    getView().showAdvertisement(advertisement.getData());
                }
            }
        }
    }

    /**
     * A refresh only asks the model to download the screen advertisement again.
     */
    @Override
    public void onRefresh() {
        if(model!=null){
            model.downloadScreenAdvertisement();
        }
    }
}
