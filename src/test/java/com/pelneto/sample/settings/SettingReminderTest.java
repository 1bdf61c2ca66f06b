/*
 * Clicks the settings screen's reminder switch twice and checks that each state agrees in three
 * places: the saved preference, the alarm in AlarmManager, and the enabled state of
 * MyAlarmReceiver in the package manager. The first click turns all three on, with a repeating
 * alarm every 30 minutes aimed at the receiver. The second click turns all three off.
 */
package com.pelneto.sample.settings;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.pelneto.sample.R;
import com.pelneto.sample.alarm.MyAlarmReceiver;
import com.pelneto.sample.ui.setting.SettingActivity;
import com.pelneto.sample.utils.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingReminderTest {

    @Test
    public void reminderSwitchSchedulesTheAlarmAndCancelsIt() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The receiver's component name, used to read its enabled state from the package manager.
        ComponentName receiver = new ComponentName(activity, MyAlarmReceiver.class);
        View reminder = activity.findViewById(R.id.sw_reminder);

        reminder.performClick();
        assertTrue(SharePreUtils.isShowNotificationVoca(activity));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // 30 * 60 * 1000 gives 1 800 000 ms between repeats.
        assertEquals(30 * 60 * 1000L, alarm.interval); // the default interval, "0:30"
        assertEquals(MyAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                activity.getPackageManager().getComponentEnabledSetting(receiver));

        reminder.performClick();
        assertFalse(SharePreUtils.isShowNotificationVoca(activity));
        // Switching off cancels the alarm, so none is left scheduled, and the receiver is
        // disabled.
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                activity.getPackageManager().getComponentEnabledSetting(receiver));
    }
}
