/*
 * Builds the single Retrofit instance used for the app's API, backed by an OkHttp client that
 * signs each outgoing request and then inspects each response. getInstance creates the singleton
 * lazily; its constructor calls initRetrofit, which calls initHttpClient first so the client
 * exists before Retrofit is built. Both the client and Retrofit live in static fields and are
 * guarded by null checks. The signing interceptor hashes the request body with a key chosen from
 * the current time and attaches the result along with device and session headers; websocket paths
 * skip it. getApi hands out InformationApi proxies, and shouldSign decides for a given call
 * whether signing applies.
 */
package com.fy.information.mvp.api;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.f.a.channel.ApkChannelUtil;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.Md5Utils;
import com.fy.information.utils.ThreadPoolManager;
import com.fy.information.utils.UserSettings;
import com.socks.library.KLog;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 使用Retrofit，Bean为gson的返回数据
 */
public class ApiClient {

    private static final String TAG = "c";
    public static final String BASE_URL = AppConstants.riskAppUrl;
    /**
     * volatile is what makes the double-checked locking in getInstance sound: without it, another
     * thread could see a non-null reference to an ApiClient whose constructor has not finished.
     */
    private static volatile ApiClient instance;
    /**
     * Shared by every caller; stays null until the first getInstance runs the constructor.
     */
    private static Retrofit retrofit;
    /**
     * getHttpClient returns null until getInstance has been called at least once.
     */
    private static OkHttpClient httpClient;
    /**
     * computeSignature indexes rows 0 to 2 and columns 0 to 2, so this table needs at least three
     * rows of three keys each.
     */
    String[][] signKeys = AppConstants.signatureKeys;

    private ApiClient() {
        initRetrofit();
    }

    /**
     * The first null check avoids taking the lock once the instance exists; the second, under the
     * lock, keeps two racing threads from each constructing one.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private void initHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (builder.interceptors() != null) {
                builder.interceptors().clear();
            }
            // Connecting fails after 10 seconds, but reads and writes may take up to 5 minutes
            // each. Calls run on the shared executor from ThreadPoolManager rather than on
            // OkHttp's default pool.
            builder.connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(5L, TimeUnit.MINUTES)
                    .writeTimeout(5L, TimeUnit.MINUTES)
                    .retryOnConnectionFailure(true)
                    .dispatcher(new Dispatcher(ThreadPoolManager.getInstance().getExecutorService()));
            // Application interceptors run in the order they are added, so ResponseInterceptor and
            // the network receive the request only after it has been signed.
            addSigningInterceptor(builder);
            builder.addInterceptor(new ResponseInterceptor());
            // Pairs the TLS factory with the same platform default trust manager that its context
            // uses.
            builder.sslSocketFactory(createTrustSocketFactory(), defaultTrustManager());
            httpClient = builder.build();
        }
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * A separate client with the same TLS setup but without the signing interceptor, the response
     * interceptor, the timeouts or the shared dispatcher. Each call builds a new client.
     */
    public static OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .sslSocketFactory(createTrustSocketFactory(), defaultTrustManager())
                .build();
    }

    private void addSigningInterceptor(OkHttpClient.Builder builder) {
        builder.addInterceptor((Interceptor) chain -> ApiClient.this.signRequest(chain)
        );
    }

    /**
     * The body is written into a buffer only so that it can be hashed. The request keeps its
     * original body, and only headers are added.
     */
    private Response signRequest(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        String url = original.url().encodedPath();
        // Websocket paths pass through unchanged: they get no signature and no extra headers.
        if (!url.endsWith("websocket")) {
            RequestBody body = original.body();
            Buffer buffer = new Buffer();
            Charset charset = Charset.forName("UTF-8");
            // With no body, the buffer stays empty and an empty string is what gets hashed.
            if (body == null) {
                KLog.e("HttpHelper_request_url", original.url().toString());
            } else {
                body.writeTo(buffer);
                MediaType contentType = body.contentType();
                // UTF-8 applies unless the body's content type names another charset.
                if (contentType != null && contentType.charset() != null) {
                    charset = contentType.charset();
                }
            }
            // 计算签名
            String json = buffer.readString(charset);
            // signInfo[0] is the hash and signInfo[1] is the millisecond timestamp it was built
            // from. Both are sent, so the server can choose the same key and rebuild the hash.
            String[] signInfo = computeSignature(json, original.url().toString());
            original = original.newBuilder().header("authSign", signInfo[0])
                    .header("timeStamp", signInfo[1])
                    .header("device", "android")
                    .header("model", Build.MODEL)
                    .header("brand", Build.BRAND)
                    .header("version", String.valueOf(UserSettings.getVersionName(BaseApplication.appContext)))
                    .header("channelCode", ApkChannelUtil.getChannelOrDefault(BaseApplication.appContext, "fy-data"))
                    .header("signature", UserSettings.getSignature())
                    .header("token", UserSettings.getToken())
                    .build();
        }
        return chain.proceed(original);
    }

    /**
     * The key changes with time: its row moves every 4096 ms and its column every 1024 ms. For
     * example, with timeStamp 20480, the row is (20480>>12)%3 = 5%3 = 2 and the column is
     * (20480>>10)%3 = 20%3 = 2. Because 5 is odd, the string becomes key + "20480" + version +
     * "android". Then the body hash is appended, then the key again, and the whole string is
     * hashed.
     */
    private String[] computeSignature(String json, String url) {
        long timeStamp = System.currentTimeMillis();
        String versionName = String.valueOf(UserSettings.getVersionName(BaseApplication.appContext));
        // 获取轮询
        String timeKey = signKeys[(int) ((timeStamp >> 12) % 3)][(int) ((timeStamp >> 10) % 3)];
        String firstPass = (timeStamp >> 12) % 2 == 1 ?
                timeKey + timeStamp + versionName + "android" :
                timeStamp + versionName + "android" + timeKey;
        // For upload and image paths, the body is left out of the signature, so only the
        // timestamp, version and key are signed there.
        if (!url.contains("me/upload") && !url.contains("me/image"))
            firstPass += Md5Utils.md5(json);
        firstPass += timeKey;
        String signature = Md5Utils.md5(firstPass);
        return new String[]{signature, timeStamp + ""};
    }


    /**
     * Retrofit requires BASE_URL to end with "/" and throws IllegalArgumentException otherwise.
     * The RxJava2 adapter lets InformationApi methods return Rx types, and the Gson converter uses
     * the app's shared Gson setup.
     */
    private void initRetrofit() {
        if (retrofit == null) {
            initHttpClient();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getInstance().getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }

    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createTrustSocketFactory() {
        // Returns null if the TLS context cannot be created or initialised, because the exception
        // is swallowed.
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // default trust managers of the platform
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    /**
     * The platform's default trust manager: the one createTrustSocketFactory's context uses. Handed
     * to OkHttp with the factory, since it cannot be read back out of every platform's factory.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore loads the system's default CA certificates. Any failure, including
            // the first manager not being an X509TrustManager, surfaces as an
            // IllegalStateException.
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates a fresh proxy on every call; nothing is stored here.
     */
    public InformationApi getApi() {
        return retrofit.create(InformationApi.class);
    }

    /**
     * Returns false for a null call or an empty path. The real-time quote paths follow the global
     * notification flag, read once on entry, and every other path returns true.
     */
    public boolean shouldSign(Call call) {
        boolean isNotificationOn = AppConstants.isNotificationOn;
        if (call != null) {
            HttpUrl urlInfo = call.request().url();
            if (urlInfo != null) {
                String url = urlInfo.encodedPath();
                if (!TextUtils.isEmpty(url)) {
                    boolean isRealTimeNews = url.contains("self/realTimeStockQuotes") ||
                            url.contains("self/indexList") || url.contains("self/stockQuotes") ||
                            url.contains("self/indexQuotes");
                    if (isRealTimeNews) {
                        return isNotificationOn;
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
