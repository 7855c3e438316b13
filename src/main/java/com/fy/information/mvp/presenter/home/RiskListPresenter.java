/*
 * Relays list item interactions between a ListItemCallback view and a ListPresenter model. Events
 * come in four kinds: click, long click, child click and check. For each kind, a show method
 * passes the parameters, adapter and position to the model. The matching bind method then hands an
 * EmptyResult with the same adapter and position back to the view. Every forward is skipped when
 * its target is null. showItemAt and showItemHeader form a separate path that loads and delivers a
 * header.
 */
package com.fy.information.mvp.presenter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.bean.CommonInformationBean;
import com.fy.information.bean.EmptyResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.home.ListItemContract;
import com.fy.information.mvp.model.home.ListPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class RiskListPresenter extends BasePresenter implements ListItemContract.ListItemView {

  public RiskListPresenter(ListItemContract.ListItemCallback callback) {
    super(callback);
  }

  /**
   * Asks the model to load data for the given index; showItemHeader is the method that passes a
   * CommonInformationBean header on to the view.
   */
  @Override
  public void showItemAt(Map params, int index) {
    if (model != null) {
      ((ListItemContract.ListItemPresenter) model).loadItem(params, index);
    }
  }

  @Override
  public void showItemHeader(CommonInformationBean headerBean) {
    if (getView() != null)
      ((ListItemContract.ListItemCallback) getView()).onItemHeader(headerBean);
  }

  @Override
  public BaseContract.BaseModel createModel() {
    return newModel();
  }

  /**
   * Builds the model with this presenter passed to its constructor; every request method casts
   * model to this type.
   */
  public ListItemContract.ListItemPresenter newModel() {
    return new ListPresenter(this);
  }

  /**
   * Maps to the model's clickItem. showItemExtra, showItemFooter and showItemStatus map to
   * longClickItem, childClickItem and checkItem in the same way.
   */
  @Override
  public void showItemAction(Map params, BaseQuickAdapter adapter, int position) {
    if (model != null) {
      ((ListItemContract.ListItemPresenter) model).clickItem(params, adapter, position);
    }
  }

  /**
   * Passes the adapter and position back unchanged, so the view receives the same row reference
   * that came with the event.
   */
  @Override
  public void bindItem(EmptyResult item, BaseQuickAdapter adapter, int position) {
    if (getView() != null)
      ((ListItemContract.ListItemCallback) getView()).onItemBound(item, adapter, position);
  }


  @Override
  public void showItemExtra(Map params, BaseQuickAdapter adapter, int position) {
    if (model != null) {
      ((ListItemContract.ListItemPresenter) model).longClickItem(params, adapter, position);
    }
  }

  @Override
  public void bindItemExtra(EmptyResult item, BaseQuickAdapter adapter, int position) {
    if (getView() != null)
      ((ListItemContract.ListItemCallback) getView()).onItemExtra(item, adapter, position);
  }

  @Override
  public void showItemFooter(Map params, BaseQuickAdapter adapter, int position) {
    if (model != null) {
      ((ListItemContract.ListItemPresenter) model).childClickItem(params, adapter, position);
    }
  }

  @Override
  public void bindItemFooter(EmptyResult item, BaseQuickAdapter adapter, int position) {
    if (getView() != null)
      ((ListItemContract.ListItemCallback) getView()).onItemFooter(item, adapter, position);
  }

  @Override
  public void showItemStatus(Map params, BaseQuickAdapter adapter, int position) {
    if (model != null) {
      ((ListItemContract.ListItemPresenter) model).checkItem(params, adapter, position);
    }
  }

  @Override
  public void bindItemStatus(EmptyResult item, BaseQuickAdapter adapter, int position) {
    if (getView() != null)
      ((ListItemContract.ListItemCallback) getView()).onItemStatus(item, adapter, position);
  }
}
