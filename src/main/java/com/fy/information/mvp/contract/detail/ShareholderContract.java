/*
 * Declares the shareholder roles, with ShareholderPresenter.loadShareholders(code, count) as the
 * request. ShareholderView shows RestrictSaleBean.ShareholderItem lists or an error message and
 * reports a count overall or per code. ShareholderErrorView hides the error, sets items with an
 * isFailure flag, or shows a message.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.RestrictSaleBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface ShareholderContract {

    interface ShareholderView extends BaseContract.BaseView {
        int getShareholderCount();

        int getShareholderCountBy(String code);

        void showShareholders(List<RestrictSaleBean.ShareholderItem> list);

        void showShareholderError(String message);
    }

    interface ShareholderPresenter extends BaseContract.BasePresenter {
        void loadShareholders(String code, int count);
    }

    interface ShareholderErrorView extends BaseContract.BaseErrorView {
        void hideShareholderError();

        void setShareholderErrorItems(List<RestrictSaleBean.ShareholderItem> list, boolean isFailure);

        void showShareholderErrorMessage(String msg);
    }
}
