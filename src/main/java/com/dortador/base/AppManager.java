/*
 * Keeps one process-wide stack of live activities. BaseActivity pushes itself in onCreate and
 * removes itself in onDestroy, and finishAllActivity closes every activity still on the stack at
 * once.
 */
package com.dortador.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities.
 */
public class AppManager {

    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Iterating over an array copy keeps the loop independent of any removeActivity call that
        // reaches the stack while the activities finish.
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            activity.finish();
        }
        activityStack.clear();
    }
}
