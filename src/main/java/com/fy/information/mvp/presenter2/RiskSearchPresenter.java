/*
 * Runs a filtered, cursor-paged search of risk records for one stock id and relays the model's
 * stock, quota, risk and follow results to a StockCallback view. showTitle stores the id, and
 * setConditions and removeCondition maintain three condition lists. hideLoading and getUpdateTime
 * send a query built from the id, the signature from UserSettings, a sort cursor and those lists.
 * showPage merges each returned page into items and records the paging state that the next
 * getUpdateTime call relies on. The selected flag, set from the quota or by showLoading and
 * showEmpty, decides whether showTip follows the stock or only finishes.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.Information2;
import com.fy.information.bean.RiskClassify;
import com.fy.information.bean.RiskNumResult;
import com.fy.information.bean.StockQuotaBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.StockContract;
import com.fy.information.mvp.model.freeoption.StockInfoPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskSearchPresenter extends BasePresenter implements StockContract.StockView {
    /**
     * 分页加载参数
     */
    boolean hasMore;
    /**
     * Cursor reported with the last page; getUpdateTime copies it into sort when it requests the
     * next page.
     */
    long cursor;
    /**
     * 查询条件列表
     */
    private List<String> punishList = new ArrayList<>();
    private List<String> superviseList = new ArrayList<>();
    private List<String> riskList = new ArrayList<>();
    /**
     * Cursor sent with the latest query. A value of 0 marks a first page, which makes showPage
     * replace items rather than extend them.
     */
    private long sort;
    private int pageSize;
    private boolean selected;
    private String cid;
    /**
     * Set while a next-page query awaits showPage, so repeated getUpdateTime calls do not send it
     * twice; showPage clears it.
     */
    private Boolean requesting = false;
    private boolean enabled = true;
    private List<Information2> items = new ArrayList<>();

    public RiskSearchPresenter(StockContract.StockCallback view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    /**
     * Copies into the presenter's own list objects, which stay the same instances. The condition
     * map in each query holds these same list objects, not copies.
     */
    public void setConditions(List<String> punishList, List<String> superviseList, List<String> riskList) {
        this.punishList.clear();
        this.superviseList.clear();
        this.riskList.clear();
        this.punishList.addAll(punishList);
        this.superviseList.addAll(superviseList);
        this.riskList.addAll(riskList);
    }

    public void removeCondition(String condition) {
        removeItem(condition, punishList);
        removeItem(condition, superviseList);
        removeItem(condition, riskList);
    }

    /**
     * Removes at most one entry per list, the first equal one, so a duplicated condition needs one
     * call per copy. A null condition throws NullPointerException from equals.
     */
    private void removeItem(String condition, List<String> conditions) {
        for (int i = 0; i < conditions.size(); i++) {
            if (condition.equals(conditions.get(i))) {
                conditions.remove(i);
                break;
            }
        }
    }

    /**
     * Stores cid before loading, because the queries built by getUpdateTime and hideLoading read
     * it.
     */
    @Override
    public void showTitle(String cid) {
        this.cid = cid;
        ((StockContract.StockPresenter) model).loadStock(cid);
    }

    @Override
    public void showQuota(StockQuotaBean.StockQuota quota) {
        if (getView() != null) {
            // selected follows the quota here and later decides whether showTip follows the stock.
            // onQuota, onLoadEnd and onEmpty are then sent in that order.
            selected = quota.isSelected();
            ((StockContract.StockCallback) getView()).onQuota(quota);
            ((StockContract.StockCallback) getView()).onLoadEnd();
            ((StockContract.StockCallback) getView()).onEmpty();
        }
    }

    @Override
    public void showError(String message) {
        if (getView() != null) {
            ((StockContract.StockCallback) getView()).onNext(message);
        }
    }

    public StockContract.StockPresenter newModel() {
        return new StockInfoPresenter(this);
    }

    @Override
    public void showCode(String code) {
        if (model != null) {
            ((StockContract.StockPresenter) model).openDetail(code);
        }
    }

    @Override
    public void showInfoList(List<Information2> data) {
        if (getView() != null) {
            ((StockContract.StockCallback) getView()).onInfo(data);
        }
    }

    @Override
    public void showMessage(String message) {
        if (getView() != null) {
            ((StockContract.StockCallback) getView()).onOther(message);
        }
    }

    /**
     * Requests the next page only when one exists and none is in flight. With no items it returns
     * 0 and sends nothing. Example: after a page reporting hasMore true and cursor 240, the first
     * call sends sort 240 and returns 240; a second call before showPage returns 240 without
     * sending.
     */
    @Override
    public long getUpdateTime() {
        if (items.isEmpty()) {
            return 0L;
        }
        if (hasMore && !requesting) {
            requesting = true;
            sort = cursor;
        } else {
            return sort;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("sort", sort);
        params.put("cid", cid);
        Map<String, List<String>> conditionMap = new HashMap<>();
        conditionMap.put("supervise", superviseList);
        conditionMap.put("punish", punishList);
        conditionMap.put("risk", riskList);
        params.put("condition", conditionMap);
        sendQuery(params);
        return sort;
    }

    private void sendQuery(Map<String, Object> params) {
        ((StockContract.StockPresenter) model).submitFilter(params);
    }

    @Override
    public void appendInfo(List<Information2> data) {
        // Takes the given list object itself as items, so later clears and additions in showPage
        // and hideLoading act on the caller's list.
        items = data;
    }

    @Override
    public void showPage(List<Information2> newItems, boolean hasMore, long cursor) {
        // Paging state is recorded and requesting cleared even when no view is attached, so
        // getUpdateTime can ask again later.
        this.hasMore = hasMore;
        this.cursor = cursor;
        requesting = false;
        if (getView() != null) {
            // An empty page triggers onRetry only when nothing is loaded or the query was a first
            // page (sort 0). An empty later page leaves the shown list as it is.
            if (newItems == null || newItems.size() == 0) {
                if (items.size() == 0 || sort == 0) {
                    ((StockContract.StockCallback) getView()).onRetry();
                }
                return;
            }
            // With sort 0 the page replaces items; otherwise it is appended to them.
            if (sort == 0) {
                items.clear();
            }
            items.addAll(newItems);
            ((StockContract.StockCallback) getView()).onMore(copyItems(items));
        }
    }

    /**
     * The view gets this snapshot, so its list stays separate from items.
     */
    private List<Information2> copyItems(List<Information2> items) {
        return new ArrayList<>(items);
    }

    @Override
    public void hideLoading() {
        // Resets to a first page: sort is set to 0 and items emptied before the query is sent, so
        // the response replaces everything.
        sort = 0;
        items.clear();
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("sort", sort);
        params.put("cid", cid);
        Map<String, List<String>> conditionMap = new HashMap<>();
        conditionMap.put("supervise", superviseList);
        conditionMap.put("punish", punishList);
        conditionMap.put("risk", riskList);
        params.put("condition", conditionMap);
        sendQuery(params);
    }

    @Override
    public void showLoading() {
        if (getView() != null) {
            selected = true;
            ((StockContract.StockCallback) getView()).onHasMore(selected);
            ((StockContract.StockCallback) getView()).onRefresh(selected);
        }
    }

    @Override
    public void showEmpty() {
        if (getView() != null) {
            selected = false;
            ((StockContract.StockCallback) getView()).onHasMore(selected);
            ((StockContract.StockCallback) getView()).onRefresh(selected);
        }
    }

    /**
     * When already selected, only onFinish is sent. Otherwise the view is reset, the model follows
     * the stock and an analytics event is logged.
     */
    @Override
    public void showTip(String code) {
        if (selected) {
            ((StockContract.StockCallback) getView()).onFinish();
        } else {
            ((StockContract.StockCallback) getView()).onReset();
            ((StockContract.StockPresenter) model).follow(code);
            AnalyticsUtils.logEvent("action_stock_add", "source", "个股详情加自选");
        }
    }

    @Override
    public void showWarning(String data) {
        // The current selected flag is passed alongside the data.
        if (getView() != null) {
            ((StockContract.StockCallback) getView()).onResult(data, selected);
        }
    }

    @Override
    public void showNotice(String data) {
        ((StockContract.StockPresenter) model).unfollow(data);
    }

    @Override
    public void showError(Throwable error) {
        if (getView() != null) {
            ((StockContract.StockCallback) getView()).showErrorWithTag(error, "riskEye/search_risk", true);
        }
    }

    @Override
    public void showSubtitle(String code) {
        ((StockContract.StockPresenter) model).share(code);
    }

    @Override
    public void showStockInfo(RiskNumResult.RiskNumStats stats) {
        if (getView() != null) {
            ((StockContract.StockCallback) getView()).onStockInfo(stats);
        }
    }

    @Override
    public void showRetry() {
        if (model != null) {
            ((StockContract.StockPresenter) model).refresh();
        }
    }

    @Override
    public void showRiskLevels(List<RiskClassify> riskClassifyList) {
        if (getView() != null) {
            ((StockContract.StockCallback) getView()).onRisk(riskClassifyList);
        }
    }

    /**
     * Returns the sort of the latest query: 0 after a reset, or the cursor used for the last
     * next-page request.
     */
    @Override
    public long getCacheTime() {
        return sort;
    }
}
