/*
 * Counts started activities through the lifecycle callbacks it registers. Each start adds one and
 * each stop takes one away, and isBackground is true while the count is zero. The instance is
 * static, so every caller sees the same count, and get throws until init has run.
 */
package com.pelneto.sample.evernote;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Process-wide tracker of whether any of the app's activities is started (on screen). init registers
 * it with the application from Application.onCreate; get returns that instance.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    private Application application;
    private int started;

    public static Foreground init(Application application) {
        // The first call, or a call with a different Application, makes a fresh instance with a
        // count of zero and registers it with that application; a repeat call with the same
        // application returns the existing instance unchanged.
        if (instance == null || instance.application != application) {
            instance = new Foreground();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised: call init(Application) first");
        }
        return instance;
    }

    /**
     * When one activity opens another, the new one starts before the old one stops, so the count
     * briefly goes to 2 instead of dropping through 0.
     */
    public boolean isBackground() {
        return started == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative if a stop arrives without a matching
        // start.
        if (started > 0) started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
