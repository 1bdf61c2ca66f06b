/*
 * Keeps two counters, both starting at 0, that the paired callbacks raise and lower, and calls the
 * listener only when a counter moves between 0 and 1. It counts nothing until it is registered as
 * the application's activity lifecycle callbacks. The create, save-state and destroy callbacks
 * play no part in either count.
 */
package com.pelneto.sample;

import android.app.Activity;
import android.os.Bundle;

/**
 * Counts the app's activities through their lifecycle callbacks and tells the listener when the app
 * becomes visible or hidden (resumed/paused) and when it moves to or from the foreground
 * (started/stopped, so a switch between two screens is not taken for leaving the app).
 */
public class MyLifecycleHandler implements android.app.Application.ActivityLifecycleCallbacks {

    public interface MyLifecleHandlerListener {
        void isApplicationIsVisible(boolean visible);

        void isApplicationIsInForeground(boolean foreground);
    }

    private final MyLifecleHandlerListener listener;
    private int resumed;
    private int started;

    public MyLifecycleHandler(MyLifecleHandlerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (++resumed == 1) listener.isApplicationIsVisible(true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (--resumed == 0) listener.isApplicationIsVisible(false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example of a switch between screens: A is started (1, foreground true), then B starts
        // (2, no call) before A stops (1, no call). The app is never reported as leaving.
        if (++started == 1) listener.isApplicationIsInForeground(true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) listener.isApplicationIsInForeground(false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
