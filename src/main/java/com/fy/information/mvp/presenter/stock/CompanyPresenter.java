/*
 * Supplies a search screen with two lists: recent entries read directly from the local company
 * table, and hot-search data requested from an info-list model. The info-list model returns that
 * data through showItemList. The DAO is taken from the DbManager session in the constructor, so
 * the database must be ready before this presenter is created.
 */
package com.fy.information.mvp.presenter.stock;

import com.fy.information.bean.CompanyBean;
import com.fy.information.bean.ItemListBean;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.CompanyBeanDao;
import com.fy.information.greendao.gen.CompanyBeanDao.Properties;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.listcontract.ShareContract.ShareModelContract;
import com.fy.information.mvp.listcontract.ShareContract.SharePresenterContract;
import com.fy.information.mvp.listcontract.ShareContract.ShareViewContract;
import com.fy.information.mvp.search.InfoListPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.List;

public class CompanyPresenter extends BasePresenter
    implements ShareViewContract {
    private CompanyBeanDao companyDao;

    public CompanyPresenter(ShareModelContract view) {
        super(view);
        companyDao = DbManager.getInstance().getDaoSession().getCompanyBeanDao();
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return createShareModel();
    }

    @Override
    public void loadFreeOptions() {
        // Selects rows whose Area is search_freeoption, highest _id first, at most 10.
        List<CompanyBean> beanList = companyDao.queryBuilder()
                .where(Properties.Area.eq("search_freeoption"))
                .orderDesc(Properties._id)
                .limit(10)
                .list();
        // There is no view check here, so a view must be attached when this is called; an empty
        // list still reaches showHistory.
        if(beanList!=null){
            ((ShareModelContract) getView()).showHistory(beanList);
        }
    }

    /**
     * The sourceId goes to the model unchanged, without a null check on the model.
     */
    @Override
    public void loadInfoList(int sourceId) {
        ((SharePresenterContract) model).loadInfoList(sourceId);
    }

    @Override
    public void showItemList(ItemListBean itemListBean) {
        if(getView()!=null) {
          ((ShareModelContract) getView()).showHotSearch(itemListBean);
        }
    }

    public SharePresenterContract createShareModel() {
        return new InfoListPresenter(this);
    }
}
