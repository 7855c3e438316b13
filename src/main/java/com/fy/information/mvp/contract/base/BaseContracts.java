/*
 * Gives the StockGod view, presenter and error-view roles base-style names. Any type that extends
 * one of them also carries the stock-god popup methods.
 */
package com.fy.information.mvp.contract.base;

import com.fy.information.mvp.contract.StockGodContract;

public interface BaseContracts {

    interface BaseViewContract extends StockGodContract.StockGodView {
    }

    interface BasePresenterContract extends StockGodContract.StockGodPresenter {
    }

    interface BaseErrorContract extends StockGodContract.StockGodErrorView {
    }
}
