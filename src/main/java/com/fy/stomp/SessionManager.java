/*
 * Keeps one process-wide registry of STOMP sessions keyed by server host, in three maps for stages
 * of a connection. A new session goes into the connecting map, moves to the closed map when its
 * socket opens, moves to the open map through addSession, and moves back through moveOpenToClosed.
 * The move methods are synchronized so each check and its two map writes happen together, while
 * single reads and writes go straight to the concurrent maps.
 */
package com.fy.stomp;

import android.text.TextUtils;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {
    private static volatile SessionManager instance;
    //集合里，主键是服务器Host,value是连接会话
    private ConcurrentHashMap<String, StompSession> connectingSessions;
    private ConcurrentHashMap<String, StompSession> openSessions;
    private ConcurrentHashMap<String, StompSession> closedSessions;
    private OkHttpClient okHttpClient;
    private FrameFactory idGenerator;

    private SessionManager(OkHttpClient okHttpClient, FrameFactory idGenerator) {
        connectingSessions = new ConcurrentHashMap<>();
        openSessions = new ConcurrentHashMap<>();
        closedSessions = new ConcurrentHashMap<>();
        this.okHttpClient = okHttpClient;
        this.idGenerator = idGenerator;
    }

    /**
     * Double-checked locking on the volatile field; the arguments of later calls are ignored once
     * the instance exists, so a second client built with another OkHttpClient still gets the first
     * one.
     */
    public static final SessionManager getInstance(OkHttpClient okHttpClient, FrameFactory idGenerator) {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager(okHttpClient, idGenerator);
                }
            }
        }
        return instance;
    }

    public FrameFactory getIdGenerator() {
        return idGenerator;
    }

    public void addConnecting(String key, StompSession session) {
        connectingSessions.put(key, session);
    }

    public StompSession getConnecting(String key) {
        return connectingSessions.get(key);
    }

    /**
     * Reads the closed map, where sessions land once their socket opens; it never looks at
     * connectingSessions.
     */
    public StompSession getConnectingSession(String host) {
        return closedSessions.get(host);
    }

    public StompSession getSession(String host) {
        return openSessions.get(host);
    }

    /**
     * Removes from the first map holding the key, checked in the order open, closed, connecting;
     * null for an empty key or no match.
     */
    public StompSession removeSession(String key) {
        StompSession session = null;
        if (!TextUtils.isEmpty(key)) {
            if (openSessions.containsKey(key)) {
                session = openSessions.remove(key);
            } else if (closedSessions.containsKey(key)) {
                session = closedSessions.remove(key);
            } else if (connectingSessions.containsKey(key)) {
                session = connectingSessions.remove(key);
            }
        }
        return session;
    }

    /**
     * The check looks for the session anywhere among the values, while the removal and the insert
     * use key; on false both maps are left unchanged.
     */
    public synchronized boolean moveConnectingToClosed(String key, StompSession session) {
        boolean moved = false;
        if (connectingSessions.containsValue(session)) {
            connectingSessions.remove(key);
            closedSessions.put(key, session);
            moved = true;
        }
        return moved;
    }

    public synchronized boolean addSession(String key, StompSession session) {
        boolean moved = false;
        if (closedSessions.containsValue(session)) {
            closedSessions.remove(key);
            openSessions.put(key, session);
            moved = true;
        }
        return moved;
    }

    public synchronized boolean moveOpenToClosed(String key, StompSession session) {
        boolean moved = false;
        if (openSessions.containsValue(session)) {
            openSessions.remove(key);
            closedSessions.put(key, session);
            moved = true;
        }
        return moved;
    }

    /**
     * Entries are taken out under the lock but closed after it is released, so slow closes do not
     * block the move methods; sessions in the connecting and closed maps are left alone.
     */
    public void closeOpenSessions() {
        List<StompSession> clearer = new ArrayList<>();
        synchronized (this) {
            Iterator<Map.Entry<String, StompSession>> it = openSessions.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, StompSession> entry = it.next();
                clearer.add(entry.getValue());
                it.remove();
            }
        }
        for (StompSession session : clearer) {
            session.close(true);
        }
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

}
