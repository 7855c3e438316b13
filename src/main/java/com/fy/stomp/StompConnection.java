/*
 * Runs one STOMP session over a single OkHttp WebSocket for one host and port. connect opens the
 * socket, then blocks on this object until a periodic check sees that SocketListener has moved the
 * session into the manager's closed map, or until a back-off delay runs out. Every socket event is
 * wrapped as a frame and dispatched through the CallFactory, and setState starts timers that
 * inject a closing frame if connecting or disconnecting stalls. Subscriptions are kept as
 * destination/id pairs, and close shuts the scheduler and clears the fields.
 */
package com.fy.stomp;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.fy.stomp.StompCall.CallFactory;
import com.fy.stomp.StompClient.Callback;
import com.fy.stomp.StompFrame.FrameBuilder;
import com.fy.stomp.config.ThreadConfig;
import com.socks.library.KLog;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.HttpUrl;

import okio.Timeout;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class StompConnection implements StompSession, Cloneable {
    /**
     * After this many failed attempts connect throws instead of trying again; a successful connect
     * resets the count.
     */
    private static final int MAX_RETRIES = 10;

    public enum State {
        OPENING, OPENED, CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
    }

    //连接超时后的对象关闭 timer
    private ScheduledFuture connectTimer;
    /**
     * Set when the state becomes DISCONNECTING and cancelled at DISCONNECTED; connectTimer
     * likewise spans CONNECTING to CONNECTED.
     */
    private ScheduledFuture disconnectTimer;

    //订阅信息key ==> 主题，value => ID
    private CopyOnWriteArrayList<Pair<String, String>> headers = new CopyOnWriteArrayList<>();

    /**
     * True after a successful connect or once onOpen sets it; onFailure reports a failure only
     * while this is true.
     */
    private volatile boolean connected;

    private Request request;
    private HeartBeat listener;
    private WebSocket webSocket;
    /**
     * The socket most recently requested; the next openSocket cancels it. webSocket is set only
     * from onOpen, so the two differ while a handshake is pending.
     */
    private WebSocket pendingSocket;
    private Endpoint endpoint;
    private Callback callback;
    private CallFactory sender;
    private final SessionManager manager;
    private Subscriber sessionCallback;
    /**
     * Taken from the client's heartbeatIn; the base for retryDelay and for the timeouts setState
     * arms.
     */
    private long baseDelay;
    private volatile AtomicInteger retryCount;
    private volatile ScheduledExecutorService scheduler;
    private volatile State state = State.DISCONNECTED;

    /**
     * One okio Timeout shared by connect and subscribe, each of which sets its own limit before
     * waiting.
     */
    private Timeout waiter;

    /**
     * Builds a fresh pool whenever the old one is missing or shut down, so scheduling after close
     * gets a new pool.
     */
    private ScheduledExecutorService getScheduler() {
        if (scheduler == null || scheduler.isShutdown() || scheduler.isTerminated()) {
            scheduler = Executors.newScheduledThreadPool(ThreadConfig.POOL_SIZE);
        }
        return scheduler;
    }

    StompConnection(SessionManager manager, Request request,
                    Callback callback, CallFactory sender,
                    Subscriber sessionCallback, long baseDelay) {
        this.manager = manager;
        HttpUrl url = request.url();
        this.endpoint = Endpoint.of(url.host(), String.valueOf(url.port()));
        this.request = request;
        this.sender = sender;
        this.callback = callback;
        this.sessionCallback = sessionCallback;
        this.baseDelay = baseDelay;
        this.waiter = new Timeout();
        this.retryCount = new AtomicInteger(0);
    }

    @Override
    public WebSocket getWebSocket() {
        return webSocket;
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public Callback getCallback() {
        return callback;
    }

    @Override
    public CallFactory getCallFactory() {
        return sender;
    }

    @Override
    public ScheduledExecutorService getSchedulerService() {
        return getScheduler();
    }

    @Override
    public void setWebSocket(WebSocket webSocket) {
        // Only the first socket is kept; later calls do nothing until close sets the field back to
        // null, and connect refuses to run while one is set.
        if (this.webSocket == null) {
            this.webSocket = webSocket;
        }
    }

    @Override
    public FrameFactory getFrameFactory() {
        if (manager != null) {
            return manager.getIdGenerator();
        }
        return null;
    }

    @Override
    public Endpoint getEndpoint() {
        return endpoint;
    }

    @Override
    public HeartBeat getHeartBeat() {
        return listener;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public Subscriber getSubscriber() {
        return sessionCallback;
    }

    @Override
    public void setState(State state) {
        // Entering CONNECTING arms a timeout of ten times baseDelay and CONNECTED cancels it;
        // DISCONNECTING arms five times baseDelay and DISCONNECTED cancels that. With baseDelay
        // 1000, a session left in CONNECTING gets a closing frame after 10000 ms.
        synchronized (this) {
            this.state = state;
            if (state == State.CONNECTING) {
                this.connectTimer = scheduleTimeout(this, 10);
            }
            if (state == State.CONNECTED) {
                if (null != connectTimer) {
                    connectTimer.cancel(true);
                    connectTimer = null;
                }
            }
            if (state == State.DISCONNECTING) {
                this.disconnectTimer = scheduleTimeout(this, 5);
            }
            if (state == State.DISCONNECTED) {
                if (null != disconnectTimer) {
                    disconnectTimer.cancel(true);
                    disconnectTimer = null;
                }
            }
        }
    }

    @Override
    public Object clone() {
        StompSession session = null;
        try {
            // The returned object is a new connection from the same manager, request, callback,
            // factory, subscriber and baseDelay; socket, state, subscriptions and retry count
            // start fresh.
            super.clone();
            session = new StompConnection(manager, this.request, callback, sender,
                    sessionCallback, baseDelay);
        } catch (CloneNotSupportedException e) {
        }
        return session;
    }

    @Override
    public void setHeartBeat(HeartBeat listener) {
        this.listener = listener;
    }

    @Override
    public boolean connect() throws SocketTimeoutException {
        // Checked first so a session past MAX_RETRIES fails at once without opening a socket.
        if (retryCount.get() >= MAX_RETRIES) {
            connected = false;
            throw new SocketTimeoutException("over max connection count!");
        }
        if (webSocket != null || connected) {
            //已经和服务器建立连接了.. 不再次连接...(确保一个Client只有一个Socket)
            throw new IllegalStateException("already connected");
        }
        okhttp3.OkHttpClient client = manager.getOkHttpClient();
        if (client == null) {
            connected = false;
            throw new IllegalStateException("must exist OkHttpClient!");
        }
        // The socket is only requested here; its outcome arrives later on OkHttp's thread through
        // SocketListener.
        openSocket(client, this.request);

        // Polls every second after a half-second delay and wakes the wait below once the closed
        // map holds this host.
        ScheduledFuture<?> result = scheduleConnectionJudge(this);
        //当前线程等待一段时间
        synchronized (this) {
            try {
                // Waits on this object's monitor, which the synchronized block holds as okio's
                // waitUntilNotified requires. The limit grows with failures through retryDelay; a
                // baseDelay of 0 means okio waits with no limit, so only a notify ends the wait.
                waiter.timeout(retryDelay(this.retryCount.get()), TimeUnit.MILLISECONDS);
                waiter.waitUntilNotified(this);
                // Reaching here means a notifyAll woke the wait, so the counter resets.
                retryCount.set(0);
                connected = true;
            } catch (InterruptedIOException e) {
                KLog.d("stomp_connection", "retry count : " + retryCount + " " + "connection timeout!");
                // A timeout returns false rather than throwing, so the caller can retry with the
                // longer delay retryDelay gives for the higher count.
                retryCount.incrementAndGet();
                connected = false;
            } catch (Throwable e) {
                retryCount.incrementAndGet();
                connected = false;
                throw e;
            } finally {
                // The poller is stopped on every path: success, timeout or error.
                if (result != null) {
                    result.cancel(true);
                }
            }
        }
        return connected;
    }

    private ScheduledFuture<?> scheduleConnectionJudge(StompSession session) {
        if (session == null) return null;
        return getScheduler().scheduleAtFixedRate(() -> judgeConnection(session), 500, 1000, TimeUnit.MILLISECONDS);
    }

    private void judgeConnection(StompSession session) {
        synchronized (session) {
            Log.d("stomp_connection", "connection judging!");
            // getConnectingSession reads the closed map, which onOpen fills, so presence there
            // means the socket is open.
            if (manager.getConnectingSession(endpoint.getHost()) != null) {
                try {
                    session.notifyAll();
                } catch (IllegalMonitorStateException e) {
                    Log.d("stomp_connection", "notify error!");
                }
            }
        }
    }

    private ScheduledFuture<?> scheduleTimeout(StompSession session, int multiple) {
        if (session == null) return null;
        return getScheduler().schedule(() -> onTimeout(session), baseDelay * multiple, TimeUnit.MILLISECONDS);
    }

    private void onTimeout(StompSession session) {
        synchronized (session) {
            // A session that reached CONNECTED or DISCONNECTED by then is left alone. Otherwise a
            // closing frame with code 404 and a fixed reason is dispatched, the same shape
            // onClosing builds, so it is handled like a close from the socket.
            if (state != State.CONNECTED && state != State.DISCONNECTED) {
                Log.d("stomp_connection", "connect server error!");
                final int errorCode = 404;
                final String ERROR_MESSAGE = "unable to connect server!";
                String host = endpoint.getHost();
                String port = endpoint.getPort();
                FrameBuilder builder = new FrameBuilder();
                builder.setTag("webSocket_closing");
                builder.setExtra(host, port);
                builder.addHeader("code", String.valueOf(errorCode));
                builder.addHeader("reason", ERROR_MESSAGE);
                sender.newCall(builder.build()).dispatch();
            }
        }
    }

    /**
     * The parameter millisecond receives the retry count. Counts 0 to 2 wait baseDelay; from 3 the
     * wait doubles each step, capped at 60000 ms. With baseDelay 1000: count 3 gives 2000, count 5
     * gives 8000, count 8 gives 64000, cut to 60000.
     */
    private long retryDelay(int millisecond) {
        long delay;
        if (millisecond < 3) {
            delay = baseDelay;
        } else {
            delay = (long) (baseDelay * Math.pow(2, millisecond - 2));
            if (delay >= 60000) {//最大是60000 ms
                delay = 60000;
            }
        }
        return delay;
    }

    private void openSocket(okhttp3.OkHttpClient client, Request request) {
        // Cancelling the earlier pending socket keeps a retry from leaving two handshakes running.
        if (pendingSocket != null) {
            pendingSocket.cancel();
        }
        pendingSocket = client.newWebSocket(request, new SocketListener());
    }

    /**
     * Turns each OkHttp socket event into a frame carrying the event tag or the payload plus the
     * host and port, and dispatches it through sender.
     */
    class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // A 401 is passed on as a closing event with code 401 instead of completing the open.
            if (response.code() == 401) {
                this.onClosing(webSocket, 401, "Bearer is expired!");
            } else {
                String host = webSocket.request().url().host();
                // The session is found through the manager by host, not taken as this object;
                // moving it to the closed map is what the connection poll waits for.
                StompSession connecting = manager.getConnecting(host);
                if (connecting != null) {
                    manager.moveConnectingToClosed(host, connecting);
                    connecting.setWebSocket(webSocket);
                    connecting.setConnected(true);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            HttpUrl url = webSocket.request().url();
            String host = url.host();
            String port = String.valueOf(url.port());
            FrameBuilder builder = new FrameBuilder();
            // The raw text is carried unparsed as the frame tag.
            builder.setTag(text);
            builder.setExtra(host, port);
            sender.newCall(builder.build()).dispatch();
        }

        @Override
        public void onMessage(WebSocket webSocket, okio.ByteString bytes) {
            super.onMessage(webSocket, bytes);
            HttpUrl url = webSocket.request().url();
            String host = url.host();
            String port = String.valueOf(url.port());
            FrameBuilder builder = new FrameBuilder();
            builder.setBytes(bytes);
            builder.setExtra(host, port);
            sender.newCall(builder.build()).dispatch();
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            HttpUrl url = webSocket.request().url();
            String host = url.host();
            String port = String.valueOf(url.port());
            FrameBuilder builder = new FrameBuilder();
            builder.setTag("webSocket_closing");
            builder.setExtra(host, port);
            builder.addHeader("code", String.valueOf(code));
            builder.addHeader("reason", reason);
            sender.newCall(builder.build()).dispatch();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            HttpUrl url = webSocket.request().url();
            String host = url.host();
            String port = String.valueOf(url.port());
            FrameBuilder builder = new FrameBuilder();
            builder.setTag("webSocket_closed");
            builder.setExtra(host, port);
            sender.newCall(builder.build()).dispatch();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            HttpUrl url = webSocket.request().url();
            String host = url.host();
            String port = String.valueOf(url.port());
            FrameBuilder builder = new FrameBuilder();
            builder.setTag("webSocket_failure");
            builder.setExtra(host, port);
            // Failures are reported only while connected, so one during the first handshake
            // produces no frame and connect's wait runs to its limit instead.
            if (sender != null && connected) {
                sender.newCall(builder.build()).dispatch();
            }
        }
    }

    private ScheduledFuture<?> scheduleWaiterNotify(StompSession session, SessionManager manager) {
        // Wakes whatever waits on the manager's monitor after 500 ms; subscribe depends on it to
        // end its wait.
        return getScheduler().schedule(() -> notifyWaiter(manager, session), 500, TimeUnit.MILLISECONDS);
    }

    private static void notifyWaiter(SessionManager manager, StompSession session) {
        synchronized (manager) {
            manager.notifyAll();
        }
    }

    @Override
    public boolean addSubscription(String destination, String id) {
        // Adds the pair only when its destination is new, keeping one id per destination, and
        // returns whether it was added; a repeated destination with a different id keeps the first
        // id.
        synchronized (manager) {
            Pair<String, String> contains = null;
            for (Pair<String, String> pair : headers) {
                if (pair.first != null && pair.first.equals(destination)) {
                    contains = pair;
                    break;
                }
            }
            if (contains == null) {
                headers.add(Pair.create(destination, id));
            }
            return contains == null;
        }
    }

    @Override
    public boolean subscribe(String destination, String subscriptionId) {
        boolean result = false;
        // Needs a destination and an open socket; otherwise returns false without sending.
        if (TextUtils.isEmpty(destination) || TextUtils.isEmpty(destination) || webSocket == null) {
            return result;
        }
        synchronized (manager) {
            try {
                sendSubscribe(destination, subscriptionId);
                // The scheduled notify normally ends the wait after about 500 ms; the 1000 ms
                // limit gives false only if nothing notifies the manager first. The pair list is
                // not changed here; addSubscription records it.
                ScheduledFuture<?> resultr = scheduleWaiterNotify(this, manager);
                waiter.timeout(1000, TimeUnit.MILLISECONDS);
                waiter.waitUntilNotified(manager);
                resultr.cancel(true);
                result = true;
            } catch (InterruptedIOException e) {
                // 等待超时，返回 false
            }
        }
        return result;
    }

    /**
     * Picks a random id from 0 to 999, so two calls can pick the same id.
     */
    private void sendSubscribe(String destination) {
        sendSubscribe(destination, String.valueOf(new Random().nextInt(1000)));
    }

    private void sendSubscribe(String destination, String id) {
        // Nothing is sent without a socket. The frame carries the given id.
        if (webSocket != null) {
            Endpoint endpoint = getEndpoint();
            String host = endpoint.getHost();
            String port = endpoint.getPort();
            StompFrame frame = manager.getIdGenerator().subscribeFrame(host, port, destination, id);
            sender.newCall(frame).dispatch();
        }
    }

    @Override
    public void close(boolean force) {
        // Without a socket only the scheduler is shut down and every field is kept.
        if (webSocket == null && scheduler != null) {
            scheduler.shutdown();
        }
        if (webSocket != null) {
            try {
                connected = false;
                if (listener != null) {
                    listener.stop();
                }
                if (scheduler != null) {
                    scheduler.shutdown();
                }
                // Only a forced close sends a normal close, code 1000, to the server; otherwise
                // the socket is dropped from this object without a close frame.
                if (force) {
                    if (webSocket != null)
                        webSocket.close(1000, "connection closed!");
                }
            } catch (AssertionError e) {
                // A socket-name AssertionError is swallowed, other errors and runtime exceptions
                // are rethrown, and checked exceptions are ignored.
                if (!isSocketNameError(e)) throw e;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
            } finally {
                // The reset runs on every path, so after close the getters for callback, request,
                // call factory, endpoint and socket return null and the retry count is 0.
                state = State.DISCONNECTED;
                scheduler = null;
                listener = null;
                retryCount.set(0);
                headers.clear();
                callback = null;
                request = null;
                sender = null;
                endpoint = null;
                webSocket = null;
                waiter = null;
            }
        }
    }

    private boolean isSocketNameError(AssertionError e) {
        return (e.getCause() != null && e.getMessage() != null)
                && e.getMessage().contains("getSocketName failed");
    }

    @Override
    public boolean clearSubscriptions() {
        synchronized (manager) {
            headers.clear();
            return true;
        }
    }

    @Override
    public boolean removeSubscription(String destination, String id) {
        // Removes the first pair matching either the destination or the id; an empty argument
        // takes no part in matching, and at most one pair is removed.
        synchronized (manager) {
            Iterator<Pair<String, String>> it = headers.iterator();
            while (it.hasNext()) {
                Pair<String, String> pair = it.next();
                if (pair != null && ((!TextUtils.isEmpty(destination) && destination.equals(pair.first)) || (!TextUtils.isEmpty(id) && id.equals(pair.second)))) {
                    it.remove();
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean containsDestination(String destination) {
        // An empty destination always gives false.
        synchronized (this) {
            if (!TextUtils.isEmpty(destination)) {
                for (Pair<String, String> pair : headers) {
                    if (pair.first != null && pair.first.equals(destination)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public boolean containsId(String id) {
        synchronized (this) {
            if (!TextUtils.isEmpty(id)) {
                for (Pair<String, String> pair : headers) {
                    if (pair.second != null && pair.second.equals(id)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
