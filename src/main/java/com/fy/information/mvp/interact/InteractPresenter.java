/*
 * Sends collect, uncollect, thumbs-up and cancel-thumbs-up requests for an article, and mirrors
 * each confirmed result into a local ThumbState table keyed by article id and the current user
 * signature. Each public action builds a form map from its ActionParam and issues a network-only,
 * uncached request. The reply goes to a private handler that updates the view and writes the
 * matching flag. Subclasses call applyThumbStates to lay the stored flags over freshly loaded
 * lists, and saveThumbStates to seed the table from server data.
 */
package com.fy.information.mvp.interact;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.ActionParam;
import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.Information2;
import com.fy.information.bean.ThumbState;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.ThumbStateDao;
import com.fy.information.mvp.contract.ArticleContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.interact.base.BasePresenter;
import com.fy.information.utils.UserSettings;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The view must be an ArticleView, since the result handlers call its showArticle, showLike,
 * showShare and showCollect.
 */
public abstract class InteractPresenter<P extends ArticleContract.ArticleView> extends BasePresenter<P> implements ArticleContract.ArticlePresenter {

    /**
     * Taken once in the constructor. Every query below filters on both _id and the current
     * signature, so each signed-in user keeps separate rows for the same article.
     */
    private ThumbStateDao thumbStateDao;

    public InteractPresenter(P view) {
        super(view);
        thumbStateDao = DbManager.getInstance().getDaoSession().getThumbStateDao();
    }

    @Override
    public void uncollectArticle(final ActionParam param) {
        // With no view nothing is sent. The handler checks again because the view can go away
        // while the call is in flight.
        if (getView() == null) return;
        // Both collect maps also carry cid, while the two thumbs-up maps do not.
        final Map<String, String> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        map.put("id", param.getId());
        map.put("type", param.getType());
        map.put("cid", param.getCid());
        map.put("origin", param.getOrigin());
        map.put("dataType", param.getDataType());

        Call cancelCall = getApiService().uncollect(map);
        // The reply goes to onCancelCollectResult with the same param, so the flag is stored for
        // the id that was sent. Failures go to the shared errorConsumer, and the request is
        // registered with compositeDisposable.
        new ApiRequest.Builder()
                .setCall(cancelCall)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(EmptyResult.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback((Consumer<EmptyResult>) r -> this.onCancelCollectResult(param, r))
                .setOnError(errorConsumer)
                .build()
                .execute();

    }

    private void onCancelCollectResult(ActionParam param, EmptyResult result) throws Exception {
        if (getView() == null) return;
        // Only a status that isSuccess accepts changes the view and the stored flag. Any other
        // status is only logged, so the local row keeps its earlier value.
        if (isSuccess(result.getStatus())) {
            getView().showArticle();
            // Writes isCollected=false and leaves the row's thumbs-up flag as it was.
            saveCollectState(param.getId(), false);
            KLog.d("collection", "cancle collected");
        } else {
            KLog.d("collection", "cancle collected error!");
        }
    }

    @Override
    public void collectArticle(final ActionParam param) {
        if (getView() == null)
            return;
        final Map<String, String> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        map.put("id", param.getId());
        map.put("type", param.getType());
        map.put("cid", param.getCid());
        map.put("dataType", param.getDataType());
        map.put("origin", param.getOrigin());
        Call collectCall = getApiService().collect(map);
        new ApiRequest.Builder()
                .setCall(collectCall)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(EmptyResult.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback((Consumer<EmptyResult>) r -> this.onCollectResult(param, r))
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    private void onCollectResult(ActionParam param, EmptyResult result) throws Exception {
        if (getView() == null) return;
        if (isSuccess(result.getStatus())) {
            getView().showLike();
            saveCollectState(param.getId(), true);
            KLog.d("collection", "collected");
        } else {
            KLog.d("collection", "collected error!");
        }
    }

    @Override
    public void cancelThumbsUpArticle(final ActionParam param) {
        if (getView() == null) return;
        Map<String, String> cancelThumbsUpMap = new HashMap<>();
        cancelThumbsUpMap.put("sign", UserSettings.getSignature());
        cancelThumbsUpMap.put("id", param.getId());
        cancelThumbsUpMap.put("type", param.getType());
        cancelThumbsUpMap.put("origin", param.getOrigin());
        cancelThumbsUpMap.put("dataType", param.getDataType());
        // As with thumbsUpArticle, no cid is sent for thumbs-up actions.
        Call cancelThumbsUpCall = getApiService().cancelThumbsUp(cancelThumbsUpMap);
        new ApiRequest.Builder()
                .setCall(cancelThumbsUpCall)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(EmptyResult.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback((Consumer<EmptyResult>) r -> this.onCancelThumbUpResult(param, r))
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    private void onCancelThumbUpResult(ActionParam param, EmptyResult result) throws Exception {
        if (getView() == null) return;
        if (isSuccess(result.getStatus())) {
            getView().showShare();
            saveThumbUpState(param.getId(), false);
            KLog.d("thumbUp", "cancle thumbUp");
        } else {
            KLog.d("thumbUp", "cancle thumbUp error!");
        }
    }

    @Override
    public void thumbsUpArticle(final ActionParam param) {
        if (getView() == null) return;
        Map<String, String> thumbsUpMap = new HashMap<>();
        thumbsUpMap.put("sign", UserSettings.getSignature());
        thumbsUpMap.put("id", param.getId());
        thumbsUpMap.put("type", param.getType());
        thumbsUpMap.put("dataType", param.getDataType());
        thumbsUpMap.put("origin", param.getOrigin());
        Call thumbsUpCall = getApiService().thumbsUp(thumbsUpMap);
        new ApiRequest.Builder()
                .setCall(thumbsUpCall)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(EmptyResult.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback((Consumer<EmptyResult>) r -> this.onThumbUpResult(param, r))
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    private void onThumbUpResult(ActionParam param, EmptyResult result) throws Exception {
        if (getView() == null) return;
        // On success the stored thumbs-up flag becomes true. A failed status leaves both the view
        // and the table unchanged.
        if (isSuccess(result.getStatus())) {
            getView().showCollect();
            saveThumbUpState(param.getId(), true);
            KLog.d("thumbUp", "thumbUp!");
        } else {
            KLog.d("thumbUp", "thumbUp error!");
        }
    }


    /**
     * Upsert of the collected flag. A null or empty id writes nothing. Otherwise the row matching
     * id and current signature is updated in place, or a new one is inserted with id, sign and
     * isCollected set. unique() expects at most one matching row.
     */
    private void saveCollectState(String id, boolean isCollected) {
        if (TextUtils.isEmpty(id))
            return;
        ThumbState thumbState = thumbStateDao.queryBuilder().where(ThumbStateDao.Properties._id.eq(id), ThumbStateDao.Properties.Sign.eq(UserSettings.getSignature())).unique();
        if (thumbState != null) {
            // _id and sign are written again with the values the query already matched, so in
            // effect only the flag changes.
            thumbState.set_id(id);
            thumbState.setIsCollected(isCollected);
            thumbState.setSign(UserSettings.getSignature());
            thumbStateDao.update(thumbState);
        } else {
            thumbState = new ThumbState();
            thumbState.set_id(id);
            thumbState.setIsCollected(isCollected);
            thumbState.setSign(UserSettings.getSignature());
            thumbStateDao.insert(thumbState);
        }
    }

    /**
     * Same upsert as saveCollectState, but for the thumbs-up flag. An existing row keeps its
     * collected flag.
     */
    private void saveThumbUpState(String id, boolean isThumbsUp) {
        if (TextUtils.isEmpty(id))
            return;

        ThumbState thumbState = thumbStateDao.queryBuilder().where(ThumbStateDao.Properties._id.eq(id), ThumbStateDao.Properties.Sign.eq(UserSettings.getSignature())).unique();
        if (thumbState != null) {
            thumbState.set_id(id);
            thumbState.setIsThumbsUp(isThumbsUp);
            thumbState.setSign(UserSettings.getSignature());
            thumbStateDao.update(thumbState);
        } else {
            thumbState = new ThumbState();
            thumbState.set_id(id);
            thumbState.setIsThumbsUp(isThumbsUp);
            thumbState.setSign(UserSettings.getSignature());
            thumbStateDao.insert(thumbState);
        }
    }

    /**
     * Changes the loaded items in place. An item with a row for the current signature takes both
     * isCollected and isThumbsUp from it, and an item without one keeps the values it arrived
     * with. One query runs per item, so a list of 20 items costs 20 lookups.
     */
    protected void applyThumbStates(List<Information2> loadedData) {
        for (Information2 info : loadedData) {
            ThumbState thumbState = thumbStateDao.queryBuilder().where(ThumbStateDao.Properties._id.eq(info.getId()), ThumbStateDao.Properties.Sign.eq(UserSettings.getSignature())).unique();
            if (thumbState != null) {
                info.setCollection(thumbState.getIsCollected());
                info.setThumbsUp(thumbState.getIsThumbsUp());
            }
        }
    }


    /**
     * Copies both flags from loaded items into the table, but only for items whose origin equals
     * "risk_video"; other items are skipped. getOrigin must not return null, since equals is
     * called on it. Unlike saveCollectState, an empty id is not filtered out here.
     */
    protected void saveThumbStates(List<Information2> loadedData) {
        for (Information2 info : loadedData) {
            if (info.getOrigin().equals("risk_video")) {
                String id = info.getId();
                ThumbState thumbState = thumbStateDao.queryBuilder().where(ThumbStateDao.Properties._id.eq(id), ThumbStateDao.Properties.Sign.eq(UserSettings.getSignature())).unique();
                // Both flags are overwritten from the item, so a value saved earlier by a collect
                // or thumbs-up action gives way to the server's.
                if (thumbState != null) {
                    thumbState.set_id(id);
                    thumbState.setIsThumbsUp(info.isThumbsUp());
                    thumbState.setIsCollected(info.isCollection());
                    thumbState.setSign(UserSettings.getSignature());
                    thumbStateDao.update(thumbState);
                } else {
                    thumbState = new ThumbState();
                    thumbState.set_id(id);
                    thumbState.setIsThumbsUp(info.isThumbsUp());
                    thumbState.setIsCollected(info.isCollection());
                    thumbState.setSign(UserSettings.getSignature());
                    thumbStateDao.insert(thumbState);
                }
            }
        }
    }

}
