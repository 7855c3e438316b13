/*
 * Loads records from one raw Map: View2.loadRecords and Model.loadSimple both take it. The
 * SimpleResult comes back through Presenter.onRecordsLoaded and View2.showSimple.
 */
package com.fy.information.mvp.contract.news;

import com.fy.information.bean.SimpleResult;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Mission-completion records contract (MissionCompleteRecordFragment → PushPresenter →
 * SimplePresenter). View2 is the presenter, Presenter the screen.
 */
public interface BannerContract {

    interface View2 extends BaseContract.BaseView{

        void loadRecords(Map params);

        void showSimple(SimpleResult records);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onRecordsLoaded(SimpleResult records);

    }

    interface Model extends BaseContract.BasePresenter{

        void loadSimple(Map params);

    }

}
