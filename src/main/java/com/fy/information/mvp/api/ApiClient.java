package com.fy.information.mvp.api;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.f.a.channel.i;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.Md5Utils;
import com.fy.information.utils.ThreadPoolManager;
import com.fy.information.utils.UserSettings;

import e.ac;
import e.ad;
import e.ae;
import e.p;
import e.v;
import e.w;
import e.x;
import e.z;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 使用Retrofit，Bean为gson的返回数据
 */
public class ApiClient {

    /**
     * TAG is not used in the shown code.
     */
    private static final String TAG = "c";
    public static final String BASE_URL = AppConstants.riskAppUrl;
    private static volatile ApiClient instance;
    private static Retrofit retrofit;
    private static z httpClient;
    String[][] signKeys = AppConstants.signatureKeys;

    private ApiClient() {
        initRetrofit();
    }

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a half-built
     * instance.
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

    /**
     * The client is static and built once. Later ApiClient instances reuse it.
     */
    private void initHttpClient() {
        if (httpClient == null) {
            z.a_2 builder = new z.a_2();
            if (builder.a() != null) {
                builder.a().clear();
            }
            builder.a(10L, TimeUnit.SECONDS)
                    .b(5L, TimeUnit.MINUTES)
                    .c(5L, TimeUnit.MINUTES)
                    .c(true)
                    .a(new p(ThreadPoolManager.getInstance().getExecutorService()));
            // The signing interceptor is added before ResponseInterceptor.
            addSigningInterceptor(builder);
            builder.a(new ResponseInterceptor());
            builder.a(createTrustSocketFactory());
            httpClient = builder.c();
        }
    }

    public z getHttpClient() {
        return httpClient;
    }

    /**
     * A bare client with only the socket factory, without the signing or response interceptors.
     */
    public static z createHttpClient() {
        return new z.a_2()
                .a(createTrustSocketFactory())
                .c();
    }

    private void addSigningInterceptor(z.a_2 builder) {
        builder.a((w) chain -> ApiClient.this.signRequest(chain)
        );
    }

    private ae signRequest(w.a_2 chain) throws IOException {
        ac original = chain.a();
        String url = original.a().l();
        // Websocket URLs get no signing headers. Everything else is signed over its body text,
        // decoded with the body's content-type charset or UTF-8. A bodiless request is signed over
        // an empty string.
        if (!url.endsWith("websocket")) {
            ad body = original.d();
            f.c_2 buffer = new f.c_2();
            Charset charset = Charset.forName("UTF-8");
            if (body == null) {
                com.g.b.a_2.e("HttpHelper_request_url", original.a().toString());
            } else {
                body.writeTo(buffer);
                x contentType = body.contentType();
                if (contentType != null && contentType.c() != null) {
                    charset = contentType.c();
                }
            }
            // 计算签名
            String json = buffer.a(charset);
            String[] signInfo = computeSignature(json, original.a().toString());
            original = original.f().a("authSign", signInfo[0])
                    .a("timeStamp", signInfo[1])
                    .a("device", "android")
                    .a("model", Build.MODEL)
                    .a("brand", Build.BRAND)
                    .a("version", String.valueOf(UserSettings.getVersionName(BaseApplication.appContext)))
                    .a("channelCode", i.a(BaseApplication.appContext, "fy-data"))
                    .a("signature", UserSettings.getSignature())
                    .a("token", UserSettings.getToken())
                    .d();
        }
        return chain.a(original);
    }

    /**
     * The key is rotated by time. The row changes every 4096 ms and the column every 1024 ms, so
     * signKeys needs at least 3x3 entries. For example, timeStamp 8192 gives row (8192>>12)%3 = 2
     * and column (8192>>10)%3 = 2, and since 2 is even the key goes after "android". Upload and
     * image URLs leave the body hash out. The returned timestamp is the one sent in the timeStamp
     * header.
     */
    private String[] computeSignature(String json, String url) {
        long timeStamp = System.currentTimeMillis();
        String versionName = String.valueOf(UserSettings.getVersionName(BaseApplication.appContext));
        // 获取轮询
        String timeKey = signKeys[(int) ((timeStamp >> 12) % 3)][(int) ((timeStamp >> 10) % 3)];
        String firstPass = (timeStamp >> 12) % 2 == 1 ?
                timeKey + timeStamp + versionName + "android" :
                timeStamp + versionName + "android" + timeKey;
        if (!url.contains("me/upload") && !url.contains("me/image"))
            firstPass += Md5Utils.md5(json);
        firstPass += timeKey;
        String signature = Md5Utils.md5(firstPass);
        return new String[]{signature, timeStamp + ""};
    }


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
     * Builds a new service proxy on every call.
     */
    public InformationApi getApi() {
        return retrofit.create(InformationApi.class);
    }

    /**
     * The quote endpoints follow the notification switch. Any other non-empty URL returns true,
     * and a missing call or URL returns false.
     */
    public boolean shouldSign(Call call) {
        boolean isNotificationOn = AppConstants.isNotificationOn;
        if (call != null) {
            v urlInfo = call.request().a();
            if (urlInfo != null) {
                String url = urlInfo.l();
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
