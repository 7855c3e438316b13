/*
 * Keeps list rows in step with state-change events (collect, thumbs-up, follow and refresh) and
 * records viewed message ids in the database. Each event handler wraps a lookup in a Flowable.
 * indexOfId turns the event's id string into a data index, and the matching apply method updates
 * the bean and notifies the row at that index plus the header count. Both subscribe and observe on
 * the Android main thread, so lookup and update run there, and errors go to
 * CrashReport.postCatchedException. Information2 rows with origin "risk_video" followed by one
 * with "risk_video_author" get collect and thumbs updates as a pair.
 */
package com.fy.information.mvp.view.adapter;

import android.text.TextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.bean.Information;
import com.fy.information.bean.Information2;
import com.fy.information.bean.InformationItem;
import com.fy.information.bean.RiskNewsBean;
import com.fy.information.bean.ViewedMessageEntity;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.TitledCode;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.ThumbStateDao;
import com.fy.information.greendao.gen.ViewedMessageEntityDao;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * Description : 状态同步的通用 Adapter
 * 包含：点赞、收藏、已读消息
 */

public abstract class StateSynchronousAdapter<T, K extends BaseViewHolder> extends ViewHistoryAdapter<T, K> {

    /**
     * Fetched from DbManager's DAO session only by the layout constructor; the data-only
     * constructor leaves it null.
     */
    private ThumbStateDao thumbStateDao;

    public StateSynchronousAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        thumbStateDao = DbManager.getInstance().getDaoSession().getThumbStateDao();
    }

    public StateSynchronousAdapter(List<T> data) {
        super(data);

    }

    /**
     * 点赞、收藏 监听
     */
    public void onStateChanged(final NamedCode namedCode) {

        // The emitter sends a single position. BUFFER only matters if the subscriber lags, which
        // cannot happen here since both ends use the main thread.
        Flowable.create((FlowableEmitter<Integer> emitter)
                -> emitStatePosition(namedCode, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(integer
                        -> applyStateChange(namedCode, integer), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        report(throwable);
                    }

                    private void report(Throwable throwable) throws Exception {
                        CrashReport.postCatchedException(throwable);
                    }
                });

    }

    //分割，二步：发送数据
    private void emitStatePosition(NamedCode namedCode, FlowableEmitter emitter) throws Exception {

        // Emits -1 when no row matches; applyStateChange drops that value before touching data.
        emitter.onNext(indexOfId(namedCode.label));

    }

    //分割，三步：接受并处理
    private void applyStateChange(NamedCode namedCode, Integer integer) throws Exception {
        if (integer == -1) {
            return;
        }
        // Any code besides the four handled below leaves the data untouched and triggers no
        // redraw.
        switch (namedCode.code) {
            case 8://未收藏
                setCollectState(integer, false);
                break;
            case 7://已收藏
                setCollectState(integer, true);
                break;
            case 16://取消点赞
                setThumbsState(integer, false);
                break;
            case 9://点赞
                setThumbsState(integer, true);
                break;
            default:
                break;
        }
    }

    /**
     * 关注 监听
     */
    public void onFollowChanged(final TitledCode titledCode) {

        Flowable.create((FlowableEmitter<Integer> emitter)
                -> emitFollowPosition(titledCode, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(integer
                        -> applyFollowChange(titledCode, integer), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        report(throwable);
                    }

                    private void report(Throwable throwable) throws Exception {
                        CrashReport.postCatchedException(throwable);
                    }
                });

    }

    //分割，二步：发送数据
    private void emitFollowPosition(TitledCode titledCode, FlowableEmitter emitter) throws Exception {

        emitter.onNext(indexOfId(titledCode.title));

    }

    //分割，三步：接受并处理
    private void applyFollowChange(TitledCode titledCode, Integer integer) throws Exception {
        if (integer == -1) {
            return;
        }
        // Code 21 marks the row followed and 22 unfollowed; every other code is ignored.
        switch (titledCode.code) {
            case 21:
                setFollowerState(integer, true);
                break;
            case 22:
                setFollowerState(integer, false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the first index whose bean matches by type-specific ids: InformationItem by _id;
     * Information by _id or rid; Information2 by id, rid or lastInfoId; RiskNewsBean.CardItem by
     * id. It returns -1 for an empty id, null or empty data, or no match. The result is a data
     * index, not an adapter position. Example: data [CardItem "a", Information with rid "x"] and
     * id "x" give 1; with one header, the row notified is 2.
     */
    public int indexOfId(String id) {
        int position = -1;
        if (!TextUtils.isEmpty(id) && getData() != null && getData().size() > 0) {
            for (int i = 0; i < getData().size(); i++) {
                T t = getData().get(i);
                if (t instanceof InformationItem && id.equals(((InformationItem) t).get_id())) {
                    position = i;
                    return position;
                }
                if (t instanceof Information && (id.equals(((Information) t).get_id()) || id.equals(((Information) t).getRid()))) {
                    position = i;
                    return position;
                }
                if (t instanceof Information2 && (id.equals(((Information2) t).getId()) || id.equals(((Information2) t).getRid())
                        || id.equals(((Information2) t).getLastInfoId()))) {
                    position = i;
                    return position;
                }

                if(t instanceof RiskNewsBean.CardItem && id.equals(((RiskNewsBean.CardItem) t).getId())) {
                    position = i;
                    return position;
                }
            }
        }
        return position;
    }

    public void setCollectState(int position, boolean isCollect) {
        // Position must be a valid data index; the event paths guarantee this by filtering out -1
        // before calling.
        T t = getData().get(position);
        if (t instanceof InformationItem) {
            ((InformationItem) t).setCollect(isCollect);
        }
        if (t instanceof Information) {
            ((Information) t).setCollect(isCollect);
        }
        if (t instanceof Information2) {

            ((Information2) t).setCollection(isCollect);
            // The following item, if any, is cast to Information2. Flags are mirrored only when
            // this origin is "risk_video" and the next one is "risk_video_author".
            Information2 append = position + 1 < getData().size() ? (Information2) getData().get(position + 1) : null;
            if (append != null && ((Information2) t).getOrigin().equals("risk_video") && append.getOrigin().equals("risk_video_author")) {
                append.setCollection(isCollect);
            }
            // Two rows starting here are notified for every Information2, paired or not.
            notifyItemRangeChanged(position + getHeaderLayoutCount(), 2);
        } else {
            notifyItemChanged(position + getHeaderLayoutCount());
        }

    }

    public void setThumbsState(int position, boolean isThumbs) {
        T t = getData().get(position);
        if (t instanceof InformationItem) {
            ((InformationItem) t).setThumbsUp(isThumbs);
            // The count moves by one per call: 5 becomes 6 when thumbs is set and 4 when cleared.
            // Calling twice with the same flag moves it twice.
            int thumbsUpCnt = ((InformationItem) t).getThumbsUpCnt();
            ((InformationItem) t).setThumbsUpCnt(isThumbs ? ++thumbsUpCnt : --thumbsUpCnt);
        }
        if (t instanceof Information) {
            ((Information) t).setThumbsUp(isThumbs);
            int thumbsUpCnt = ((Information) t).getThumbsUpCnt();
            ((Information) t).setThumbsUpCnt(isThumbs ? ++thumbsUpCnt : --thumbsUpCnt);
        }
        if (t instanceof Information2) {
            ((Information2) t).setThumbsUp(isThumbs);
            int thumbsUpCnt = ((Information2) t).getThumbsUpCnt();
            ((Information2) t).setThumbsUpCnt(isThumbs ? ++thumbsUpCnt : --thumbsUpCnt);

            Information2 append = position + 1 < getData().size() ? (Information2) getData().get(position + 1) : null;
            if (append != null && ((Information2) t).getOrigin().equals("risk_video") && append.getOrigin().equals("risk_video_author")) {
                append.setThumbsUp(isThumbs);//风口机构视频
                int appendCnt = append.getThumbsUpCnt();
                // The partner's count follows the same rule as the main item's.
                append.setThumbsUpCnt(isThumbs ? appendCnt + 1 : appendCnt - 1);
            }

            notifyItemRangeChanged(position + getHeaderLayoutCount(), 2);
        } else {
            notifyItemChanged(position + getHeaderLayoutCount());
        }
    }

    public void setFollowerState(int position, boolean isFollow) {
        T t = getData().get(position);

        if (t instanceof Information2) {
            ((Information2) t).setFollowerStatus(isFollow);
        }
        // Beans other than Information2 are left unchanged, but their row is still redrawn.
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    /**
     * 刷新 监听
     */
    public void onRefreshEvent(final FlaggedText flaggedText) {

        // enabled is inherited; when it is false, refresh events are dropped before any lookup.
        if (!enabled) {
            return;
        }

        Flowable.create((FlowableEmitter<Integer> emitter)
                -> emitRefreshPosition(flaggedText, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Integer integer)
                        -> refreshItem(integer), (Throwable throwable)
                        -> reportError(throwable));

    }

    //分割，二步：发送数据
    private void emitRefreshPosition(FlaggedText flaggedText, FlowableEmitter emitter) throws Exception {
        emitter.onNext(indexOfId(flaggedText.text));
    }

    //分割，三步：接受并处理
    private void refreshItem(Integer position) throws Exception {

        if (position == -1) {
            return;
        }

        // Only redraws: the row shows whatever the bean already holds, so the data must be updated
        // elsewhere beforehand.
        notifyItemChanged(position + getHeaderLayoutCount());//刷新对应的子项
    }

    private static void reportError(Throwable throwable) throws Exception {
        CrashReport.postCatchedException(throwable);
    }

    /**
     * 记录已读消息方法
     */
    public void saveViewedMessage(String id) {

        // Null or empty ids are never stored.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Looks up by _id. An existing row gets the same id written back and is updated; otherwise
        // a new entity is inserted. Calls for an id already stored therefore add no row.
        ViewedMessageEntity messageEntity = (ViewedMessageEntity) viewedMessageDao.queryBuilder()
                .where(ViewedMessageEntityDao.Properties._id.eq(id))
                .unique();
        if (messageEntity != null) {
            messageEntity.set_id(id);
            viewedMessageDao.update(messageEntity);
        } else {
            ViewedMessageEntity newEntity = new ViewedMessageEntity();
            newEntity.set_id(id);
            viewedMessageDao.insert(newEntity);
        }
    }
}
