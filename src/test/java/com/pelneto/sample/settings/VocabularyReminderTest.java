/*
 * Fires the vocabulary reminder alarm at chosen local hours and checks what follows. Before each
 * test, one MyWord row becomes the only favourite, and its group the only learned one in catelog.
 * By-heart mode is off, notifications are on, and AlarmUtils.create schedules the alarm.
 * fireAlarmAt shifts the default time zone so the current instant reads as the wanted hour, fires
 * the scheduled alarm and drains the main looper; the after step restores the zone. The tests then
 * inspect posted notifications, started activities and started services.
 */
package com.pelneto.sample.settings;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.pelneto.sample.Application;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.alarm.AlarmUtils;
import com.pelneto.sample.evernote.OverlayVocabularyService;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.detail.DetailActivity;
import com.pelneto.sample.utils.SharePreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reminder as the app runs it: the alarm set by AlarmUtils fires MyAlarmReceiver (window 8:00-22:00 by default). */
@RunWith(RobolectricTestRunner.class)
public class VocabularyReminderTest {
    /**
     * Captured before any test runs, because fireAlarmAt replaces the process-wide default zone
     * and later tests would otherwise see a shifted clock.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context app;
    private int wordId;
    private String wordName;

    @Before
    public void oneFavouriteWordInALearnedGroup() {
        app = RuntimeEnvironment.getApplication();
        // Whichever row comes first is used; its id, name and group drive every check.
        Cursor c = Application.database.rawQuery("select id, name, groupID from MyWord limit 1", null);
        c.moveToFirst();
        wordId = c.getInt(0);
        wordName = c.getString(1);
        String group = c.getString(2);
        c.close();
        // The CASE marks only the picked word's group as learned and clears every other group.
        Application.database.execSQL("update catelog set learn = case when id = ? then 1 else 0 end", new Object[]{group});
        // Likewise, only the picked word stays a favourite.
        Application.database.execSQL("update MyWord set favourite = case when id = ? then 1 else 0 end", new Object[]{wordId});
        SharePreUtils.setWordByHeartVoca(app, false);
        SharePreUtils.setShowNotificationVoca(app, true);
        // Called after the preferences are set, so there is a scheduled alarm for fireAlarmAt to
        // fire.
        AlarmUtils.create(app);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the local clock (as Calendar sees it) to the start of the given hour. */
    private void fireAlarmAt(int hour) {
        // One day is 86 400 000 ms.
        long day = 24 * 3600 * 1000L;
        // Takes the gap between the wanted hour and the UTC time of day. Java's % can be negative,
        // so adding day and reducing again keeps the result in [0, day). For example, at 15:00 UTC
        // with hour 12 the first % gives -10 800 000, which becomes 75 600 000 (+21 h), and local
        // time reads 12:00.
        long offset = ((hour * 3600 * 1000L - System.currentTimeMillis() % day) % day + day) % day;
        // SimpleTimeZone has no daylight saving, so the computed offset applies unchanged; it is
        // below one day and fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Fires the first scheduled alarm, and idle() then runs the work it posted to the main
        // looper.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void alarmInsideTheWindowPostsTheWordWhoseTapOpensItsDetail() throws Exception {
        fireAlarmAt(12);
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        // Only the start is checked, since the title may add text after the word.
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE).startsWith(wordName));

        // Sending the PendingIntent acts as a tap and should start DetailActivity for the word.
        notification.contentIntent.send();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        // The detail screen shows the name trimmed.
        assertEquals(wordName.trim(), ((TextView) activity.findViewById(R.id.txt_name_word)).getText().toString());
    }

    @Test
    public void inOrderTheWordsFollowOnAfterTheLastOne() {
        // by heart: all the learned group's words, walked in order from the first
        SharePreUtils.setWordByHeartVoca(app, true);
        // The group's words sorted by id, which is the order the titles are expected to follow.
        Cursor c = Application.database.rawQuery("select name from MyWord where groupID = (select groupID from MyWord where id = ?) order by id", new String[]{wordId + ""});
        List<String> words = new ArrayList<>();
        while (c.moveToNext()) words.add(c.getString(0));
        c.close();
        assertTrue(words.size() >= 2);
        // Two rounds past the end check the wrap-around: with 3 words the expected titles are
        // words 0, 1, 2, 0, 1.
        for (int i = 0; i < words.size() + 2; i++) {
            // the notification id is the second, so clear the last one before the next alarm
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            fireAlarmAt(12);
            // get(0) is the new notification, since the earlier ones were cancelled just before.
            String title = notifications().get(0).extras.getString(Notification.EXTRA_TITLE);
            assertTrue(title, title.startsWith(words.get(i % words.size())));
        }
    }

    @Test
    public void alarmOutsideTheWindowPostsNothing() {
        // At 23:00, outside the window, the alarm must post no notification and start no service.
        fireAlarmAt(23);
        assertTrue(notifications().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void overlayKindInTheBackgroundShowsTheWordOverOtherApps() {
        SharePreUtils.setTypeNotificationVoca(app, true);
        // With the overlay kind chosen and permission granted, the word goes to
        // OverlayVocabularyService as the TOPIC parcelable instead of a notification.
        ShadowSettings.setCanDrawOverlays(true);
        fireAlarmAt(12);
        assertTrue(notifications().isEmpty());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OverlayVocabularyService.class.getName(), start.getComponent().getClassName());
        assertEquals(wordId, ((Vocabulary) start.getParcelableExtra(MyConstant.TOPIC)).id);

        ServiceController<OverlayVocabularyService> service =
                Robolectric.buildService(OverlayVocabularyService.class, start).create().startCommand(0, 1);
        // The views the service added to its window manager are read back through the Robolectric
        // shadow.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertEquals(1, views.size());
        View overlay = views.get(0);
        assertTrue(((TextView) overlay.findViewById(R.id.txt_overlay_word)).getText().toString().startsWith(wordName));
        // The detail button must start an activity with the word's id under TOPIC_ID, and the
        // service then stops itself.
        overlay.findViewById(R.id.btn_overlay_detail).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(wordId, detail.getIntExtra(MyConstant.TOPIC_ID, -1));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void overlayKindWithoutPermissionOpensThePermissionScreenInstead() {
        SharePreUtils.setTypeNotificationVoca(app, true);
        // Without overlay permission, the alarm must open the ACTION_MANAGE_OVERLAY_PERMISSION
        // screen and start no service.
        ShadowSettings.setCanDrawOverlays(false);
        fireAlarmAt(12);
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, screen.getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
