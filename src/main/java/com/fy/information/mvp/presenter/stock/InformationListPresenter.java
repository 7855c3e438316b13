/*
 * Handles per-mode search history kept in the local Information table and hot searches fetched
 * through a model. loadLatestSearch reads up to four rows of a mode with the highest Pid, rebuilds
 * their company lists from stored JSON and hands them to the view, while clearLatestSearch deletes
 * every row of a mode. loadHotSearch asks the model, and its reply through onInformationsLoaded is
 * cached, shown, and later returned by getHotSearchData.
 */
package com.fy.information.mvp.presenter.stock;

import android.text.TextUtils;

import com.fy.information.bean.Information;
import com.fy.information.bean.InformationBean.Company;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.InformationDao;
import com.fy.information.greendao.gen.InformationDao.Properties;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.listcontract.InformationContract.InformationModelContract;
import com.fy.information.mvp.listcontract.InformationContract.InformationPresenterContract;
import com.fy.information.mvp.listcontract.InformationContract.InformationViewContract;
import com.fy.information.mvp.search.InfoTypePresenter;
import com.fy.information.mvp.presenter.FeedPresenter;
import com.fy.information.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.LazyList;

public class InformationListPresenter extends FeedPresenter implements InformationViewContract{


    /**
     * Cache of the last non-empty hot-search reply; null until one arrives, and kept when a later
     * reply is empty.
     */
    private List<Information> informations;

    public InformationListPresenter(InformationModelContract view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return createInformationModel();
    }

    @Override
    public void loadLatestSearch(int mode) {
        //根据参数从数据库取得相应的数据
        LazyList<Information> results = DbManager.getInstance()
                .getDaoSession()
                .getInformationDao()
                .queryBuilder()
                .where(Properties.InformationType.eq(mode))
                .limit(4).orderDesc(Properties.Pid)
                .listLazyUncached();

        // The lazy uncached list reads rows from an open cursor as the loop runs, so copying them
        // into this plain list before close lets the view keep the data. This local list hides the
        // field of the same name.
        List<Information> informations = new ArrayList<>();
        for(Information item : results) {
            String json = item.getCompaniesJson();
            String listJson = item.getCompanyListJson();
            // Company lists are stored as JSON text; rows with null or empty text are not given
            // parsed companies here.
            if(!TextUtils.isEmpty(json)) {
                item.setCompanies(GsonHelper.getInstance().fromJsonToList(json, Company.class));
            }
            if(!TextUtils.isEmpty(listJson)) {
                item.setCompanyList(GsonHelper.getInstance().fromJsonToList(listJson, Company.class));
            }
            informations.add(item);
        }
        // Closing releases the cursor; the view is then called with no null check.
        results.close();
        ((InformationModelContract) getView()).showLatestResults(informations);
    }

    @Override
    public void clearLatestSearch(int mode) {
        //根据参数从数据库删除相应的数据
        InformationDao dao = DbManager.getInstance().getDaoSession()
                .getInformationDao();
        // Loads every row of the mode with no limit and deletes each one separately; nothing is
        // reported to the view.
        List<Information> results = dao
                .queryBuilder()
                .where(Properties.InformationType.eq(mode))
                .list();
        for(Information item : results) {
            dao.delete(item);
        }
    }

    @Override
    public void loadHotSearch(int type) {
        ((InformationPresenterContract) model).loadInfoByType(type);
    }

    @Override
    public void onInformationsLoaded(List<Information> informations) {
        if(getView()!=null) {
            // Empty replies go to showEmpty, which displays nothing and leaves the cache as it
            // was.
            if(informations==null||informations.isEmpty()) {
                showEmpty();
            } else {
                this.informations = informations;
                ((InformationModelContract) getView()).showHotResults(this.informations);
            }
        }
    }

    @Override
    public void showEmpty() {
        //空数据时不做显示
        getView();
    }

    /**
     * Returns the cached list itself, which is null before any non-empty reply.
     */
    @Override
    public List getHotSearchData() {
        return informations;
    }

    public InformationPresenterContract createInformationModel() {
        return new InfoTypePresenter(this);
    }
}
