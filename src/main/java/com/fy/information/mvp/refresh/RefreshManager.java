/*
 * Polls data for three kinds of tasks held in sets: RecyclerPollTask for the visible rows of a
 * list, CallPollTask for a repeated network call, and QuotePollTask for a fixed list of codes.
 * Starting a task posts a sticky EventBus event describing one request and schedules a one-shot Rx
 * timer on the main thread whose tick repeats the request. Each task therefore re-posts every
 * intervalMillis until its CompositeDisposable is cleared by a stop or disposed by a remove. A
 * manager is only created through Builder, which adds tasks; nothing is posted until startAll or a
 * start method runs.
 */
package com.fy.information.mvp.refresh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.fy.information.event.MapPayload;
import com.fy.information.event.PagedMapPayload;
import com.fy.information.event.PayloadWrapper;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.api.InformationApi;
import com.fy.information.mvp.view.adapter.BaseRealTimeQuotesAdapter;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.banner.BannerRecyclerview;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import okhttp3.Request;
import okio.Buffer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class RefreshManager {
    public static final String STATE_ENABLED = "1";
    public static final String STATE_DISABLED = "0";

    /**
     * Read by the start methods to decide on a first request; ticks already scheduled keep
     * re-posting whatever this flag later becomes.
     */
    public boolean realTime;
    public Timer timer = new Timer();

    /**
     * Membership is by identity, because none of the task classes override equals or hashCode.
     */
    private Set<RecyclerPollTask> recyclerTasks = new HashSet<>();
    private Set<CallPollTask> callTasks = new HashSet<>();
    private Set<QuotePollTask> pollTasks = new HashSet<>();

    private RefreshManager() {
        realTime = true;
        // Because realTime was just set to true, this fixed-rate 2000 ms schedule is skipped, and
        // later calls to setRealTime(false) do not reach it.
        if (!realTime) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    for (RecyclerPollTask recyclerTask : recyclerTasks) {
                        if (recyclerTask.running) {
                            requestRecyclerTask(recyclerTask);
                        }
                    }
                    for (CallPollTask callTask : callTasks) {
                        if (callTask.running) {
                            requestCallTask(callTask);
                        }
                    }
                    for (QuotePollTask pollTask : pollTasks) {
                        if (pollTask.running) {
                            requestPollTask(pollTask);
                        }
                    }
                }
            }, 0, 2000);
        }
    }

    public boolean isRealTime() {
        return realTime;
    }

    public void setRealTime(boolean realTime) {
        // Changes no running task; it only decides whether later start calls post a first request,
        // and with false a start marks the task running without posting anything.
        this.realTime = realTime;
    }

    public void addRecyclerTasks(List<RecyclerPollTask> tasks) {
        for (RecyclerPollTask task : tasks ) {
            // Skips tasks already present, so this method gives each task at most one scroll
            // listener.
            if (!recyclerTasks.contains(task)) {
                addRecyclerTask(task);
            }
        }
    }

    /**
     * Every call hands a new scroll listener to getRecyclerView().addOnScrollListener, even for a task already in
     * the set. The list variant checks contains first; this one does not.
     */
    public void addRecyclerTask(RecyclerPollTask task) {
        recyclerTasks.add(task);
        task.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling settles, a stopped task still in the set is restarted through
                // startRecyclerTask.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !task.isRunning() && recyclerTasks.contains(task)) {
                    startRecyclerTask(task);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll stops polling, except on a BannerRecyclerview whose getBannerMode()
                // is 1; together with the idle restart above, the visible range is requested
                // afresh once scrolling stops.
                if (recyclerView instanceof BannerRecyclerview) {
                    if (((BannerRecyclerview)recyclerView).getBannerMode() != 1) {
                        stopRecyclerTask(task);
                    }
                } else {
                    stopRecyclerTask(task);
                }

            }
        });
    }

    public void addCallTask(CallPollTask task) {
        // A task added only here is not started; it is polled only after startCallTask or
        // startAll.
        callTasks.add(task);
    }

    public void addCallTasks(List<CallPollTask> tasks) {
        for (CallPollTask task : tasks ) {
            if (!callTasks.contains(task)) {
                addCallTask(task);
            }
        }
    }

    public void addPollTask(QuotePollTask task) {
        pollTasks.add(task);
    }

    public void addPollTasks(List<QuotePollTask> tasks) {
        for (QuotePollTask task : tasks ) {
            if (!pollTasks.contains(task)) {
                addPollTask(task);
            }
        }
    }

    /**
     * Removes the task and calls its disposable's dispose(). The running flag is left as it was.
     */
    public void removePollTask(QuotePollTask task) {
        pollTasks.remove(task);
        // Unlike the stop methods, which call clear() and leave the container reusable, dispose()
        // makes the CompositeDisposable dispose any subscription added to it afterwards.
        task.getDisposable().dispose();
    }

    public void removeCallTask(CallPollTask task) {
        callTasks.remove(task);
        task.getDisposable().dispose();
    }

    public void removeRecyclerTask(RecyclerPollTask task) {
        recyclerTasks.remove(task);
        task.getDisposable().dispose();
    }

    public void startAll() {
        // Stopping first clears every disposable and running flag, so the start calls below never
        // find a task already running and each task starts from a cleared disposable.
        stopAll();
        for (CallPollTask task : callTasks) {
            startCallTask(task);
        }
        for (RecyclerPollTask task : recyclerTasks) {
            startRecyclerTask(task);
        }
        for (QuotePollTask task : pollTasks) {
            startPollTask(task);
        }
    }

    public void stopAll() {
        for (CallPollTask task : callTasks) {
            stopCallTask(task);
        }
        for (RecyclerPollTask task : recyclerTasks) {
            stopRecyclerTask(task);
        }
        for (QuotePollTask task : pollTasks) {
            stopPollTask(task);
        }
    }

    public void stopPollTask(QuotePollTask task) {
        // clear() disposes the pending timer, which ends the tick chain for this task, yet leaves
        // the CompositeDisposable usable for the next start.
        task.getDisposable().clear();
        task.setRunning(false);
    }

    public void startPollTask(QuotePollTask task) {
        // Starting an unknown task registers it first; a task marked running is stopped, so its
        // old timer chain is cleared before a new one begins.
        if (!pollTasks.contains(task)) {
            addPollTask(task);
        }
        if (task.isRunning()) {
            stopPollTask(task);
        }
        if (realTime) {
            requestPollTask(task);
        }
        // The flag is set even when realTime is false and no request was made.
        task.setRunning(true);
    }

    public void stopCallTask(CallPollTask task) {
        task.getDisposable().clear();
        task.setRunning(false);
    }

    public void startCallTask(CallPollTask task) {
        if (!callTasks.contains(task)) {
            addCallTask(task);
        }
        if (task.isRunning()) {
            stopCallTask(task);
        }
        if (realTime) {
            requestCallTask(task);
        }
        task.setRunning(true);
    }

    public void restartPollTask(QuotePollTask task) {
        // Same as startPollTask on a running task, except the disposable is cleared even when the
        // flag says the task is stopped.
        stopPollTask(task);
        startPollTask(task);
    }

    public void restartCallTask(CallPollTask task) {
        stopCallTask(task);
        startCallTask(task);
    }

    public void restartRecyclerTask(RecyclerPollTask task) {
        stopRecyclerTask(task);
        startRecyclerTask(task);
    }

    public void stopRecyclerTask(RecyclerPollTask task) {
        task.setRunning(false);
        task.getDisposable().clear();
    }

    public void startRecyclerTask(RecyclerPollTask task) {
        if (!recyclerTasks.contains(task)) {
            addRecyclerTask(task);
        }
        if (task.isRunning()) {
            stopRecyclerTask(task);
        }
        if (realTime) {
            requestRecyclerTask(task);
        }
        task.setRunning(true);
    }

    private void requestPollTask(QuotePollTask pollTask) {
        Map<String, Object> params = new HashMap<>();
        // The signature is read on each tick, so a changed signature reaches the next request.
        params.put("sign", UserSettings.getSignature());
        params.put("type", pollTask.getType());
        params.put("codes", pollTask.getCodes());
        // postSticky keeps this event as the latest of its class, so a subscriber registered later
        // still receives the most recent request.
        EventBus.getDefault().postSticky(new MapPayload(params, pollTask));
        // Interval is getIntervalMillis(). The consumer calls
        // requestPollTask again for this task, so each tick builds a new request and passes a new
        // subscription to the same disposable's add().
        pollTask.getDisposable().add(Observable.timer(pollTask.getIntervalMillis(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    public void onTick(Long aLong) throws Exception {
                        // No check of running or realTime happens here; the chain ends only when
                        // the disposable is cleared or disposed.
                        requestPollTask(pollTask);
                    }
                }));
    }

    private void requestCallTask(CallPollTask task) {
        // With the transformer constructor the call starts null, so the first transform receives
        // null; setCall and getCall both pass through transformCall, which refreshes an outdated
        // sign.
        if (task.getTransformer() != null) {
            task.setCall(task.getTransformer().transform(task.getCall()));
        }
        // A Retrofit Call runs only once, so an executed call is replaced by clone(), a fresh copy
        // of the same request, before the event is posted.
        if (task.getCall().isExecuted()) {
            task.setCall(task.getCall().clone());
        }
        // The event wraps the task itself, not a snapshot, so whoever reads the task later sees
        // whatever call it holds at that moment.
        EventBus.getDefault().postSticky(new PayloadWrapper(task));
        task.getDisposable().add(Observable.timer(task.getIntervalMillis(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    public void onTick(Long aLong) throws Exception {
                        // Each tick runs the transformer and the clone check again, so every
                        // repeat starts from an unexecuted call.
                        requestCallTask(task);
                    }
                }));
    }

    private void requestRecyclerTask(final RecyclerPollTask task) {
        List<String> codes = new ArrayList<>();
        // An empty adapter, like every early return below, posts nothing and schedules no next
        // tick, so polling of this task pauses until it is started again, for example by the
        // scroll listener's stop and idle restart.
        if (task.getAdapter().getData().size() <= 0) {
            return;
        }

        int first;
        int last;

        int headerCount = task.getAdapter().getHeaderLayoutCount();
        int footerCount = task.getAdapter().getFooterLayoutCount();
        int dataCount = task.getAdapter().getData().size();
        int loadMoreCount = task.getAdapter().getLoadMoreViewCount();
        int allCount = task.getAdapter().getItemCount();
        int lastPosition = task.getLastPosition();

        // lastPosition acts as a mode here: MODE_FULL polls every data item from 0 to dataCount -
        // 1 regardless of scrolling, while the default 0 polls only the visible rows.
        if (lastPosition == RecyclerPollTask.MODE_FULL) {
            first = 0;
            last = dataCount - 1;
            if (last < 0) {
                return;
            }
            codes = task.getAdapter().getCodesInRange(first, last);
        } else {
            // Both positions are adapter positions that include header rows, and
            // LinearLayoutManager returns NO_POSITION (-1) when nothing is laid out.
            int visibleLast = task.getLayoutManager().findLastVisibleItemPosition();
            int visibleFirst = task.getLayoutManager().findFirstVisibleItemPosition();

            // first is the data index visibleFirst - headerCount once past the header rows, else 0.
            // Example: headerCount 1 with visibleFirst 0 gives 0, and with visibleFirst 3 gives 2.
            if (headerCount <= 0 || visibleFirst - headerCount > 0) {
                first = visibleFirst - headerCount;
            } else {
                first = 0;
            }

            // With a footer or load-more row and the view near the end, last is the final data
            // item. Example: footerCount 1, allCount 11, dataCount 10, visibleLast 10 gives 10 + 1
            // >= 10, so last is 9. Otherwise header rows are subtracted: visibleLast
            // 5, headerCount 1 gives last 4.
            if (footerCount + loadMoreCount > 0 && visibleLast + footerCount >= allCount - 1) {
                last = dataCount - 1;
            } else {
                last = visibleLast - headerCount;
            }

            // These checks drop ranges outside the data. Example: with headerCount 2, no footer
            // and only rows 0 and 1 visible, last is 1 - 2 = -1 and nothing is posted; with no
            // header or footer, NO_POSITION for visibleLast also gives -1.
            if (last < 0) {
                return;
            } else if (last < first) {
                return;
            } else if (last >= dataCount) {
                return;
            }
            codes = task.getAdapter().getCodesInRange(first, last);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        // The task key is sent as type, and PagedMapPayload carries first and last along with the
        // params and the task.
        params.put("type", task.getKey());
        params.put("codes", codes);
        EventBus.getDefault().postSticky(new PagedMapPayload(params, task, first, last));
        task.getDisposable().add(Observable.timer(task.getIntervalMillis(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    public void onTick(Long aLong) throws Exception {
                        // Each tick recomputes the range from the current scroll position and
                        // data, so the codes follow what is on screen.
                        requestRecyclerTask(task);
                    }
                }));
    }

    public static class CallPollTask {
        private ItemCallback callback;
        private Call call;
        private CallTransformer transformer;
        private Type responseType;
        /**
         * Default kept by the three-argument constructor, which takes no interval.
         */
        private long intervalMillis = 2000;
        /**
         * Collects the timer subscription added on each tick; stop methods clear it and remove
         * disposes it.
         */
        private CompositeDisposable disposable = new CompositeDisposable();
        private boolean running = false;

        public CallPollTask(ItemCallback callback, CallTransformer transformer, Type responseType, long intervalMillis) {
            this.callback = callback;
            this.transformer = transformer;
            this.responseType = responseType;
            this.intervalMillis = intervalMillis;
        }

        public CallPollTask(ItemCallback callback, Call call, Type responseType) {
            this.callback = callback;
            this.call = call;
            this.responseType = responseType;
        }

        public CallPollTask(ItemCallback callback, Call call, Type responseType, long intervalMillis) {
            this.callback = callback;
            this.call = call;
            this.responseType = responseType;
            this.intervalMillis = intervalMillis;
        }

        public ItemCallback getCallback() {
            return callback;
        }

        public void setCallback(ItemCallback callback) {
            this.callback = callback;
        }

        public CompositeDisposable getDisposable() {
            return disposable;
        }

        public void setDisposable(CompositeDisposable disposable) {
            this.disposable = disposable;
        }

        public CallTransformer getTransformer() {
            return transformer;
        }

        public Call getCall() {
            // Each read re-parses the request body and may rebuild the call, so repeated getCall()
            // calls can return different Call objects.
            return transformCall(call);
        }

        public void setCall(Call call) {
            this.call = transformCall(call);
        }

        public Type getResponseType() {
            return responseType;
        }

        public void setResponseType(Type responseType) {
            this.responseType = responseType;
        }

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public long getIntervalMillis() {
            return intervalMillis;
        }

        public void setIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        // Rebuilds the call with the current sign when the request body carries an outdated one
        private Call transformCall(Call srcCall) {
            final Call call = srcCall;
            if (call == null) {
                return null;
            }

            try {
                Request request = call.request();
                // A request without a body, such as a GET, has no sign to replace and is returned
                // as is.
                if (request == null || request.body() == null) {
                    return call;
                }
                // Writing the body into an okio Buffer reads its bytes without sending the
                // request.
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                // The body must be JSON object text; a form-encoded or other body throws
                // JSONException and the original call is returned.
                JSONObject queryObject = new JSONObject(buffer.readUtf8());
                buffer.close();
                // A missing sign gives null, so calls without a sign, or whose sign matches the
                // current signature, are kept unchanged.
                String sign = queryObject.optString("sign", null);
                if (TextUtils.isEmpty(sign) || sign.equals(UserSettings.getSignature())) {
                    return call;
                }
                Map<String, Object> body = new HashMap<>();
                InformationApi api = ApiClient.getInstance().getApi();
                String url = request.url().encodedPath();
                Iterator<String> it = queryObject.keys();
                // Every key is copied, with only sign swapped for UserSettings.getSignature().
                while (it.hasNext()) {
                    String key = it.next();
                    // Values keep their JSON type; arrays and objects become lists and maps.
                    Object value = toBodyValue(queryObject.opt(key));
                    if ("sign".equals(key)) {
                        body.put("sign", UserSettings.getSignature());
                    } else {
                        body.put(key, value);
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    // The first matching path fragment picks the endpoint; any other path keeps
                    // the original call with its old sign.
                    if (url.contains("indexList")) {
                        return api.getIndexList(body);
                    } else if (url.contains("stockQuotes")) {
                        return api.getStockQuotes(body);
                    } else if (url.contains("indexQuotes")) {
                        return api.getIndexQuotes(body);
                    } else if (url.contains("redDotHints")) {
                        return api.getRedDotHints(body);
                    }
                }

            } catch (IOException e) {
                return call;
            } catch (JSONException e) {
                return call;
            }
            return call;
        }

        /**
         * Recurses through nested arrays and objects, so {"codes":["a","b"]} gives a map whose
         * codes value is a List of "a" and "b"; JSONObject.NULL becomes Java null, which HashMap
         * accepts.
         */
        private static Object toBodyValue(Object value) throws JSONException {
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(toBodyValue(array.get(i)));
                }
                return list;
            }
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                Map<String, Object> map = new HashMap<>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, toBodyValue(object.get(key)));
                }
                return map;
            }
            return value == JSONObject.NULL ? null : value;
        }

        /**
         * Lets a caller produce or replace the call before each request; it receives the current
         * call, which is null on the first request when the task was built without one.
         */
        public interface CallTransformer {

            Call transform(Call call);

        }
    }

    public static class QuotePollTask {
        private String type;
        private List<String> codes;
        private DataCallback callback;
        private CompositeDisposable disposable;
        private boolean running;
        private long intervalMillis = 2000;

        /**
         * Starts with an empty mutable code list; the callback stays null until setCallback.
         */
        public QuotePollTask(String type) {

            this.running = false;
            this.disposable = new CompositeDisposable();
            this.codes = new ArrayList<>();
            this.type = type;
        }

        public QuotePollTask(List<String> codes, String type) {

            this.running = false;
            this.disposable = new CompositeDisposable();
            // Keeps the caller's list itself, so later changes to that list change the codes sent
            // on the next tick.
            this.codes = codes;
            this.type = type;
        }

        public CompositeDisposable getDisposable() {
            return disposable;
        }

        public void setDisposable(CompositeDisposable disposable) {
            this.disposable = disposable;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public List<String> getCodes() {
            return codes;
        }

        public void setCodes(List<String> codes) {
            this.codes = codes;
        }

        public DataCallback getCallback() {
            return callback;
        }

        public void setCallback(DataCallback callback) {
            this.callback = callback;
        }

        public long getIntervalMillis() {
            return intervalMillis;
        }

        public void setIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }
    }

    public static class RecyclerPollTask {
        /**
         * Values for lastPosition, which requestRecyclerTask reads as a mode.
         */
        public static final int MODE_DEFAULT = 0;
        public static final int MODE_FULL = 1;
        private CompositeDisposable disposable = new CompositeDisposable();
        private boolean running = false;
        /**
         * Fixed at 2000 ms; this class has no setter for it.
         */
        private long intervalMillis = 2000;
        private LinearLayoutManager layoutManager;
        private RecyclerView recyclerView;
        private BaseRealTimeQuotesAdapter adapter;
        /**
         * Defaults to MODE_DEFAULT, so rows are polled by visible range unless set to MODE_FULL.
         */
        private int lastPosition = 0;
        private String key;

        public RecyclerPollTask(RecyclerView recyclerView, BaseRealTimeQuotesAdapter adapter, LinearLayoutManager layoutManager, String key) {
            this.recyclerView = recyclerView;
            this.adapter = adapter;
            this.layoutManager = layoutManager;
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public void setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public BaseRealTimeQuotesAdapter getAdapter() {
            return adapter;
        }

        public void setAdapter(BaseRealTimeQuotesAdapter adapter) {
            this.adapter = adapter;
        }

        public LinearLayoutManager getLayoutManager() {
            return layoutManager;
        }

        public void setLayoutManager(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public CompositeDisposable getDisposable() {
            return disposable;
        }

        public void setDisposable(CompositeDisposable disposable) {
            this.disposable = disposable;
        }

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public int getLastPosition() {
            return lastPosition;
        }

        public void setLastPosition(int lastPosition) {
            this.lastPosition = lastPosition;
        }

        public long getIntervalMillis() {
            return this.intervalMillis;
        }
    }

    public static final class Builder {
        /**
         * The manager under construction; build returns this same instance, so builder calls after
         * build still change it.
         */
        private RefreshManager refreshManager;

        public Builder() {
            refreshManager = new RefreshManager();
        }

        public Builder withRecyclerTask(RecyclerPollTask task) {
            // Registers the scroll listener at once, before the manager is built or started.
            refreshManager.addRecyclerTask(task);
            return this;
        }

        public Builder withRecyclerTasks(List<RecyclerPollTask> tasks) {
            refreshManager.addRecyclerTasks(tasks);
            return this;
        }

        public Builder withCallTask(CallPollTask task) {
            refreshManager.addCallTask(task);
            return this;
        }

        public Builder withCallTasks(List<CallPollTask> tasks) {
            refreshManager.addCallTasks(tasks);
            return this;
        }

        public Builder withPollTask(QuotePollTask task) {
            refreshManager.addPollTask(task);
            return this;
        }

        public Builder withPollTasks(List<QuotePollTask> tasks) {
            refreshManager.addPollTasks(tasks);
            return this;
        }

        public Builder withRealTime(boolean realTime) {
            // Applied after the constructor has run, so it only controls whether start calls post
            // a first request, not the Timer branch.
            refreshManager.setRealTime(realTime);
            return this;
        }

        public RefreshManager build() {
            return refreshManager;
        }

    }
}
