/*
 * Drives MainDrawerActivity's lesson list, its adapters, their downloads and their media players,
 * with StubServer serving the lesson audio. setUp points FOlDER_PATH at the external storage this
 * run sees and gives every shadow player a 65-second length, so preparing succeeds. tearDown
 * empties the lesson folder, restores the path and clears the strict-state flag. The helpers lay
 * out the list, open a row through its title, wait for download threads to end before idling the
 * main looper, and build the DataSource a row's saved audio should have. The tests check that a
 * late download reaches neither its row nor the shared player, that open rows rebind correctly
 * after scrolling, and that expanding a row again releases its earlier player.
 */
package com.pelneto.sample.drawer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.Wait;
import com.pelneto.sample.model.UnitLesson;
import com.pelneto.sample.ui.drawer.MainDrawerActivity;
import com.pelneto.sample.ui.drawer.TopicRecyclerAdapter;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The drawer screen of the sach_giai builds and its lesson lists, started directly. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * System property that makes shadow players throw on calls their state does not allow when set
     * to ASSERT; tearDown clears it as well, in case a test fails before clearing it itself.
     */
    private static final String STRICT = "robolectric.shadowMediaPlayer.invalidStateBehavior";
    private StubServer server;
    /**
     * The folder path from before setUp, restored in tearDown.
     */
    private String folder;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // the app folder as this run's process sees it, and back after the test
        folder = MyConstant.FOlDER_PATH;
        MyConstant.FOlDER_PATH = Environment.getExternalStorageDirectory() + "/" + MyConstant.FOLDER_NAME;
        // A length of 65000 ms with no preparation delay, for every data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
    }

    @After
    public void tearDown() {
        System.clearProperty(STRICT);
        // the tests that follow start with no lesson folder
        File lessons = new File(MyConstant.FOlDER_PATH, MyConstant.FOLDER_LESSON);
        // The files are deleted first because File.delete cannot remove a folder that is not
        // empty.
        if (lessons.exists()) for (File file : lessons.listFiles()) file.delete();
        lessons.delete();
        MyConstant.FOlDER_PATH = folder;
        server.stop();
    }

    /**
     * transcript repeats the title, so a bound row can be recognised by its transcript text;
     * unitID is also what audioOf appends to each file name.
     */
    static UnitLesson lesson(String title, String sound) {
        UnitLesson lesson = new UnitLesson();
        lesson.unitID = "l6u1a";
        lesson.title = title;
        lesson.titleTranslate = lesson.image = lesson.translate = lesson.answer = "";
        lesson.sound = sound;
        lesson.transcript = title;
        return lesson;
    }

    /** Lays the list out at once; what the downloads report waits for the next idle of the main looper. */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void open(RecyclerView list, int position) {
        layout(list);
        row(list, position).findViewById(R.id.layout_title).performClick();
    }

    /** Waits for the running downloads to end and delivers what they reported. */
    static void downloadsDone() throws Exception {
        // Download threads carry the "ThinDownloadManager-" name prefix; once none is alive,
        // idling the looper delivers the callbacks they posted.
        Wait.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("ThinDownloadManager-")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DataSource audioOf(String title) {
        // A row's audio file is its title with spaces made underscores, then the unit ID and
        // ".mp3", so "Row B" becomes "Row_Bl6u1a.mp3".
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(CommonUtil.getLessonExternalPath(title.replace(" ", "_") + "l6u1a.mp3", 0)));
    }

    @Test
    public void startsAndShowsTheSavedPart() throws Exception {
        // The saved part decides which lessons the screen loads; this part has one row.
        SharePreUtils.saveClassUnitLessonPart(RuntimeEnvironment.getApplication(), "l6u1a");
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        RecyclerView list = activity.findViewById(R.id.recycler);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("Listen and read", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
        // Lets the downloads the screen started finish before tearDown empties the folder.
        downloadsDone();
    }

    @Test
    public void openingARowWhileAnotherDownloadsKeepsItsOwnAudio() throws Exception {
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // All three rows name the same sound, but audioOf gives each title its own file.
        activity.recyclerAdapter.setDataSource(Arrays.asList(lesson("Row A", "sound_1"), lesson("Row B", "sound_1"), lesson("Row C", "sound_1")));
        // the players made here throw on a call their state does not allow, as a device's do
        System.setProperty(STRICT, "ASSERT");
        open(list, 0);
        View soundA = row(list, 0).findViewById(R.id.layout_sound);
        open(list, 1);
        // The flag covers only the two opens; the late callbacks are checked through the
        // assertions that follow.
        System.clearProperty(STRICT);
        // A's download reports after B opened: it reaches neither A's row nor the shared player
        downloadsDone();
        assertEquals(View.GONE, soundA.getVisibility());
        // A's download finished after B opened, yet the shared player still holds B's file.
        assertEquals(audioOf("Row B"), shadowOf(activity.recyclerAdapter.mediaPlayer).getDataSource());
        // B's audio is saved now, so B plays it at once while C's download runs
        open(list, 2);
        // Reopening B finds its saved file and plays it without waiting for C's download.
        open(list, 1);
        downloadsDone();
        assertEquals(audioOf("Row B"), shadowOf(activity.recyclerAdapter.mediaPlayer).getDataSource());
    }

    @Test
    public void anOpenRowShowsItsOwnContentAfterScrollingBack() {
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        final List<UnitLesson> lessons = new ArrayList<>();
        for (int i = 0; i < 30; i++) lessons.add(lesson("Lesson " + i, ""));
        activity.recyclerAdapter.setDataSource(lessons);
        // A second adapter over the same list, so both adapter kinds are checked with the same
        // rows.
        RecyclerView.Adapter<?> other = new TopicRecyclerAdapter(activity) {{
            items = lessons;
        }};
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(activity.recyclerAdapter, other)) {
            // Every pass starts with all rows collapsed.
            for (UnitLesson lesson : lessons) lesson.isExpand = false;
            list.setAdapter(adapter);
            open(list, 0);
            list.scrollToPosition(29);
            // Scrolling to row 29 and back, with a layout after each scroll, recycles row 0's
            // holder, so it must rebind both its expanded state and its transcript.
            layout(list);
            list.scrollToPosition(0);
            layout(list);
            View row = row(list, 0);
            assertEquals(View.VISIBLE, row.findViewById(R.id.layout_content).getVisibility());
            assertEquals("Lesson 0", ((TextView) row.findViewById(R.id.tv_transcript)).getText().toString());
        }
    }

    @Test
    public void expandingARowAgainReleasesItsEarlierPlayer() throws Exception {
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.setAdapter(new TopicRecyclerAdapter(activity) {{
            items.add(lesson("Row A", "sound_1"));
        }});
        open(list, 0);
        downloadsDone();
        Object holder = list.findViewHolderForAdapterPosition(0);
        // The row's player made on the first expand is read reflectively so its state can be
        // checked after the row is expanded again.
        MediaPlayer first = ReflectionHelpers.getField(holder, "mediaPlayer");
        // played, then the row is collapsed and expanded again
        row(list, 0).findViewById(R.id.imgPlay).performClick();
        open(list, 0);
        // Runs a second of posted work between collapsing the row and expanding it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(list, 0);
        downloadsDone();
        // END is the state a shadow player reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
