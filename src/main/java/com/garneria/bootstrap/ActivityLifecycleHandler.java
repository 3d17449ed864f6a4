/*
 * Lifecycle callbacks that forward resume, pause, stop and destroy of one chosen Activity to
 * LifecycleDispatcher. Every other Activity is ignored, as are the created, started and save-state
 * events.
 */
package com.garneria.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity 生命周期处理器
 *
 * 监听目标 Activity 的生命周期事件，
 * 并委托给 {@link LifecycleDispatcher} 调用插件方法。
 *
 * @see LifecycleDispatcher
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /** 目标 Activity 类名 */
    public static String targetActivityName;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Dispatch happens for the matching Activity's own events only, so events from other
        // screens in the same app never reach the plugin.
        if (isTargetActivity(activity)) {
            LifecycleDispatcher.dispatchResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isTargetActivity(activity)) {
            LifecycleDispatcher.dispatchPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isTargetActivity(activity)) {
            LifecycleDispatcher.dispatchStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isTargetActivity(activity)) {
            LifecycleDispatcher.dispatchDestroy();
        }
    }

    private boolean isTargetActivity(Activity activity) {
        // Compares the exact runtime class name, so a subclass of the target does not match; while
        // targetActivityName is null nothing is forwarded.
        return targetActivityName != null && activity.getClass().getName().equals(targetActivityName);
    }
}
