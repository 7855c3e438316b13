/*
 * Presents a paged risk feed and its related detail data. Request methods forward to the model
 * built by newModel, and result methods pass data to the DetailCallback view; most of them skip
 * the call when model or view is null. Paging state lives in miniSort, pageIndex and hasNextPage.
 * showDetailPage resets that state, showDetailListPage advances it from each successful response,
 * and hideDetail uses it to ask for the next page. A separate cursor, lastMiniSort, is saved by
 * showDetailSummary and reused by showDetailLoading.
 */
package com.fy.information.mvp.presenter.home;

import com.fy.information.bean.AckBean;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BannerNewsResult;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.Information2;
import com.fy.information.bean.InformationBean;
import com.fy.information.bean.ItemListBean;
import com.fy.information.bean.RiskCalendarResult;
import com.fy.information.greendao.DbManager;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.home.DetailContract;
import com.fy.information.mvp.model.home.ChannelPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;
import com.fy.information.utils.UserSettings;

import java.util.List;
import java.util.Map;

public class RecommendedRiskPresenter extends FeedPresenter implements DetailContract.DetailView {
  /**
   * Fixed tag that showError passes to showErrorWithTag along with each error.
   */
  private final String category = "risk_recommended";
  /**
   * Paging cursor taken from the latest successful page. Zero means no page has arrived since the
   * last reset, and showError then reports the failure as a first-page one.
   */
  private long miniSort = 0;
  /**
   * Page number to request next; it is set to one past the pageIndex of each successful response.
   */
  private int pageIndex = 1;
  private boolean hasNextPage = true;
  /**
   * Cursor from the last summary list, kept apart from the feed paging so that showDetailLoading
   * never changes miniSort.
   */
  private long lastMiniSort = 0;

  public RecommendedRiskPresenter(DetailContract.DetailCallback callback) {
    super(callback);
  }

  @Override
  public BaseContract.BaseModel createModel() {
    return newModel();
  }

  public DetailContract.DetailPresenter newModel() {
    return new ChannelPresenter(this);
  }

  @Override
  public void showDetailParamAt(Map params, int index) {
    if (model != null) {
      ((DetailContract.DetailPresenter) model).submitDetailAt(params, index);
    }
  }

  @Override
  public void showDetailList(BaseListBean<Information2> listBean) {
    if (getView() != null)
      ((DetailContract.DetailCallback) getView()).onDetailList(listBean);
  }

  @Override
  public void showDetailParams(Map params) {
    if (model != null) {
      ((DetailContract.DetailPresenter) model).updateDetail(params, 2);
    }
  }

  @Override
  public void showDetailCompany(BannerNewsResult headerBean) {
    if (getView() != null)
      ((DetailContract.DetailCallback) getView()).onDetailCompany(headerBean);
  }

  @Override
  public void showDetailPage(int index, boolean array) {
    if (model != null) {
      // Resets paging before the first-page request, so later paging counts from this reply rather
      // than an older page, and showError treats failures as first-page ones.
      pageIndex = 1;
      miniSort = 0;
      hasNextPage = true;
      ((DetailContract.DetailPresenter) model).loadDetailPage(miniSort, pageIndex, index, array);
    }
  }

  @Override
  public void showDetailTitle(String code) {
    ((DetailContract.DetailPresenter) model).loadDetailByCode(code);
  }

  @Override
  public void showDetailLoading() {
    if (model != null) {
      ((DetailContract.DetailPresenter) model).loadDetailById(lastMiniSort);
    }
  }

  @Override
  public void showDetailSummary(ItemListBean listBean) {
    // Saves the cursor of this summary page so the next showDetailLoading call continues from it.
    lastMiniSort = listBean.getPage().getMiniSort();
    if (getView() != null)
      ((DetailContract.DetailCallback) getView()).onDetailNews(listBean.getData());
  }

  @Override
  public void showDetailTip(String keyword) {
    if (model != null) {
      ((DetailContract.DetailPresenter) model).followDetail(keyword);
    }
  }

  @Override
  public void showDetailRetry() {
    if (getView() != null)
      ((DetailContract.DetailCallback) getView()).onStockFollowed();
  }


  @Override
  public void showDetailDone() {
    if (model != null) {
      ((DetailContract.DetailPresenter) model).closeDetail();
    }
  }

  @Override
  public void showDetailCompanies(List<InformationBean.Company> treeList) {
    if (getView() != null) {
      // An empty non-null list reports true to onDetailHasMore; a null list or a list with entries
      // reports false.
      if (treeList != null && treeList.size() == 0) {
        ((DetailContract.DetailCallback) getView()).onDetailHasMore(true);
      } else {
        ((DetailContract.DetailCallback) getView()).onDetailHasMore(false);
      }
    }
  }

  @Override
  public void hideDetail() {
    // only load the next page while the last response reported more pages
    if (!hasNextPage) return;
    // Unlike showDetailPage, this keeps the stored cursor and page number and always passes 1 and
    // false for the last two arguments.
    if (model != null) {
      ((DetailContract.DetailPresenter) model).loadDetailPage(miniSort, pageIndex, 1, false);
    }
  }

  @Override
  public void showDetailListPage(BaseListBean<Information2> dataBeanBaseListBean, long miniSort) {
    // Only status "1" updates paging and delivers data. Any other status leaves miniSort,
    // pageIndex and hasNextPage unchanged and calls onDetailStart.
    if (dataBeanBaseListBean.getStatus().equals("1")) {
      hasNextPage = dataBeanBaseListBean.getPage().isHasNextPage();
      this.miniSort = dataBeanBaseListBean.getPage().getMiniSort();
      // Example: a reply whose page reports pageIndex 1 makes the next request ask for page 2.
      pageIndex = dataBeanBaseListBean.getPage().getPageIndex() + 1;
      this.miniSort = dataBeanBaseListBean.getPage().getMiniSort();
      // This tests the miniSort argument, which shadows the field: zero routes the data to
      // onDetailItems and any other value to onDetailMore.
      if (miniSort == 0) {
        if (getView() != null)
          ((DetailContract.DetailCallback) getView()).onDetailItems(dataBeanBaseListBean.getData());
      } else {
        if (getView() != null)
          ((DetailContract.DetailCallback) getView()).onDetailMore(dataBeanBaseListBean.getData());
      }
      // After the last page is delivered, onFinish is also called, and hideDetail stops requesting
      // further pages.
      if (!hasNextPage) {
        if (getView() != null)
          ((DetailContract.DetailCallback) getView()).onFinish();
      }

    } else {
      if (getView() != null)
        ((DetailContract.DetailCallback) getView()).onDetailStart();
    }
  }

  @Override
  public void showDetailFilter(Map params) {
    if (model != null) {
      ((DetailContract.DetailPresenter) model).submitDetail(params);
    }
  }

  @Override
  public void showDetailItem(BannerBean data, int type) {
    if (getView() != null)
      ((DetailContract.DetailCallback) getView()).onDetailItem(data, type);
  }

  @Override
  public void showDetailEmpty() {
    if (model != null) {
      ((DetailContract.DetailPresenter) model).refreshDetail();
    }
  }

  @Override
  public void showDetailInfo(RiskCalendarResult result) {
    // Skips the toggle when the result carries no data.
    if (getView() != null && result.getData() != null)
      ((DetailContract.DetailCallback) getView()).onDetailToggle(result.getData().isNewRiskCalendar());
  }

  @Override
  public void showDetailError() {
    // Clears the stored token, signature, phone number, nickname and time stamp, and deletes every
    // cached bean row, before asking the model to collectDetail, so that call runs with these
    // values already gone.
    UserSettings.clearToken();
    UserSettings.clearSignature();
    UserSettings.clearPhoneNumber();
    UserSettings.clearNickname();
    UserSettings.clearTimeStamp();
    DbManager.getInstance().getDaoSession().getCacheBeanDao().deleteAll();
    if (model != null) {
      ((DetailContract.DetailPresenter) model).collectDetail();
    }
  }

  @Override
  public void showDetailSaved() {
    if (model != null) {
      ((DetailContract.DetailPresenter) model).loadDetail();
    }
  }

  @Override
  public void showDetailHeader(AckBean tree) {
    ((DetailContract.DetailCallback) getView()).onDetailHeader(tree);
  }

  @Override
  public void showError(Throwable throwable) {
    // The third argument is true while the field miniSort is still zero, that is, before any
    // successful page since the last reset.
    if (getView() != null)
      ((DetailContract.DetailCallback) getView()).showErrorWithTag(throwable, category, miniSort == 0);
  }

}
