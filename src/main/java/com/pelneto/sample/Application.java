/*
 * Sets up process-wide state once when the app starts. It starts the Firebase (unless the build
 * flavor name contains "vkey"), Fresco, Crashlytics and foreground-tracking libraries, then resets
 * the local database when the stored version code differs from the running one. It opens that
 * database into the shared static field and starts looping background audio (unless the flavor
 * contains "sach_giai"). MyLifecycleHandler reports foreground changes back here, so the audio can
 * be paused and its position saved for the next start.
 */
package com.pelneto.sample;

import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.pelneto.sample.alarm.AlarmUtils;
import com.pelneto.sample.evernote.Foreground;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.CopyAssestToData;
import com.pelneto.sample.utils.SharePreUtils;

import io.fabric.sdk.android.Fabric;
import io.hypertrack.smart_scheduler.SmartScheduler;

public class Application extends MultiDexApplication implements MyLifecycleHandler.MyLifecleHandlerListener {
    /**
     * Shared handle opened in onCreate; any code reading it before onCreate finishes sees null.
     */
    public static SQLiteDatabase database;
    public static MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!BuildConfig.FLAVOR.contains("vkey")) {
            FirebaseApp.initializeApp(this);
        }
        Fresco.initialize(this);
        Fabric.with(this, new Crashlytics());
        Foreground.init(this);
        // A changed version code, upgrade or downgrade, marks an update and deletes the database
        // file, so the copy step below starts from a fresh file.
        int oldVersionCode = SharePreUtils.getVersionCode(this);
        int newVersion = CommonUtil.getVersionCode(this);
        if (oldVersionCode != newVersion) {
            SharePreUtils.saveVersionCode(this, newVersion);
            SharePreUtils.setUpdateVersion(this, true);
            deleteDatabase(CopyAssestToData.DATABASE_NAME);
        }
        Log.e("Devlog ", "versionCode: " + newVersion);
        // The database copy must run before openOrCreateDatabase, or an empty database would be
        // created under that name instead.
        new CopyAssestToData(this);
        database = openOrCreateDatabase(CopyAssestToData.DATABASE_NAME, MODE_PRIVATE, null);
        registerActivityLifecycleCallbacks(new MyLifecycleHandler(this));

        if (!BuildConfig.FLAVOR.contains("sach_giai")) {
//            update flavor sach giai ko co autio
            initMediaPlayer();
            // The player is left paused right after start; playback resumes elsewhere.
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

        CommonUtil.subscribeFCM(SharePreUtils.isSubscribe(this));


        if (SharePreUtils.isShowNotificationVoca(this)) {
            AlarmUtils.create(this);
        }
        Log.e("Devlog tt", "" + SmartScheduler.getInstance(this).contains(1));  //check alarm exist
    }

    @Override
    public void isApplicationIsVisible(boolean visible) {
    }

    @Override
    public void isApplicationIsInForeground(boolean foreground) {
        // Only the transition to background matters: pause, then persist the position so
        // initMediaPlayer can seek back to it later.
        if (!foreground) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.pause();
                    SharePreUtils.saveCurrentPosition(this, mediaPlayer.getCurrentPosition());
                } catch (Exception e) {
                    Log.e("Devlog LOI", e.toString());
                }
            }

        }
    }

    /**
     * Any failure is swallowed, leaving mediaPlayer as it was, which is why callers check it for
     * null.
     */
    private void initMediaPlayer() {
//         init mediaplayer
        try {
            mediaPlayer = MediaPlayer.create(this, 0);
            mediaPlayer.setLooping(true);
            mediaPlayer.seekTo(SharePreUtils.getCurrentPosition(this));
            mediaPlayer.start();
        } catch (Exception ignored) {
            // ignore
        }
    }
}
