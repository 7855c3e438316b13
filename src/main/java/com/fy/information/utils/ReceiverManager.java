/*
 * Process-wide singleton that registers the app's two push-related broadcast receivers at runtime
 * and keeps them in a list so they can be unregistered together. registerAll registers only while
 * the list is empty, which prevents double registration. unregisterAll unregisters what the list
 * holds and then empties it, so registerAll can run again afterwards.
 */
package com.fy.information.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.fy.information.receiver.FYRiskJPushChangeReceiver;
import com.fy.information.receiver.JPushReceiver;

import java.util.ArrayList;
import java.util.List;

public class ReceiverManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ReceiverManager instance;
    private List<BroadcastReceiver> receivers =new ArrayList<>();

    private ReceiverManager() {
    }

    public static ReceiverManager getInstance() {
        if (instance == null) {
            synchronized (ReceiverManager.class) {
                if (instance == null) {
                    instance = new ReceiverManager();
                }
            }
        }
        return instance;
    }

    private void registerJPushReceiver(Context context){
        IntentFilter intentFilter = new IntentFilter();
        FYRiskJPushChangeReceiver receiver=new FYRiskJPushChangeReceiver();
        // The action is prefixed with the package name, so it is distinct per app; only this
        // action reaches FYRiskJPushChangeReceiver.
        intentFilter.addAction(context.getPackageName()+".intent.JPUSH_CHANGE");
        intentFilter.addCategory(context.getPackageName());
        // The receiver is added to the list before registration, so unregisterAll can find it
        // later.
        receivers.add(receiver);
        context.registerReceiver(receiver , intentFilter);
    }

    private void registerNotificationReceivers(Context context){
        IntentFilter intentFilter = new IntentFilter();
        JPushReceiver receiver = new JPushReceiver();
        // These five push SDK actions all go to one JPushReceiver.
        intentFilter.addAction("cn.jpush.android.intent.REGISTRATION");
        intentFilter.addAction("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intentFilter.addAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        intentFilter.addAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intentFilter.addAction("cn.jpush.android.intent.CONNECTION");
        intentFilter.addCategory(context.getPackageName());
        receivers.add(receiver);
        context.registerReceiver(receiver, intentFilter);
    }

    public List<BroadcastReceiver> getReceivers(){
        // Returns the internal list itself, not a copy, so changes made by callers affect what
        // unregisterAll removes.
        return receivers;
    }

    /** 注册所有广播接收器*/
    public void registerAll(Context context){
        // An empty list is the only sign that nothing is registered, so repeated calls register
        // nothing more.
        if(receivers.isEmpty()){
            ReceiverManager.getInstance().registerJPushReceiver(context);

            ReceiverManager.getInstance().registerNotificationReceivers(context);
        }

    }
    public void unregisterAll(Context context){
        try {
            for(BroadcastReceiver receiver: receivers){
                if(receiver instanceof JPushReceiver){
                    ((JPushReceiver) receiver).releaseNotificationManager();
                }
                context.unregisterReceiver(receiver);
            }
        }catch (Exception e){
            com.socks.library.KLog.d("unRegister multi times");
        }
        // The list is cleared even after an exception, so a later registerAll will register fresh
        // receivers.
        receivers.clear();
    }
}
