package com.fy.information.constant;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. BaseActivity and SeizeLoginActivity push themselves in
 * onCreate and remove themselves in onDestroy, so the last entry is the activity on top.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * The most recently pushed activity of exactly this class that is still on the stack, or
     * null.
     */
    public static Activity getActivity(Class<?> cls) {
        List<Activity> list = instance.activities;
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Activity activity = list.get(i);
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public void push(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (activities) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    /** The activity on top, or null when none is open. */
    public Activity currentActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /** Finishes the activity and takes it off the stack. */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every activity above the first (root) one. */
    public void finishAllExceptRoot() {
        List<Activity> toFinish;
        synchronized (activities) {
            if (activities.size() <= 1) {
                return;
            }
            toFinish = new ArrayList<>(activities.subList(1, activities.size()));
        }
        for (int i = toFinish.size() - 1; i >= 0; i--) {
            finishActivity(toFinish.get(i));
        }
    }

    /** Finishes every activity, root included, which ends the app's UI. */
    public void exitApp() {
        List<Activity> toFinish;
        synchronized (activities) {
            toFinish = new ArrayList<>(activities);
        }
        for (int i = toFinish.size() - 1; i >= 0; i--) {
            finishActivity(toFinish.get(i));
        }
    }
}
