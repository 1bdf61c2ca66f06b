/*
 * Drives the conversation lesson list, the lesson search, the lesson detail and the
 * downloaded-files screens under Robolectric against a StubServer started per test. It reuses
 * GrammarActivityTest's static helpers to open screens and read rows. detail builds the intent a
 * lesson row sends, with a Lesson parcelable and its from-type, and the detail tests pass it
 * straight to DetailLessonActivity. After waiting for the asynchronous loads, the tests check
 * these results against names("lessons"): counts and titles, the saved list, the page written to
 * internal storage, the shown sound duration and play icon, and the content URI for the downloaded
 * sound.
 */
package com.pelneto.sample.lessons;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.Wait;
import com.pelneto.sample.asyntask.CountLessonTask;
import com.pelneto.sample.model.Lesson;
import com.pelneto.sample.ui.file_download.FileDownloadActivity;
import com.pelneto.sample.ui.lesson.LessonActivity;
import com.pelneto.sample.ui.lesson.SearchLessonActivity;
import com.pelneto.sample.ui.lesson_detail.DetailLessonActivity;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.pelneto.sample.utils.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stubserver.StubServer;

import static com.pelneto.sample.lessons.GrammarActivityTest.count;
import static com.pelneto.sample.lessons.GrammarActivityTest.list;
import static com.pelneto.sample.lessons.GrammarActivityTest.names;
import static com.pelneto.sample.lessons.GrammarActivityTest.open;
import static com.pelneto.sample.lessons.GrammarActivityTest.row;
import static com.pelneto.sample.lessons.GrammarActivityTest.search;
import static com.pelneto.sample.lessons.GrammarActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conversation lessons (job 9) and the lesson detail screen (job 6). */
@RunWith(RobolectricTestRunner.class)
public class LessonScreensTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The first conversation lesson of the stand-in, as LessonActivity hands it on. */
    private static Intent detail(String content, int fromType) throws Exception {
        // Only id, name, author, content and sound are set. content selects the page to load, so a
        // name absent from the data exercises the error path.
        Lesson lesson = new Lesson();
        lesson.id = 1;
        lesson.name = names("lessons").get(0);
        lesson.author = "Admin";
        lesson.content = content;
        lesson.sound = "sound_1";
        Bundle bundle = new Bundle();
        bundle.putParcelable(MyConstant.TOPIC, lesson);
        bundle.putInt(MyConstant.IS_FROM_TYPE, fromType);
        // putExtras copies the bundle's entries into the intent, so the detail screen reads TOPIC
        // and IS_FROM_TYPE as top-level extras.
        return new Intent(RuntimeEnvironment.getApplication(), DetailLessonActivity.class).putExtras(bundle);
    }

    @Test
    public void conversationCountListAndSavedLessons() throws Exception {
        List<String> all = names("lessons");
        // The one-element array lets the anonymous callback store its result, and -1 means not yet
        // called, because 0 is a valid count.
        final int[] counted = {-1};
        new CountLessonTask(new CountLessonTask.CallBackTask() {
            @Override
            public void value(int count) {
                counted[0] = count;
            }
        }).execute();
        Wait.until(() -> counted[0] >= 0);
        // The task's count must match the number of lesson names exactly.
        assertEquals(all.size(), counted[0]);

        // With every lesson on page 1, next is disabled and page 1 is what gets saved.
        LessonActivity activity = open(LessonActivity.class, 0, "current_page", 1);
        Wait.until(() -> count(activity) > 0);
        assertEquals(all.size(), count(activity));
        assertEquals(title(all.get(0)), row(activity, 0));
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        assertEquals(1, SharePreUtils.getCurrentPageLesson(activity));

        // Called only for its layout pass, so the first row has a holder to click.
        row(activity, 0);
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MyConstant.FROM_LESSON, shadowOf(activity).getNextStartedActivity().getIntExtra("is_from_type", -9));

        // type 6 from the lesson sheet's "saved" row: none on a first start, then the one starred
        assertEquals(0, count(open(LessonActivity.class, 6, "current_page", 1)));
        // The star click saves the lesson built by detail, which carries the first lesson's name,
        // so it becomes the only saved row.
        Robolectric.buildActivity(DetailLessonActivity.class, detail("lesson_1", MyConstant.FROM_LESSON)).setup().get()
                .findViewById(R.id.btnFloatingButton).performClick();
        LessonActivity saved = open(LessonActivity.class, 6, "current_page", 1);
        assertEquals(1, count(saved));
        assertEquals(title(all.get(0)), row(saved, 0));
    }

    @Test
    public void searchLessonScreenStartsEmptyAndFindsByName() throws Exception {
        // With type_data 6 this screen loads nothing until a search runs.
        SearchLessonActivity activity = open(SearchLessonActivity.class, 6, null, 0);
        assertEquals(0, count(activity));
        // The query is upper case and the expected count uses lower-case containment, so the
        // search must ignore case: two names containing "at the" mean two rows.
        search(activity, "AT THE");
        Wait.until(() -> count(activity) > 0);
        long expected = names("lessons").stream().filter(n -> n.toLowerCase().contains("at the")).count();
        assertEquals(expected, count(activity));
        assertTrue(row(activity, 0).toLowerCase().contains("at the"));
    }

    @Test
    public void detailShowsTheLessonPageAtTheChosenFontSize() throws Exception {
        // Size 18 is saved before the screen starts, so the page written for the WebView must use
        // 18.0pt and must not contain 14.0pt.
        SharePreUtils.saveSizeFont(RuntimeEnvironment.getApplication(), 18);
        DetailLessonActivity activity = Robolectric.buildActivity(DetailLessonActivity.class, detail("lesson_1", MyConstant.FROM_LESSON)).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The page is written and loaded asynchronously, so wait until the WebView reports a
        // loaded URL.
        Wait.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file://" + CommonUtil.getLessonInternalPath(activity), url);
        String page = new String(Files.readAllBytes(Paths.get(url.substring(7))), StandardCharsets.UTF_8);
        assertTrue(page.contains(names("lessons").get(0)));
        assertTrue(page.contains("18.0pt"));
        assertFalse(page.contains("14.0pt"));
    }

    @Test
    public void aMissingPageShowsTheRetryButton() throws Exception {
        // Loading a content name that the data lacks must show the retry button and leave the
        // WebView with nothing loaded.
        DetailLessonActivity activity = Robolectric.buildActivity(DetailLessonActivity.class, detail("no_such_page", MyConstant.FROM_LESSON)).setup().get();
        View retry = activity.findViewById(R.id.btn_error_content);
        Wait.until(() -> retry.getVisibility() == View.VISIBLE);
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theSoundIsDownloadedPlayedListedAndOpened() throws Exception {
        // named as the drawer's lesson rows name theirs: the title with '_' for spaces, then the id
        String file = names("lessons").get(0).replace(" ", "_") + "1.mp3";
        // The external path depends on both the file name and the from-type.
        String path = CommonUtil.getLessonExternalPath(file, MyConstant.FROM_LESSON);
        // Registers a 65000 ms duration for this path with Robolectric's MediaPlayer shadow, which
        // otherwise has no media info for that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(65000, 0));
        DetailLessonActivity activity = Robolectric.buildActivity(DetailLessonActivity.class, detail("lesson_1", MyConstant.FROM_LESSON)).setup().get();
        // Once the sound layout shows, the downloaded file must have content and the end time must
        // read 65000 ms as formatted by Utilities.
        Wait.until(() -> activity.findViewById(R.id.layout_sound).getVisibility() == View.VISIBLE);
        assertTrue(new File(path).length() > 0);
        assertEquals(new Utilities().milliSecondsToTimer(65000), ((TextView) activity.findViewById(R.id.txtEndTime)).getText().toString());
        ImageView play = activity.findViewById(R.id.imgPlay);
        play.performClick();
        // A play click must switch the icon to the platform pause drawable.
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // The sound is the only file downloaded in this test, so the list holds exactly that one
        // name.
        FileDownloadActivity files = Robolectric.buildActivity(FileDownloadActivity.class, new Intent()).setup().get();
        ListView list = files.findViewById(R.id.list_file);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(file, list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Tapping the entry opens it with ACTION_VIEW through a FileProvider content URI under the
        // lessons path.
        assertEquals("content://com.pelneto.sample.fileprovider/lessons/" + file, view.getData().toString());
    }
}
