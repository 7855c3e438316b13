/*
 * Owns one STOMP session for quote pushes and the list of subscribers fed from it. connect builds
 * an authorized request, listens on two push destinations and records subscribers, and
 * resubscribeAll sends the union of their codes to "/sub". Incoming messages are parsed by
 * QuoteParser and fanned out by QuotePushDispatcher on the socket's callback thread. A lock and a
 * one-permit semaphore keep subscribe2 and unsubscribe from editing the list while messages are
 * dispatched: the first in-flight message takes the permit and the last one returns it.
 */
package com.fy.information.mvp.quote;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.Observable;

import com.fy.information.bean.StockQuoteInfo;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DateUtils;
import com.fy.information.utils.GsonHelper;
import com.fy.stomp.StompClient;
import com.fy.stomp.StompFrame;
import com.fy.stomp.Subscriber;

import okhttp3.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class QuoteSocketManager {

    /**
     * Serializes the pendingCount check with the permit acquire, and the subscriber-list edits
     * with each other.
     */
    private ReentrantLock lock;
    /**
     * The single permit is held either by one list edit or by the batch of messages currently
     * being dispatched.
     */
    private Semaphore semaphore;

    private Request request;
    private StompClient socket;
    private List<QuoteSubscriber> subscriptions;
    /**
     * Both destinations are registered on every connect, and QuotePushDispatcher switches on the
     * same two strings.
     */
    private String[] types = {"stocks", "/user/subed"};

    private GsonHelper jsonHelper;

    private volatile boolean connected;
    private PushDispatcher dispatcher;
    private PayloadParser parser;

    private String tokenType;
    private String accessToken;
    /**
     * Count of messages being dispatched: the permit is taken when it rises from 0 and returned
     * when it falls back to 0.
     */
    private volatile AtomicInteger pendingCount;

    QuoteSocketManager(StompClient client, String tokenType, String accessToken) {
        this.socket = client;
        this.jsonHelper = GsonHelper.getInstance();
        this.lock = new ReentrantLock();
        this.semaphore = new Semaphore(1);
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.connected = false;
        this.pendingCount = new AtomicInteger(0);

        this.parser = new QuoteParser();
        this.dispatcher = new QuotePushDispatcher();
    }

    private Request buildRequest() {
        Request.Builder httpRequest = new Request.Builder();
        httpRequest.url(AppConstants.socketUrlSelected);
        // The header is the type, a space, then the token, so both must be non-null when connect
        // runs.
        httpRequest.addHeader("Authorization", tokenType.concat(" ").concat(accessToken));
        return httpRequest.build();
    }

    /**
     * Each call builds a fresh request from the current token, so a token given to updateToken
     * takes effect at the next connect. The subscriber list survives reconnects, and new
     * subscribers are added without duplicates.
     */
    public void connect(List<QuoteSubscriber> subscribers) {
        request = buildRequest();
        Subscriber subscriber = socket.newSubscriber(request, new SocketListener());
        for (String type : types) {
            subscriber.addDestination(type);
        }
        subscriber.start();

        subscriptions = subscriptions == null
                ? new ArrayList<>() : subscriptions;

        addSubscriptions(subscribers);
    }

    private boolean addSubscriptions(List<QuoteSubscriber> subscribers) {
        boolean added = false;
        for (QuoteSubscriber subscriber : subscribers) {
            // Subscribers with an empty type are not stored here and so receive no pushes.
            if (TextUtils.isEmpty(subscriber.getType())) {
                continue;
            }
            if (!subscriptions.contains(subscriber)) {
                added = true;
                subscriptions.add(subscriber);
            }
        }
        // True when at least one subscriber was new, which subscribe2 uses to skip resending codes
        // when nothing changed.
        return added;
    }

    public boolean open() {
        // Refreshes the cached flag from the client's view of the current request.
        connected = socket.isConnected(request);
        return connected;
    }

    public void subscribe2(boolean resubscribeAll, QuoteSubscriber... subscribers) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            //阻塞
            semaphore.acquire(1);
            try {
                boolean noConflict = addSubscriptions(Arrays.asList(subscribers));
                // Example: subscribing an already stored subscriber adds nothing, so no /sub frame
                // is sent even when resubscribeAll is true.
                if (resubscribeAll && noConflict) {
                    resubscribeAll();
                }
            } finally {
                semaphore.release(1);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public void unsubscribe(QuoteSubscriber subscriber) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            semaphore.acquire(1);
            if (subscriptions != null && subscriptions.contains(subscriber)) {
                subscriptions.remove(subscriber);
            }
            semaphore.release(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Gathers the codes of every stored subscriber into a set, so a code wanted by two views is
     * sent once, and sends them as a JSON array on the current request. Nothing is sent when there
     * are no subscribers or no codes.
     */
    public void resubscribeAll() {
        Set<String> codes = new HashSet<>();
        if (subscriptions != null && !subscriptions.isEmpty()) {
            for (QuoteSubscriber subscriber : subscriptions) {
                codes.addAll(subscriber.getCodes());
            }

        } else {
            return;
        }

        List<String> list = new ArrayList<>(codes);
        if (!list.isEmpty()) {
            this.socket.send("/sub", this.request, jsonHelper.toJson(list));
        }
    }

    void disconnect() {
        if (socket != null && request != null) {
            socket.close(request);
        }
    }

    /**
     * Only stored here; the session keeps its old header until the next connect.
     */
    public void updateToken(String tokenType, String accessToken) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
    }

    /**
     * Callbacks from the STOMP client: onMessage runs the parse and dispatch path, and the state
     * callbacks set connected.
     */
    class SocketListener implements StompClient.Callback {

        private Handler mainHandler;
        private int lastMinute;

        private SocketListener() {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onOpen(String address, String protocol) {
            synchronized (QuoteSocketManager.class) {
                // Waits one second after each open, then marks the session connected and resends
                // all codes, so subscriptions are restored after every reconnect.
                Observable.timer(1000L, TimeUnit.MILLISECONDS).doOnComplete(() -> onReconnect()).subscribe();
            }
        }

        private void onReconnect() throws Exception {
            connected = true;
            resubscribeAll();
        }

        @Override
        public void onInfo(String s) {
        }

        @Override
        public void onClose(String address, String protocol) {
            synchronized (QuoteSocketManager.class) {
                connected = true;
            }
        }

        @Override
        public void onMessage(StompFrame stompFrame, String destination, String message) {
            // beginRequest and endRequest bracket the dispatch, and the finally lowers the count
            // even if parsing or a subscriber throws.
            beginRequest();
            try {
                List<StockQuoteInfo> quotes = parser.parse(message, StockQuoteInfo.class);
                if (quotes != null && !quotes.isEmpty()) {
                    int[] hourMinute = DateUtils.hourMinuteOf(quotes.get(0).getTime());
                    if (lastMinute != hourMinute[1]) {
                        lastMinute = hourMinute[1];
                    }
                    // The live subscriber list is passed in, and the held permit keeps subscribe2
                    // and unsubscribe from editing it during the loop.
                    dispatcher.dispatch(destination, subscriptions, quotes);
                }
            } finally {
                endRequest();
            }
        }

        @Override
        public void onClosed() {
            synchronized (QuoteSocketManager.class) {
                connected = false;
            }
        }

        @Override
        public void onFailed() {
            synchronized (QuoteSocketManager.class) {
                connected = false;
            }
        }

        @Override
        public void onCancelled() {
            synchronized (QuoteSocketManager.class) {
                connected = false;
            }
        }

        @Override
        public void onErrorCode(String code, String message) {
            synchronized (QuoteSocketManager.class) {
                // These error codes trigger a new token request, and connected is cleared for
                // every error code.
                if ("401".equals(code) || "1001".equals(code) || "1002".equals(code)) {
                    QuoteManager.requestToken();
                }
                connected = false;
            }
        }

        @Override
        public void onTimeout(String address, String protocol) {
            synchronized (QuoteSocketManager.class) {
                connected = false;
            }
        }

        @Override
        public void onIdle() {
            synchronized (QuoteSocketManager.class) {
                connected = false;
            }
        }

        private void beginRequest() {
            ReentrantLock lock = QuoteSocketManager.this.lock;
            lock.lock();
            try {
                // Only the first of overlapping messages takes the permit, so concurrent messages
                // do not block each other.
                if (pendingCount.get() == 0) {
                    semaphore.acquire(1);
                }
                pendingCount.incrementAndGet();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        private void endRequest() {
            ReentrantLock lock = QuoteSocketManager.this.lock;
            lock.lock();
            try {
                // The last message to finish returns the permit, which lets a waiting subscribe2
                // or unsubscribe proceed.
                if (pendingCount.decrementAndGet() == 0) {
                    semaphore.release(1);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        private void postToast(Handler handler, String message) {
            if (handler != null) {
                handler.post(() -> showToast(message));
            }
        }

        private void showToast(String message) {
            Toast.makeText(BaseApplication.appContext, message, Toast.LENGTH_SHORT).show();
        }

    }

}
