/*
 * Static helpers shared across screens, with one piece of state: a ToneGenerator created on the
 * first sound and then reused. The file helpers work in two places: the app's private folder holds
 * the current lesson page and the log that is read, while external storage holds downloaded
 * lessons, saved images and the log that is appended to. Most helpers turn failure into a return
 * value (0, "", false or a toast), so callers never see the exception.
 */
package com.pelneto.sample.utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelneto.sample.BuildConfig;
import com.pelneto.sample.MyConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

/**
 * Shared helpers: permissions, files, network state, sounds and small intents.
 */
public class CommonUtil {
    /**
     * One name is used in two folders: the reader opens it under getFilesDir() and the appender
     * writes it under MyConstant.FOlDER_PATH.
     */
    private static final String LOG_FILE = "log.txt";
    /**
     * Created by playMusic on first use and kept for the life of the process, so each answer does
     * not build a new generator.
     */
    private static ToneGenerator tone;

    public static int getVersionCode(Context context) {
        try {
            // 0 when the package manager cannot find this package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * News arrive through the FCM topic BuildConfig.NEWS while subscribed.
     */
    public static void subscribeFCM(boolean subscribe) {
        if (subscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic(BuildConfig.NEWS);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(BuildConfig.NEWS);
        }
    }

    /**
     * Asks for the storage permissions when writing is not granted yet; the answer comes to the
     * activity's onRequestPermissionsResult with MyConstant.REQUEST_EXTERNAL_STORAGE.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only PERMISSIONS_STORAGE[1] decides whether to ask; when that entry is granted, nothing
        // is requested.
        if (ContextCompat.checkSelfPermission(activity, MyConstant.PERMISSIONS_STORAGE[1]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, MyConstant.PERMISSIONS_STORAGE, MyConstant.REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * GRANTED; DENIED when the system would still show its request (the user can be told why);
     * BLOCKED_OR_NEVER_ASKED otherwise, which only the app settings screen can change.
     */
    public static int getPermissionStatus(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return MyConstant.GRANTED;
        }
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // "don't ask again", which is why those two cases share the last status.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return MyConstant.DENIED;
        }
        return MyConstant.BLOCKED_OR_NEVER_ASKED;
    }

    public static void openSettingPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Number of images saved in the app's image folder.
     */
    public static int getCountSave() {
        // listFiles returns null when the folder is missing or unreadable, and that counts as 0.
        File[] files = new File(MyConstant.FOlDER_PATH_IMAGE).listFiles();
        return files == null ? 0 : files.length;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each test covers one empty case: no clipboard service, no clip, or a clip with no items;
        // all of them give "".
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
        // An item holding only a URI or an intent has null text, which also gives "".
        return item.getText() == null ? "" : item.getText().toString();
    }

    /**
     * A short beep for a right answer, a low one for a wrong answer.
     */
    public static void playMusic(Context context, boolean isCorrect) {
        try {
            if (tone == null) {
                // Volume 80 on ToneGenerator's 0–100 scale, played on the music stream.
                tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            tone.startTone(isCorrect ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_NACK, 200);
        } catch (RuntimeException e) {
            // no audio output: the answer is still shown by its colour
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // The flags parameter exists from API 24; FROM_HTML_MODE_LEGACY keeps the older parsing,
        // so both branches render the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Where a downloaded lesson file lives: type MyConstant.FROM_LESSON, FROM_GRAMMAR or
     * FROM_SPEAKING picks the folder under external storage.
     */
    public static String getLessonExternalPath(String fileName, int type) {
        // Every type other than grammar or speaking, FROM_LESSON included, falls back to the
        // lesson folder; e.g. FROM_SPEAKING with "a.html" gives <external storage>/<speaking
        // folder>/a.html.
        String folder = MyConstant.FOLDER_LESSON_NAME;
        if (type == MyConstant.FROM_GRAMMAR) {
            folder = MyConstant.FOLDER_ENGLISH_GRAMMAR_NAME;
        } else if (type == MyConstant.FROM_SPEAKING) {
            folder = MyConstant.FOLDER_ENGLISH_SPEAKING_NAME;
        }
        return Environment.getExternalStorageDirectory() + "/" + folder + "/" + fileName;
    }

    /**
     * The lesson page being shown: files/temp.html, where DownloadFileLesson downloads it.
     */
    public static String getLessonInternalPath(Context context) {
        return context.getFilesDir() + "/" + MyConstant.LESSON_NAME_TEMP;
    }

    /**
     * Replaces the lesson page (getLessonInternalPath) with the given content.
     */
    public static boolean writeToFile(Context context, String content) {
        // MODE_PRIVATE without append truncates the file, so the old page is replaced, and
        // try-with-resources closes the stream on every path.
        try (FileOutputStream out = context.openFileOutput(MyConstant.LESSON_NAME_TEMP, Context.MODE_PRIVATE)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager, no active network, or a network that is still connecting all give
        // false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sets the bitmap as the device wallpaper; false when that fails.
     */
    public static Boolean processBitmap(Context context, Bitmap bitmap) {
        try {
            // Any exception, I/O or permission alike, becomes false.
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the mail app with the subject filled in; the result comes back under requestCode.
     */
    public static void sendEmail(Activity activity, String subject, int requestCode) {
        // ACTION_SENDTO with a bare mailto: URI is matched only by mail apps; the chooser is
        // titled with the subject.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, subject), requestCode);
        } catch (ActivityNotFoundException e) {
            // With no mail app, the subject is shown as a toast instead.
            showToast(activity, subject);
        }
    }

    /**
     * Opens the app's store page, in the store app when there is one.
     */
    public static void onRating(Activity activity) {
        try {
            // The market: scheme opens the store app; without one, ActivityNotFoundException falls
            // back to the store's web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)));
        }
    }

    /**
     * The app's own debug log (files/log.txt), "" when there is none.
     */
    public static String readFileInternalStorage(Context context) {
        File file = new File(context.getFilesDir(), LOG_FILE);
        try (Scanner scanner = new Scanner(file, "UTF-8")) {
            // The \A delimiter makes the whole file one token, so an empty file gives "". A
            // missing file throws FileNotFoundException, which is an IOException and also gives
            // "".
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Appends a line to the debug log in the app's external folder; never throws.
     */
    public static void writeFileExternalStorage(String text) {
        // The true flag appends, and text is written exactly as given, so the caller supplies any
        // line break.
        try (FileWriter writer = new FileWriter(new File(MyConstant.FOlDER_PATH, LOG_FILE), true)) {
            writer.write(text);
        } catch (Exception e) {
            // no external storage: nothing is logged
        }
    }
}
