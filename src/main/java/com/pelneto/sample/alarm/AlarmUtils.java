/*
 * Schedules and cancels a repeating broadcast to MyAlarmReceiver, and switches that receiver
 * component on or off to match. create reads an "H:M" delay from preferences, turns it into
 * milliseconds, and uses it as both the first delay and the repeat period. Both public methods
 * build the same PendingIntent (same request code, receiver class and action), so cancelAlarm
 * finds the alarm that create registered.
 */
package com.pelneto.sample.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import com.pelneto.sample.utils.SharePreUtils;

public class AlarmUtils {
    /**
     * Request code shared by create and cancelAlarm. Both must use the same value, or cancel would
     * target a different PendingIntent.
     */
    private static int INDEX = 1;

    public static void create(Context context) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MyAlarmReceiver.class);
        intent.setAction("ACTION_ALARM_NOTIFICATION");
        // FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent, so the alarm always
        // carries a fresh one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, INDEX, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The stored value must be "hours:minutes". Fewer than two parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String time[] = SharePreUtils.getTimeDelayVoca(context).split(":");
        int hour = Integer.parseInt(time[0]);
        int minute = Integer.parseInt(time[1]);
        Log.e("Lina time", hour + " - " + minute);
        int timeAlarm = 0;
        // Both branches give the same seconds, since hour*3600 is zero when hour is 0. For
        // example, "1:30" gives 3600 + 1800 = 5400 s.
        if (hour != 0) {
            timeAlarm = (hour * 60) * 60 + (minute * 60);
        } else {
            timeAlarm = minute * 60;
        }

        // Converts seconds to milliseconds, so 5400 s becomes 5,400,000 ms.
        timeAlarm = timeAlarm * 1000;
        if (alarm != null) {
            // Removing the old alarm first leaves only one repeating alarm per PendingIntent.
            alarm.cancel(pendingIntent);
            // ELAPSED_REALTIME counts from boot and does not wake the device. The first fire comes
            // one period from now, and later fires come every period after that.
            alarm.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + timeAlarm, timeAlarm, pendingIntent);
            setBootReceiverEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MyAlarmReceiver.class);
        intent.setAction("ACTION_ALARM_NOTIFICATION");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, INDEX, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (alarm != null) {
            alarm.cancel(pendingIntent);
            setBootReceiverEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        }
    }

    private static void setBootReceiverEnabled(Context context, int newstate) {
        ComponentName receiver = new ComponentName(context, MyAlarmReceiver.class);
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the app process alive while the component state changes.
        pm.setComponentEnabledSetting(receiver, newstate, PackageManager.DONT_KILL_APP);
    }
}
