/*
 * Checks Application's start-up work on the bundled SQLite database and the reminder. Robolectric
 * runs onCreate before the test, and the test calls it again after closing the static
 * Application.database to act out a restart. With the same saved version code the file is kept, so
 * an emptied MyWord stays empty and an enabled reminder gets scheduled. With a different code the
 * bundled copy returns and the current code is saved again.
 */
package com.pelneto.sample.settings;

import android.app.AlarmManager;
import android.content.Context;
import android.database.DatabaseUtils;

import com.pelneto.sample.Application;
import com.pelneto.sample.BuildConfig;
import com.pelneto.sample.utils.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Counts rows in MyWord, the table both restart checks look at.
     */
    private static long words() {
        return DatabaseUtils.queryNumEntries(Application.database, "MyWord");
    }

    @Test
    public void startOpensBundledDatabaseAndCopiesItAgainOnlyWhenTheVersionCodeChanges() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(Application.database.isOpen());
        assertTrue(words() > 0);
        assertTrue(DatabaseUtils.queryNumEntries(Application.database, "catelog") > 0);
        assertEquals(BuildConfig.VERSION_CODE, SharePreUtils.getVersionCode(app));
        // On a first start with the reminder off, no alarm is scheduled.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        // the user's changes survive a restart of the same version, and the reminder comes back
        Application.database.execSQL("delete from MyWord");
        SharePreUtils.setShowNotificationVoca(app, true);
        // The static handle is closed before onCreate, which opens the database again.
        Application.database.close();
        app.onCreate();
        assertEquals(0, words());
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        // an update (another version code) deletes the file and copies the bundled one again
        SharePreUtils.saveVersionCode(app, BuildConfig.VERSION_CODE - 1);
        Application.database.close();
        app.onCreate();
        assertTrue(words() > 0);
        assertEquals(BuildConfig.VERSION_CODE, SharePreUtils.getVersionCode(app));
    }
}
