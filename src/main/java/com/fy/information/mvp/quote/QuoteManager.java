/*
 * Process-wide entry point that obtains a client-credentials token and routes quote subscriptions
 * to a single QuoteSocketManager over a STOMP client. Without a token, subscribe requests one and
 * queues the subscribers in pendingSubscriptions. When the token arrives, tokenHandler on the main
 * thread creates or updates the socket manager and replays the queue. With a token, subscription
 * work runs on the shared executor, which connects on first use or whenever the session is not
 * open, and otherwise adds to the open session. A failed token request is retried after 15 seconds
 * while no token is held.
 */
package com.fy.information.mvp.quote;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.fy.information.bean.TokenInfo;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.ThreadPoolManager;
import com.fy.stomp.HeaderProvider;
import com.fy.stomp.StompClient;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class QuoteManager {

    /**
     * Message code that carries a parsed TokenInfo from the HTTP callback thread to tokenHandler.
     */
    private static int MSG_TOKEN = 0xEEFF;

    private String tokenType;
    private String accessToken;

    private QuoteSocketManager subscriber;

    private StompClient socketClient;
    private List<QuoteSubscriber> pendingSubscriptions;

    private ExecutorService executor;

    /**
     * Runs on the main looper, so the token fields and pendingSubscriptions are written on the
     * main thread even though the response arrives on an OkHttp thread.
     */
    private Handler tokenHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TOKEN) {
                TokenInfo token = (TokenInfo) msg.obj;
                // A null token leaves the token fields and the pending queue untouched.
                if (token == null) {
                    return;
                }
                tokenType = token.getToken_type();
                accessToken = token.getAccess_token();
                if (subscriber == null) {
                    subscriber = new QuoteSocketManager(socketClient, tokenType, accessToken);
                } else {
                    subscriber.updateToken(tokenType, accessToken);
                }

                // The array is copied before the clear, so the replayed call keeps its
                // subscribers. Because hasToken is now true, that work goes to the executor, and
                // the clear then empties the queue that subscribe refilled.
                if (!pendingSubscriptions.isEmpty()) {
                    subscribe(true, pendingSubscriptions.toArray(new QuoteSubscriber[0]));
                    pendingSubscriptions.clear();
                }
            }
        }
    };

    private HeaderProvider createRouteMapping() {
        HeaderProvider provider = new RouteMapping();
        return provider;
    }

    private QuoteManager(OkHttpClient httpClient) {
        pendingSubscriptions = new ArrayList<>();
        //公用线程池
        executor = httpClient.dispatcher().executorService();
        // Falls back to the app's own pool when the client's dispatcher gives no executor.
        executor = executor == null
                ? ThreadPoolManager.getInstance().getExecutorService()
                : executor;
        StompClient.Builder stompClientBuilder = new StompClient.Builder();
        stompClientBuilder.setOkHttpClient(httpClient);
        // Heartbeats are 13 s in each direction, connecting times out after 3 s, and pings and
        // reconnects both use 15 s.
        stompClientBuilder.setHeartbeatIn(13 * 1000L);
        stompClientBuilder.setHeartbeatOut(13 * 1000L);
        stompClientBuilder.setConnectTimeout(3 * 1000L);
        stompClientBuilder.setPingInterval(15 * 1000L);
        stompClientBuilder.setReconnectDelay(15 * 1000L);
        // RouteMapping supplies the header pairs for the client.
        stompClientBuilder.setHeaderProvider(createRouteMapping());
        this.socketClient = stompClientBuilder.build();
    }

    private volatile static QuoteManager instance;

    /**
     * Double-checked locking on the volatile field creates the manager once, sharing ApiClient's
     * OkHttpClient.
     */
    public static QuoteManager getInstance() {
        if (null == instance) {
            synchronized (QuoteManager.class) {
                if (null == instance) {
                    instance = new QuoteManager(ApiClient.getInstance().getHttpClient());
                }
            }
        }
        return instance;
    }

    /**
     * Posts a client-credentials form to the selected auth URL asynchronously. The parsed token
     * reaches tokenHandler as a MSG_TOKEN message, and a failure schedules a delayed retry.
     */
    public static void requestToken() {
        String authUrl = AppConstants.authUrlSelected;
        Request.Builder request = new Request.Builder();
        request.url(authUrl);
        FormBody body = new FormBody.Builder().add("client_id", "YOUR_CLIENT_ID")
                .add("client_secret", "YOUR_CLIENT_SECRET")
                .add("grant_type", "client_credentials")
                .build();
        request.post(body);
        Call call = ApiClient.getInstance().getHttpClient().newCall(request.build());
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Retried after the same delay the socket uses for reconnecting.
                QuoteManager manager = QuoteManager.getInstance();
                manager.tokenHandler.postDelayed(() -> {
                    // The retry is skipped if a token arrived in the meantime.
                    if (!manager.hasToken()) {
                        requestToken();
                    }
                }, 15 * 1000L);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and handled like a network failure, so it goes
                // through the same 15 s retry.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Reads the whole body as UTF-8 before parsing it into TokenInfo.
                String result = response.body().source().readByteString().string(Charset.forName("UTF-8"));
                TokenInfo tokenData = (TokenInfo) GsonHelper.getInstance().fromJson(result, (Type) TokenInfo.class);
                QuoteManager manager = QuoteManager.getInstance();
                // The token is not stored here but handed to the main looper, where tokenHandler
                // applies it.
                manager.tokenHandler.sendMessage(manager.tokenHandler.obtainMessage(MSG_TOKEN, tokenData));
                response.body().close();
            }
        });
    }

    private boolean hasToken() {
        // Both parts are needed because the socket's Authorization header is built as the type, a
        // space, then the token.
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenType);
    }

    public void subscribe(QuoteSubscriber... subscribers) {
        subscribe(true, subscribers);
    }

    /**
     * resubscribeAll is passed on to QuoteSocketManager.subscribe2, which sends the full code set
     * only when at least one new subscriber was stored.
     */
    public void subscribe(boolean resubscribeAll, QuoteSubscriber... subscribers) {
        if (hasToken()) {
            executor.execute(() -> subscribeAsync(resubscribeAll, subscribers));
            // With a token the queue holds only the subscribers from the latest call.
            pendingSubscriptions.clear();
        } else {
            requestToken();
        }

        // Without a token each call's subscribers join those already waiting for it.
        pendingSubscriptions.addAll(Arrays.asList(subscribers));
    }

    private void subscribeAsync(boolean resubscribeAll, QuoteSubscriber[] subscribers) {
        doSubscribe(resubscribeAll, subscribers);
    }

    /**
     * Runs on the executor. The first call creates the socket manager and connects with these
     * subscribers, while later calls add to the open session or reconnect when open() reports it
     * down.
     */
    private void doSubscribe(boolean resubscribeAll, QuoteSubscriber... subscribers) {
        if (subscriber == null) {
            subscriber = new QuoteSocketManager(socketClient, tokenType, accessToken);
            subscriber.connect(new ArrayList<>(Arrays.asList(subscribers)));
        } else if (subscriber.open()) {
            subscriber.subscribe2(resubscribeAll, subscribers);
        } else {
            subscriber.connect(new ArrayList<>(Arrays.asList(subscribers)));
        }
    }

    public void unsubscribe(QuoteSubscriber subscriber) {
        // Dropping the subscriber from the queue stops a later token arrival from subscribing it.
        if (pendingSubscriptions.contains(subscriber)) {
            pendingSubscriptions.remove(subscriber);
        }
        // Removal runs on the executor and only changes which subscribers receive pushes. Nothing
        // is sent to the server here.
        executor.execute(() -> doUnsubscribe(subscriber));
    }

    private void doUnsubscribe(QuoteSubscriber subscriber) {
        if (this.subscriber != null) {
            this.subscriber.unsubscribe(subscriber);
        }
    }

    /**
     * Resends the union of all subscribers' current codes, and does nothing before the first
     * subscription has created the socket manager.
     */
    public void resubscribeAll() {
        if (subscriber != null) {
            subscriber.resubscribeAll();
        }
    }

    public void disconnect() {
        if (subscriber != null) {
            subscriber.disconnect();
        }
    }


}
