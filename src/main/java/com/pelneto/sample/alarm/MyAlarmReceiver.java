/*
 * Handles the alarm broadcast by choosing one stored word and showing it, either as a system
 * notification or through OverlayVocabularyService. A word is shown only when the current time
 * falls strictly between the stored start and end times. showNotification reads the time window
 * and display preferences, getTopicNotification picks a word from the list that
 * getTopicsNotification loads from Application.database, and sendNotification builds the
 * notification. In sequential mode, a position saved in preferences carries across broadcasts, so
 * successive alarms walk through the list in order.
 */
package com.pelneto.sample.alarm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.pelneto.sample.Application;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.evernote.Foreground;
import com.pelneto.sample.evernote.OverlayVocabularyService;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.detail.DetailActivity;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MyAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked for null before equals, so a broadcast with no action is ignored
        // instead of throwing. Only the action that AlarmUtils sets leads to a notification.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("ACTION_ALARM_NOTIFICATION")) {
                showNotification(context);
            }
        }
    }

    public void showNotification(Context context) {
        // These calls run on every matching broadcast, before the time-window check, so they
        // happen even when no word is shown.
        CommonUtil.readFileInternalStorage(context);
        CommonUtil.writeFileExternalStorage("\n" + new Date().toString());
        // Each Calendar keeps today's date and the current seconds and milliseconds; only the hour
        // and minute are replaced. "8:00" therefore becomes today at 08:00 plus the seconds of the
        // moment the Calendar was created.
        Calendar calendarStart = Calendar.getInstance();
        String timeStart[] = SharePreUtils.getTimeStartVoca(context).split(":");
        calendarStart.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeStart[0]));
        calendarStart.set(Calendar.MINUTE, Integer.parseInt(timeStart[1]));
        Calendar calendarEnd = Calendar.getInstance();
        String timeEnd[] = SharePreUtils.getTimeEndVoca(context).split(":");
        calendarEnd.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeEnd[0]));
        calendarEnd.set(Calendar.MINUTE, Integer.parseInt(timeEnd[1]));

        Calendar currentTime = Calendar.getInstance();
        int compareStart = currentTime.compareTo(calendarStart);
        int compareEnd = currentTime.compareTo(calendarEnd);
        Log.e("Lina compare", compareStart + " - " + compareEnd);
        // Calendar.compareTo returns -1, 0 or 1, so this condition means start < now < end. Both
        // bounds use today's date, so a window like 22:00 to 06:00 never matches.
        if (compareStart == 1 && compareEnd == -1) {
            Vocabulary vocabulary = getTopicNotification(context);
            if (vocabulary != null) {
                Log.e("Lina_topic", vocabulary.id + " - " + vocabulary.name);
                // typeShow false always sends a notification. When true, the overlay is used only
                // while the app is in the background; otherwise it falls back to a notification.
                boolean typeShow = SharePreUtils.getTypeNotificationVoca(context);
                boolean isShow = SharePreUtils.isShowNotificationVoca(context);
                if (isShow) {
                    if (!typeShow) {
                        sendNotification(context, vocabulary);
                    } else {
                        Log.e("Lina ","1");
                        boolean isBackground = Foreground.get().isBackground();
                        Log.e("Lina ","2");
                        if (isBackground) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Without overlay permission, this opens the permission screen for
                                // this package and shows no word for this alarm.
                                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                                // receiver's context.
                                if (!Settings.canDrawOverlays(context)) {
                                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(myIntent);
                                } else {
                                    Log.e("Lina ","3");
                                    // A running overlay service is stopped first, so the start
                                    // below creates it again with the new word.
                                    if (isMyServiceRunning(context, OverlayVocabularyService.class)) {
                                        Intent i = new Intent();
                                        i.setClass(context, OverlayVocabularyService.class);
                                        context.stopService(i);
                                    }
                                    Intent i = new Intent();
                                    // The whole Vocabulary goes to the service as an extra under
                                    // MyConstant.TOPIC.
                                    i.putExtra(MyConstant.TOPIC, vocabulary);
                                    i.setClass(context, OverlayVocabularyService.class);
                                    context.startService(i);
                                }
                            } else {
                                // Before API 23 there is no runtime overlay permission, so the
                                // service is restarted directly, as in the branch above.
                                Log.e("Lina ","3");
                                if (isMyServiceRunning(context, OverlayVocabularyService.class)) {
                                    Intent i = new Intent();
                                    i.setClass(context, OverlayVocabularyService.class);
                                    context.stopService(i);
                                }
                                Intent i = new Intent();
                                i.putExtra(MyConstant.TOPIC, vocabulary);
                                i.setClass(context, OverlayVocabularyService.class);
                                context.startService(i);
                            }
                        } else {
                            sendNotification(context, vocabulary);
                        }
                    }
                }
            }
        }
    }

    private void sendNotification(Context context, Vocabulary vocabulary) {
        // Pronunciation is appended only when present. Name "cat" with spell "kæt" gives the title
        // "cat /kæt/".
        String spell = "";
        if (vocabulary.spell != null && !vocabulary.spell.isEmpty()) {
            spell = " /" + vocabulary.spell + "/";
        }
        Intent intent = new Intent(context, DetailActivity.class);
        Log.e("Lina id", vocabulary.id + "");
        intent.putExtra(MyConstant.TOPIC_ID, vocabulary.id);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Intent equality ignores extras. A distinct action per call keeps each PendingIntent
        // separate, so each one carries its own TOPIC_ID.
        intent.setAction(Long.toString(System.currentTimeMillis())); // metodo para solucionar conflictos entre intents
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is whole seconds since the epoch, modulo Integer.MAX_VALUE. Two
        // notifications in the same second share an id, so the second replaces the first.
        int notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // All words use one fixed channel id; the channel's display name is the current word's
            // name.
            String NOTIFICATION_CHANNEL_ID = "default";

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, vocabulary.name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setShowBadge(true);
            if (nm != null) {
                nm.createNotificationChannel(notificationChannel);
            }
            Notification notification;
            Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
            notification = builder.setContentTitle(vocabulary.name + spell)
                    .setContentText(vocabulary.getCorrectMean())
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(context, android.R.color.transparent))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_main))
                    .setAutoCancel(true)
                    .setContentIntent(pIntent)
                    .build();
            if (nm != null) {
                nm.notify(notificationId, notification);
            }

        } else {
            // Before API 26 there are no channels, so the light colour and its on/off timing of
            // 3000 ms are set on the builder instead.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(vocabulary.name + spell)
                    .setContentText(vocabulary.getCorrectMean())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_main))
                    .setAutoCancel(true)
                    .setColor(context.getResources().getColor(android.R.color.transparent))
                    .setContentIntent(pIntent)
                    .setLights(Color.BLUE, 3000, 3000);
            if (nm != null) {
                nm.notify(notificationId, builder.build());

            }
        }

    }

    /**
     * Matches running services by fully qualified class name and returns true on the first match.
     */
    private boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads words from MyWord whose group in catelog has learn = 1. Unless the "by heart"
     * preference is set, only rows with favourite = 1 are included. There is no ORDER BY, so list
     * positions follow the order in which SQLite returns rows.
     */
    private List<Vocabulary> getTopicsNotification(Context context) {
        List<Vocabulary> topics = new ArrayList<Vocabulary>();
        String sql;
        if (SharePreUtils.isWordByHeartVoca(context)) {
            sql = "select b.* from catelog a, MyWord b where a.id = b.groupID and a.learn = 1";
        } else {
            sql = "select b.* from catelog a, MyWord b where a.id = b.groupID and a.learn = 1 and favourite = 1";
        }
        Cursor cs = Application.database.rawQuery(sql, null);
        while (cs.moveToNext()) {
            int id = cs.getInt(cs.getColumnIndex("id"));
            String name = cs.getString(cs.getColumnIndex("name"));
            String mean = cs.getString(cs.getColumnIndex("mean"));
            String yourMean = cs.getString(cs.getColumnIndex("your_mean"));
            String spell = cs.getString(cs.getColumnIndex("spell"));
            int groupID = cs.getInt(cs.getColumnIndex("groupID"));
            String example1 = cs.getString(cs.getColumnIndex("example1"));
            String mean_example1 = cs.getString(cs.getColumnIndex("mean_example1"));
            String example2 = cs.getString(cs.getColumnIndex("example2"));
            String mean_example2 = cs.getString(cs.getColumnIndex("mean_example2"));
            String image = cs.getString(cs.getColumnIndex("image"));
            int category = cs.getInt(cs.getColumnIndex("category"));
            // Any positive stored value counts as favourite.
            boolean favourite = cs.getInt(cs.getColumnIndex("favourite")) > 0;
            topics.add(new Vocabulary(id, name, mean, yourMean, spell, groupID, example1, mean_example1, example2, mean_example2, favourite, image, category));
        }
        cs.close();

        return topics;
    }

    /**
     * Returns null when no word qualifies, and showNotification then shows nothing.
     */
    private Vocabulary getTopicNotification(Context context) {
        Vocabulary vocabulary = null;
        List<Vocabulary> vocabularies = getTopicsNotification(context);
        if (vocabularies.size() > 0) {
            int index = SharePreUtils.getIndexNotificationQuote(context);
            boolean randomTopic = SharePreUtils.isShowWordRandomVoca(context);
            if (randomTopic) {
                // Random mode picks uniformly and leaves the saved sequential position unchanged.
                vocabulary = vocabularies.get(new Random().nextInt(vocabularies.size()));
            } else {
                // The stored value is the next position. With size 3 and a stored 2, it returns
                // item 2 and stores 3. The next call sees 3, returns item 0 and stores 1.
                if (index < vocabularies.size()) {
                    vocabulary = vocabularies.get(index);
                    index++;
                    SharePreUtils.saveIndexNotificationQuote(context, index);
                } else {
                    // Also covers a saved position past the end, for example after the list has
                    // shrunk.
                    vocabulary = vocabularies.get(0);
                    SharePreUtils.saveIndexNotificationQuote(context, 1);
                }
            }
        }
        return vocabulary;
    }
}
