/*
 * Turns a Retrofit Call into an RxJava Flowable whose data comes from a database cache, an
 * in-memory JSON provider or the network, as selected by mode. Results are delivered on the
 * Android main thread. execute derives a cache key when none is set, picks the source, subscribes
 * the success and error consumers, and registers the Disposable with the listener manager. The
 * network path checks for a stored signature, enqueues the call, unwraps the BaseBean status and
 * may write the JSON to the cache table. A missing signature raises ParamException; retryWhen
 * answers it by starting a sign refresh guarded by a static AtomicBoolean and retrying after 200
 * ms. Requests are configured through setters or the nested Builder before execute runs.
 */
package com.fy.information.mvp.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.CacheBean;
import com.fy.information.bean.SignResponse;
import com.fy.information.constant.AppConstants;
import com.fy.information.constant.ListenerManager;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.CacheBeanDao;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.HttpErrorHelper;
import com.fy.information.utils.UserSettings;
import com.fy.information.utils.exception.CodedException;
import com.fy.information.utils.exception.NetworkServiceException;
import com.fy.information.utils.exception.ParamException;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wrap up retrofit2 call to keep api invoke consistent on caching, execution, retry on sign errors, error code
 * checking and other further parsing.
 */
public class ApiRequest {

    public static final int MODE_CACHE_THEN_NETWORK = 0; // cache then network with cache expire handling
    public static final int MODE_NETWORK_ONLY = 1;       // network only
    public static final int MODE_CACHE_ONLY = 2;         // cache only, no network
    public static final int MODE_MEMORY_ONLY = 3;        // json of the cache provider only

    /**
     * Only the cache-then-network mode checks this age. Cache-only mode returns a stored row
     * however old it is.
     */
    private static final long CACHE_EXPIRE_MS = 3600000L; // 1 hour expiration

    /**
     * Shared by all requests. It is true while one sign refresh is in flight, so other requests
     * failing for lack of a signature wait and retry instead of starting refreshes of their own.
     */
    private static AtomicBoolean signRefreshing = new AtomicBoolean(false);
    /**
     * This is a cold Flowable: each subscription runs refreshSign again and sends its own sign
     * request. Nothing is shared or replayed between subscribers.
     */
    private static Flowable<SignResponse> signRelay =
            Flowable.<SignResponse>create(emitter -> ApiRequest.refreshSign(emitter), BackpressureStrategy.BUFFER);

    /**
     * Doubles as the cache table key. If it is empty, execute fills it from the request whenever a
     * cache is involved.
     */
    private String url;
    private Type responseType;

    private int mode = MODE_NETWORK_ONLY;
    private Call call;

    private ListenerManager listener;
    /**
     * The DAO is fetched when the object is constructed, so DbManager must be ready before any
     * ApiRequest or Builder is created.
     */
    private CacheBeanDao cacheDao = DbManager.getInstance().getDaoSession().getCacheBeanDao();
    /**
     * When true, successful network responses are stored, or passed to responseCallback, and
     * execute also derives the cache key.
     */
    private boolean cacheEnabled = false;
    /**
     * Only matters for HTTP 400 to 600 responses that HttpErrorHelper reports. If false, those
     * still fail, but with the "got no body response" message instead.
     */
    private boolean failOnHttpError = true;

    /**
     * Receives the response parsed as responseType; onError receives the Throwable.
     */
    private Consumer onSuccess;
    private Consumer onError;

    /**
     * When set, replaces the default write of the response into the cache table.
     */
    private ResponseCallback responseCallback;
    /**
     * Supplies fallback JSON when the cache table has no row, and is the only source in memory
     * mode.
     */
    private CacheProvider cacheProvider;

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setFailOnHttpError(boolean failOnHttpError) {
        this.failOnHttpError = failOnHttpError;
    }

    public Consumer getOnSuccess() {
        return onSuccess;
    }

    public void setOnSuccess(Consumer onSuccess) {
        this.onSuccess = onSuccess;
    }

    public Consumer getOnError() {
        return onError;
    }

    public void setOnError(Consumer onError) {
        this.onError = onError;
    }

    public ListenerManager getListener() {
        return listener;
    }

    public void setListener(ListenerManager listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Type getResponseType() {
        return responseType;
    }

    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setResponseCallback(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    public void setCacheProvider(CacheProvider cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    /**
     * Returns null without doing anything when responseType, call or onSuccess is
     * missing, when the POST body cannot be written, or when the cache key is needed but the
     * method is neither GET nor POST.
     */
    public Disposable execute() {
        Disposable disposable = null;
        if (responseType == null) {
            return disposable;
        }
        if (call == null) {
            return disposable;
        }
        // GET requests use the full URL, query included, as the key. POST requests use the URL
        // plus the UTF-8 body text, so a POST to ".../list" with {"page":1} gets the key
        // ".../list{"page":1}". A POST without a body leaves url empty, and any other method
        // returns null.
        if (TextUtils.isEmpty(url)) {
            if (mode == MODE_CACHE_THEN_NETWORK || mode == MODE_CACHE_ONLY || cacheEnabled) { // use url to query cache
                if (call.request().method().equals("GET")) {
                    url = call.request().url().toString();
                } else if (call.request().method().equals("POST")) {
                    okio.Buffer buffer = new okio.Buffer();
                    if (call.request().body() != null) {
                        try {
                            call.request().body().writeTo(buffer);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return disposable;
                        }
                        // The data is read from a clone, and the original buffer is closed
                        // afterwards.
                        String params = buffer.clone().readUtf8();
                        url = call.request().url() + params;
                        buffer.close();
                    }
                } else {
                    return disposable;
                }
            }
        }
        Flowable flowable = null;
        if (onSuccess == null) {
            return disposable;
        }
        // All three sources are built, but each is lazy and does nothing until subscribed, so only
        // the one chosen by mode actually runs.
        Flowable<CacheBean> cache = cacheFlowable(responseType, url);
        Flowable network = requestWithSignRetry(call, responseType, url);
        Flowable memory = memoryFlowable();
        switch (mode) {
            case MODE_CACHE_THEN_NETWORK:
                // A fresh cached row is answered without the network. Otherwise the network result
                // replaces it, as chosen in selectCacheOrNetwork.
                flowable = cache.flatMap(cacheBean -> selectCacheOrNetwork(network, cacheBean));
                break;
            case MODE_NETWORK_ONLY:
                flowable = network;
                break;
            case MODE_CACHE_ONLY:
                flowable = cache.flatMap(cacheBean -> parseCache(cacheBean));
                break;
            case MODE_MEMORY_ONLY:
                flowable = memory;
                break;
            default:
                break;
        }
        // Without an error consumer, errors go to RxJava's global error handler instead of the
        // caller.
        if (onError != null) {
            disposable = flowable.observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError);
        } else {
            disposable = flowable.observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess);
        }
        // Lets the owner dispose all of its requests together, for example when a screen closes.
        if (listener != null) {
            listener.addListener(disposable);
        }
        return disposable;
    }

    /**
     * For example, a row saved at T and read at T+30 min has age 1,800,000 ms, which is under
     * 3,600,000, so the cached JSON is parsed and returned. At T+61 min the network is used
     * instead. Provider JSON is stamped with the current time in emitCache, so it always counts as
     * fresh.
     */
    private Publisher selectCacheOrNetwork(Flowable network, CacheBean cacheBean) throws Exception {
        if (cacheBean == null) {
            return network;
        }
        if (System.currentTimeMillis() - cacheBean.getTimestamp() < CACHE_EXPIRE_MS) {
            return Flowable.just(GsonHelper.getInstance().fromJson(cacheBean.getJson(), responseType));
        } else {
            return network;
        }
    }

    /**
     * Cache-only mode never falls back to the network: JSON that parses to null becomes a
     * CodedException carrying the request path.
     */
    private Publisher parseCache(CacheBean cacheBean) throws Exception {
        String json = cacheBean.getJson();
        Object response;
        response = GsonHelper.getInstance().fromJson(json, responseType);
        if (response != null) {
            return Flowable.just(response);
        } else {
            String msg = "response empty error!_".concat(call.request().url().encodedPath());
            return Flowable.error(new CodedException(msg));
        }
    }

    private boolean hasSignature() {
        return UserSettings.hasSignature();
    }

    /**
     * defer reads the stored signature again on every subscription, including each resubscription
     * by retryWhen, so a signature saved by a refresh is seen on the next attempt. requireSign
     * turns an empty signature into ParamException; any other value runs enqueueCall.
     */
    public <T> Flowable requestWithSignRetry(Call call, Type type, String url) {
        FlowableOnSubscribe source = emitter -> ApiRequest.this.enqueueCall(call, type, url, emitter);
        return Flowable.defer((Callable) ((Callable<Publisher>) () -> currentSignature()))
                .flatMap(signature -> ApiRequest.this.requireSign(source, (String) signature))
                .retryWhen(new Function() {
                    // These counters belong to this request's retry function. Only refreshes that
                    // this request starts count toward the five allowed.
                    private int retryCount = 0;
                    private int maxRetries = 5;

                    @Override
                    public Object apply(Object obj) throws Exception {
                        return handleErrors((Flowable<Throwable>) obj);
                    }

                    public Publisher<?> handleErrors(Flowable<Throwable> errors) throws Exception {
                        return errors.flatMap(errorInfo -> handleError(errorInfo));
                    }

                    private Publisher handleError(Throwable throwable) throws Exception {
                        if (throwable instanceof ParamException) {
                            // Exactly one failing request wins the flag and starts the refresh.
                            // The others wait 200 ms and resubscribe without incrementing
                            // retryCount.
                            if (signRefreshing.compareAndSet(false, true)) {
                                if (++retryCount <= maxRetries) {
                                    // Subscribing triggers refreshSign. The flag is cleared
                                    // whether the refresh succeeds, fails or completes.
                                    ApiRequest.signRelay.subscribe(new Subscriber() {
                                        @Override
                                        public void onSubscribe(Subscription s) {
                                        }

                                        @Override
                                        public void onNext(Object o) {
                                            onSignRefresh((SignResponse) o);
                                        }

                                        public void onSignRefresh(SignResponse signResponse) {
                                            signRefreshing.set(false);
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            signRefreshing.set(false);
                                        }

                                        @Override
                                        public void onComplete() {
                                            signRefreshing.set(false);
                                        }
                                    });
                                    // The timer's emission tells retryWhen to resubscribe after
                                    // 200 ms. If the refresh has not finished by then, the
                                    // signature is still empty, the flag is still set, and this
                                    // request waits again.
                                    return Flowable.timer(200L, TimeUnit.MILLISECONDS);
                                } else {
                                    // A sixth ParamException after five refreshes ends the request
                                    // with sign_error.
                                    signRefreshing.set(false);
                                    return Flowable.error(new CodedException("sign_error!"));
                                }
                            } else {
                                return Flowable.timer(200L, TimeUnit.MILLISECONDS);
                            }
                        }
                        // Any other error ends the stream with no retry.
                        return Flowable.error(throwable);
                    }
                });
    }

    private void enqueueCall(Call call, Type responseType, String url, FlowableEmitter emitter) throws Exception {
        // The time from enqueue to callback is reported as this request's duration in the
        // analytics event, on both the success and failure paths.
        long st = System.currentTimeMillis();
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Map<String, String> map = new HashMap<>();
                map.put("apiName", call.request().url().toString());
                map.put("requestSuccess", "1");
                MobclickAgent.onEventValue(BaseApplication.appContext, "requestAPI", map, (int) (System.currentTimeMillis() - st));
                String errorBody = call.request().url().encodedPath();
                // A success needs a body and a 2xx code. The cast means responseType must describe
                // a BaseBean subclass.
                if (response.body() != null && response.isSuccessful()) {
                    BaseBean body = (BaseBean) response.body();
                    String status = body.getStatus();
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1")) {
                            emitter.onNext(response.body());
                            // The cache write runs after the value is emitted. It updates in
                            // place: an existing row for this key keeps its _id and is
                            // overwritten, otherwise a new row is saved.
                            if (cacheEnabled) {
                                if (responseCallback != null) {
                                    responseCallback.handle(response);
                                } else {
                                    String json = GsonHelper.getInstance().toJson(response.body(), responseType);
                                    CacheBean entity = new CacheBean();
                                    entity.setUrl(url);
                                    entity.setJson(json);
                                    entity.setTimestamp(System.currentTimeMillis());
                                    CacheBean queryEntity = (CacheBean) cacheDao.queryBuilder()
                                            .where(CacheBeanDao.Properties.Url.eq(url))
                                            .build().unique();
                                    if (queryEntity != null) {
                                        entity.set_id(queryEntity.get_id());
                                        cacheDao.update(entity);
                                    } else {
                                        cacheDao.save(entity);
                                    }
                                }
                            }
                        } else if (status.equals("1013")) {
                            String msg = body.getMessage().concat("_").concat(errorBody);
                            emitter.onError(new CodedException(msg, "1013"));
                        } else {
                            String msg = body.getMessage().concat("_").concat(errorBody);
                            emitter.onError(new CodedException(msg, status));
                        }
                    } else {
                        // An empty status fails without a code.
                        String msg = body.getMessage().concat("_").concat(errorBody);
                        emitter.onError(new CodedException(msg));
                    }
                } else {
                    // The range is inclusive at both ends.
                    if (response.code() >= 400 && response.code() <= 600) {
                        HttpErrorHelper.getInstance();
                        if (HttpErrorHelper.shouldReportHttpError(call)) {
                            if (failOnHttpError) {
                                emitter.onError(new CodedException("http status error!_".concat(errorBody)));
                                return;
                            }
                        }
                    }
                    // Reached for a missing body, for a status outside 400 to 600, and for errors
                    // that are not reported or when failOnHttpError is false.
                    emitter.onError(new CodedException("got no body response!_".concat(errorBody)));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Map<String, String> map = new HashMap<>();
                map.put("apiName", call.request().url().toString());
                map.put("requestSuccess", "0");
                MobclickAgent.onEventValue(BaseApplication.appContext, "requestAPI", map,
                        (int) (System.currentTimeMillis() - st));
                String msg = call.request().url().encodedPath();
                // Transport failures keep the original cause inside the NetworkServiceException.
                emitter.onError(new NetworkServiceException(msg, t));
            }
        });
    }

    private static Publisher currentSignature() throws Exception {
        return Flowable.just(UserSettings.getSignature());
    }

    private Publisher requireSign(FlowableOnSubscribe source, String signature) throws Exception {
        if (TextUtils.isEmpty(signature)) {
            return Flowable.error(new ParamException("no sign available"));
        } else {
            return createFlowable(source);
        }
    }

    /**
     * Success needs a body with status "1", data and a non-empty sign. A new signature is stored,
     * and the broadcast sent, only when none is stored yet, so an existing one is never
     * overwritten. The body is emitted on every success.
     */
    private static void refreshSign(final FlowableEmitter emitter) throws Exception {
        ApiClient.getInstance().getApi().sign(AppConstants.paramsMap).enqueue(new Callback<SignResponse>() {
            @Override
            public void onResponse(Call<SignResponse> call, Response<SignResponse> response) {
                SignResponse responseEntity = response.body();
                if (responseEntity != null && responseEntity.getStatus().equals("1") && responseEntity.getData() != null
                        && !TextUtils.isEmpty(responseEntity.getData().getSign())) {
                    if (!UserSettings.hasSignature()) {
                        UserSettings.setSignature(responseEntity.getData().getSign());
                        sendSignBroadcast(BaseApplication.appContext);
                    }
                    emitter.onNext(response.body());
                } else {
                    emitter.onError(new CodedException("sign_error!"));
                }
                signRefreshing.set(false);

            }

            @Override
            public void onFailure(Call<SignResponse> call, Throwable t) {
                signRefreshing.set(false);
                emitter.onError(new NetworkServiceException("sign_error!"));
            }
        });
    }

    private static void sendSignBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.jpushChangeAction);
        // Adding the package name as category limits delivery to receivers that filter on it.
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public <T> Flowable<T> createFlowable(FlowableOnSubscribe<T> source) {
        // BUFFER keeps anything emitted before the downstream asks for items.
        return Flowable.<T>create(source, BackpressureStrategy.BUFFER);
    }

    public Flowable<CacheBean> cacheFlowable(Type type, String url) {
        // The database query runs on each subscription, not when the Flowable is built.
        return createFlowable(emitter -> emitCache(url, emitter));
    }

    /**
     * Emits one CacheBean or none. If there is no row, it emits a new bean holding the provider's
     * JSON stamped with the current time, or an empty bean when there is no provider. A query
     * failure is sent to the crash reporter and the stream completes empty, so cache-then-network
     * then never reaches the network.
     */
    private void emitCache(String url, FlowableEmitter emitter) throws Exception {
        try {
            CacheBean entity = (CacheBean) cacheDao.queryBuilder()
                    .where(CacheBeanDao.Properties.Url.eq(url))
                    .build().unique();
            if (entity == null) {
                entity = new CacheBean();
                if (cacheProvider != null) {
                    entity.setJson(cacheProvider.getJson());
                    entity.setTimestamp(System.currentTimeMillis());
                }
            }
            emitter.onNext(entity);
            emitter.onComplete();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            emitter.onComplete();
        }
    }

    /**
     * Emits the provider's JSON parsed as responseType, or nothing if there is no provider.
     * Failures are reported and the stream completes empty.
     */
    public <T> Flowable<T> memoryFlowable() {
        return createFlowable(new FlowableOnSubscribe() {
            @Override
            public void subscribe(FlowableEmitter emitter) throws Exception {
                try {
                    if (cacheProvider != null) {
                        emitter.onNext(GsonHelper.getInstance().fromJson(cacheProvider.getJson(), responseType));
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    emitter.onComplete();
                }
            }
        });
    }

    public interface ResponseCallback {
        /**
         * Receives the raw Retrofit response after its body has been emitted, in place of the
         * default cache write.
         */
        void handle(Response response);
    }

    public interface CacheProvider {
        /**
         * Must return JSON that parses as responseType.
         */
        String getJson();
    }

    // ******************************* BUILDER **************************************
    public static final class Builder<T> {
        /**
         * Each Builder wraps one ApiRequest, and build returns that same instance. Setters called
         * after build still change it, and building twice gives the same object.
         */
        private ApiRequest request = new ApiRequest();

        public Builder<T> setMode(int mode) {
            request.setMode(mode);
            return this;
        }

        public Builder<T> setResponseType(Type responseType) {
            request.setResponseType(responseType);
            return this;
        }

        public Builder<T> setUrl(String url) {
            request.setUrl(url);
            return this;
        }

        public Builder<T> setCall(Call call) {
            request.setCall(call);
            return this;
        }

        public Builder<T> setListener(ListenerManager listenerManager) {
            request.setListener(listenerManager);
            return this;
        }

        /**
         * Both this and setDisposable are aliases for setListener.
         */
        public Builder<T> setCompositeDisposable(ListenerManager listenerManager) {
            return setListener(listenerManager);
        }

        public Builder<T> setDisposable(ListenerManager listenerManager) {
            return setListener(listenerManager);
        }

        public Builder<T> setCacheEnabled(boolean cacheEnabled) {
            request.setCacheEnabled(cacheEnabled);
            return this;
        }

        public Builder<T> setFailOnHttpError(boolean failOnHttpError) {
            request.setFailOnHttpError(failOnHttpError);
            return this;
        }

        public Builder<T> setOnSuccess(Consumer<T> onSuccess) {
            request.setOnSuccess(onSuccess);
            return this;
        }

        public Builder<T> setOnError(Consumer<Throwable> onError) {
            request.setOnError(onError);
            return this;
        }

        /**
         * This and setErrorConsumer are aliases for setOnSuccess and setOnError.
         */
        public Builder<T> setSuccessConsumer(Consumer<T> onSuccess) {
            return setOnSuccess(onSuccess);
        }

        public Builder<T> setErrorConsumer(Consumer<Throwable> onError) {
            return setOnError(onError);
        }

        /**
         * Sets the success consumer, the same as setOnSuccess. The ResponseCallback field is left
         * untouched.
         */
        public Builder<T> setResponseCallback(Consumer<T> onSuccess) {
            request.setOnSuccess(onSuccess);
            return this;
        }

        public Builder<T> setCacheProvider(CacheProvider cacheProvider) {
            request.setCacheProvider(cacheProvider);
            return this;
        }

        public ApiRequest build() {
            return request;
        }

    }

}
