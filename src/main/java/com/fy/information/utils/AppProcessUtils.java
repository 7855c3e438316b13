/*
 * Static helpers that ask Android's ActivityManager about running processes and tasks, and that
 * start activities. The process and task checks read the system's current lists on each call, scan
 * at most 20 running tasks, and keep no state between calls. The launch helpers start either
 * another package's launcher entry or this app's LaunchActivity in a new task.
 */
package com.fy.information.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.fy.information.mvp.view.LaunchActivity;

import java.util.List;

public class AppProcessUtils {

    /**
     * Returns true only when a running process with exactly this name has foreground importance,
     * so a process running in the background counts as not alive. The current pid is logged first,
     * and the first match ends the scan.
     */
    public static boolean isProcessAlive(Context context, String processName) {
        boolean isAppRunning = false;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        int mypid = android.os.Process.myPid();
        com.socks.library.KLog.e(mypid);
        for (int i = 0; i < appProcesses.size(); i++) {
            if (appProcesses.get(i).processName.equals(processName) && appProcesses.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isAppRunning = true;
                com.socks.library.KLog.e("NotificationLaunch", String.format("the %s is running, isAppAlive return true", processName + appProcesses.get(i).pid));
                return isAppRunning;
            }
        }

        com.socks.library.KLog.e("NotificationLaunch", String.format("the %s is not running, isAppAlive return false", processName));
        return isAppRunning;
    }

    /**
     * Moves the first of up to 20 running tasks whose top activity belongs to the package to the
     * front, with the home screen behind it, and returns true. Returns false when no task matches.
     */
    public static boolean bringTaskToFront(Context context,String packageName){
        // 跳转界面
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(20);
        for (int i=0;i<recentTasks.size();i++){
            ActivityManager.RunningTaskInfo runningTaskInfo = recentTasks.get(i);
            if (runningTaskInfo.topActivity.getPackageName().equals(packageName)){
                activityManager.moveTaskToFront(runningTaskInfo.id,ActivityManager.MOVE_TASK_WITH_HOME);
                return true;
            }
        }

        return false;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the app's own ApplicationInfo; any exception while reading
     * it is reported as not debuggable.
     */
    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch(Exception e) {
            return false;
        }
    }

    /**
     * @return 1 前台，2 在后台任务中，3 不在任务中
     */
    public static int getTaskState(Context context,String packageName){
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(20);

        // The first task in the list is taken as the foreground one, so 1 means the package owns
        // that task's top activity.
        ActivityManager.RunningTaskInfo runningTaskInfo = recentTasks.get(0);

        if (runningTaskInfo.topActivity.getPackageName().equals(packageName)){
            return 1;
        }
        // The loop starts again at index 0, and a match in any of the up to 20 tasks yields 2.
        for (int i=0;i<recentTasks.size();i++){
            runningTaskInfo = recentTasks.get(i);
            if (runningTaskInfo.topActivity.getPackageName().equals(packageName)){
                return 2;
            }
        }

        return 3;
    }

    /**
     * Starts the package's launcher intent; any exception from the lookup or the start is shown as
     * a long toast instead of propagating.
     */
    public static void launchApp(Context context,String packageName){
        try{
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        }catch(Exception e){
            Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    public static void openLaunchActivity(Context context){
        Intent intent = new Intent(context, LaunchActivity.class);
        // NEW_TASK lets this start from a non-activity context, and CLEAR_TOP finishes the
        // activities above an existing LaunchActivity so that instance ends up on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
