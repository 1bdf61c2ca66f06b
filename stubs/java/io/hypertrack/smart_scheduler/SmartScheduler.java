// Stand-in for HyperTrack's io.hypertrack.smart_scheduler.SmartScheduler: the app schedules no job
// through it (its alarms go through AlarmManager), so it holds none.
package io.hypertrack.smart_scheduler;

import android.content.Context;

public class SmartScheduler {
    private static SmartScheduler instance;

    public static synchronized SmartScheduler getInstance(Context context) {
        if (instance == null) instance = new SmartScheduler();
        return instance;
    }

    public boolean contains(int jobId) {
        return false;
    }
}
