/*
 * Binds a category view to the shared presenter base; the class adds no requests or state of its
 * own beyond the constructor.
 */
package com.fy.information.mvp.model.freeoption;

import com.fy.information.mvp.contract.detail.SpareContract;
import com.fy.information.mvp.model.base.BasePresenter;

public class CategoryPresenter extends BasePresenter<SpareContract.CategoryView> implements SpareContract.CategoryContract {

    public CategoryPresenter(SpareContract.CategoryView view) {
        super(view);
    }
}
