/*
 * Sets up and issues STOMP work over OkHttp WebSockets: each public operation turns a request's
 * host and port into a frame from the FrameFactory and hands it to newCall, which wraps it in a
 * RealCall or a SubscribeTask. newSubscriber also registers one StompConnection per host in the
 * shared SessionManager, and isConnected reads that manager's maps. Instances come only from
 * Builder, which fills in defaults, and toBuilder copies the settings back out.
 */
package com.fy.stomp;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import okhttp3.Request;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class StompClient implements StompCall.CallFactory {

    private ExecutorService executor;
    private OkHttpClient okHttpClient;
    private HeaderProvider headerProvider;
    private long heartbeatIn;
    private long heartbeatOut;
    private long connectTimeout;
    private long reconnectDelay;
    private long pingInterval;
    private SessionManager manager;
    private FrameFactory idGenerator;

    //构造器模式建立对象，对象所需要的域通过构造器参数传入，对象通过调用builder类的build() 方法获得。
    private StompClient(Builder builder) {
        // Every field comes from the builder, which build() has already filled with defaults.
        manager = builder.manager;
        // A pingInterval of 0 becomes 5000 ms here. The stored pingInterval field still keeps
        // 0, and toBuilder copies that 0.
        okHttpClient = builder.okHttpClient.newBuilder()
                .pingInterval((builder.pingInterval == 0L) ? 5 * 1000 : builder.pingInterval, TimeUnit.MILLISECONDS).build();
        executor = builder.executor;
        headerProvider = builder.headerProvider;
        heartbeatIn = builder.heartbeatIn;
        heartbeatOut = builder.heartbeatOut;
        connectTimeout = builder.connectTimeout;
        reconnectDelay = builder.reconnectDelay;
        pingInterval = builder.pingInterval;
        idGenerator = builder.idGenerator;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public SessionManager getManager() {
        return manager;
    }

    public HeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    /**
     * 订阅(连接)
     */
    public Subscriber newSubscriber(@NonNull Request request, @NonNull Callback callback) {
        // HttpUrl.port() gives the scheme's default when the URL names none, e.g. 443 for a wss
        // URL. The cast holds because the three-argument newCall always returns a SubscribeTask.
        HttpUrl url = request.url();
        return (SubscribeTask) newCall(idGenerator.connectFrame(url.host(), String.valueOf(url.port()), String.valueOf(heartbeatOut)), request, callback);
    }

    /**
     * 关闭(断开连接)
     */
    public void close(@NonNull Request request) {
        HttpUrl url = request.url();
        // Only dispatches a disconnect frame; this method neither removes the session from the
        // manager nor closes its socket.
        newCall(idGenerator.disconnectFrame(url.host(), String.valueOf(url.port()))).dispatch();
    }

    /**
     * 发送新消息
     * <p>
     * request 是WebSocket连接信息
     */
    public void send(@NonNull String destination, @NonNull Request request, @NonNull String message) {
        HttpUrl url = request.url();
        // No check is made here that a session exists for this host and port.
        newCall(idGenerator.sendFrame(destination, url.host(), String.valueOf(url.port()), message)).dispatch();
    }

    @Override
    public StompCall newCall(StompFrame frame) {
        // Used for frames that need no session setup: send, disconnect, and the frames
        // StompConnection builds from socket events.
        return new RealCall(frame, this);
    }

    @Override
    public StompCall newCall(StompFrame frame, Request request, Callback callback) {
        HttpUrl url = request.url();
        String host = url.host();
        // The task is created on every call; a session only when the host is new.
        SubscribeTask task = new SubscribeTask(frame, idGenerator, this, request, this);
        //生成新的连接对象
        if (manager.getSession(host) == null && manager.getConnectingSession(host) == null && manager.getConnecting(host) == null) {
            // heartbeatIn becomes the session's baseDelay, which scales its retry waits and its
            // connect and disconnect timeouts.
            StompSession session = new StompConnection(manager, request, callback, this, task, heartbeatIn);
            manager.addConnecting(url.host(), session);
        }
        return task;
    }

    /**
     * pingInterval is copied raw while okHttpClient is the one that already carries the derived
     * ping interval, so a rebuilt client derives from it again.
     */
    public Builder toBuilder() {
        // 以当前对象为原型生成新的对象
        Builder builder = new Builder();
        builder.setManager(manager);
        builder.setOkHttpClient(okHttpClient);
        builder.setExecutor(executor);
        builder.setHeaderProvider(headerProvider);
        builder.setHeartbeatIn(heartbeatIn);
        builder.setHeartbeatOut(heartbeatOut);
        builder.setConnectTimeout(connectTimeout);
        builder.setReconnectDelay(reconnectDelay);
        builder.setPingInterval(pingInterval);
        builder.setIdGenerator(idGenerator);
        return builder;
    }

    /**
     * 判断连接是否处于活动状态
     */
    public boolean isConnected(Request request) {
        // The first map holding the host decides: CONNECTED in the open map, CONNECTING or OPENED
        // in the closed map, OPENING in the connecting map. For example, a session in the closed
        // map with state OPENED gives true, while the same state in the open map gives false.
        boolean flag = false;
        if (request != null) {
            String host = request.url().host();
            StompSession session = manager.getSession(host);
            if (session != null) {
                flag = session.getState() == StompConnection.State.CONNECTED;
            } else {
                session = manager.getConnectingSession(host);
                if (session != null) {
                    flag = session.getState() == StompConnection.State.CONNECTING || session.getState() == StompConnection.State.OPENED;
                } else {
                    session = manager.getConnecting(host);
                    if (session != null) {
                        flag = session.getState() == StompConnection.State.OPENING;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Setters do no validation; a numeric setting left unset stays 0.
     */
    public static class Builder {
        private SessionManager manager;
        private OkHttpClient okHttpClient;
        private ExecutorService executor;
        private HeaderProvider headerProvider;
        private long heartbeatIn;
        private long heartbeatOut;
        private long connectTimeout;
        private long reconnectDelay;
        private long pingInterval;
        private FrameFactory idGenerator;

        public Builder setManager(SessionManager manager) {
            this.manager = manager;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Builder setHeaderProvider(HeaderProvider headerProvider) {
            this.headerProvider = headerProvider;
            return this;
        }

        public Builder setHeartbeatIn(long heartbeatIn) {
            this.heartbeatIn = heartbeatIn;
            return this;
        }

        public Builder setHeartbeatOut(long heartbeatOut) {
            this.heartbeatOut = heartbeatOut;
            return this;
        }

        public Builder setReconnectDelay(long reconnectDelay) {
            this.reconnectDelay = reconnectDelay;
            return this;
        }

        public Builder setPingInterval(long pingInterval) {
            this.pingInterval = pingInterval;
            return this;
        }

        public Builder setIdGenerator(FrameFactory idGenerator) {
            this.idGenerator = idGenerator;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * Only okHttpClient is required. The manager receives the builder's client as given,
         * before the constructor adds a ping interval, and StompConnection opens its sockets with
         * the manager's client.
         */
        public StompClient build() {
            if (okHttpClient == null)
                throw new IllegalArgumentException("stomp protocal must need a WebSocket Client which is OkHttpClient here!");
            // The default executor is the OkHttp dispatcher's own executor service, so calls share
            // its threads.
            if (executor == null) executor = okHttpClient.dispatcher().executorService();
            if (idGenerator == null) {
                idGenerator = new DefaultFrameFactory();
            }
            if (manager == null) {
                // Only the first build in the process decides the manager's client and frame
                // factory; setIdGenerator on a later builder changes this client's factory but not
                // the one sessions get from the manager.
                manager = SessionManager.getInstance(okHttpClient, idGenerator);
            }
            if (headerProvider == null) {
                headerProvider = new EmptyHeaderProvider();
            }
            return new StompClient(this);
        }
    }

    /**
     * Events of one session, told from the interceptors: onStart (CONNECT written), onOpen
     * (CONNECTED), onInfo (SUBSCRIBE written), onMessage, onErrorCode (closing, or a failed call),
     * onTimeout (closed), onClose (reconnected), onFailed, onClosed (receipt 77), onCancelled
     * (CONNECT not written), onIdle (a frame not written).
     */
    public interface Callback {
        /**
         * Each method is marked for a worker thread, so implementations must switch to the main
         * thread before touching views.
         */
        @WorkerThread
        void onStart();

        @WorkerThread
        void onOpen(String host, String port);

        @WorkerThread
        void onInfo(String destination);

        @WorkerThread
        void onClose(String host, String port);

        @WorkerThread
        void onMessage(StompFrame frame, String destination, String message);

        @WorkerThread
        void onClosed();

        @WorkerThread
        void onFailed();

        @WorkerThread
        void onCancelled();

        @WorkerThread
        void onErrorCode(String code, String message);

        @WorkerThread
        void onTimeout(String code, String reason);

        @WorkerThread
        void onIdle();
    }
}
