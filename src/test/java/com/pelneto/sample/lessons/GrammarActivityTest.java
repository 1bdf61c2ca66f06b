/*
 * Runs the grammar list screen under Robolectric against a StubServer started before and stopped
 * after each test, so every fetch the screen makes is answered from the TSV files under
 * stubs/server/data. The static helpers are shared with LessonScreensTest. names reads the
 * expected titles. open builds a screen with type_data and an optional int extra. count and row
 * read its RecyclerView, and search drives the search box. Each test waits with Wait.until for the
 * asynchronous loads, then compares shown titles with the data passed through title.
 */
package com.pelneto.sample.lessons;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.Wait;
import com.pelneto.sample.ui.grammar.GrammarActivity;
import com.pelneto.sample.ui.lesson_detail.DetailLessonActivity;
import com.pelneto.sample.utils.SharePreUtils;

import org.apache.commons.lang3.text.WordUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The grammar list as the home screen's grammar sheet opens it (job 5). */
@RunWith(RobolectricTestRunner.class)
public class GrammarActivityTest {
    /**
     * A new server is started for every test, so no test sees server state left by another.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The lesson names the stand-in holds in data/NAME.tsv, in order. */
    static List<String> names(String dataset) throws Exception {
        List<String> names = new ArrayList<>();
        // The path is relative to the directory the tests run from, and the file is read whole as
        // UTF-8.
        for (String line : Files.readAllLines(Paths.get("stubs/server/data/" + dataset + ".tsv"), StandardCharsets.UTF_8)) {
            // Blank and '#' lines are skipped, and every other line needs at least two
            // tab-separated columns or split(...)[1] throws ArrayIndexOutOfBoundsException.
            if (!line.trim().isEmpty() && !line.startsWith("#")) names.add(line.split("\t")[1]);
        }
        // The first kept line is dropped, so three kept lines give two names; a file with no kept
        // lines makes subList(1, 0) throw.
        return names.subList(1, names.size());
    }

    /**
     * type_data is always set, and the second extra only when its key is non-null; setup() takes
     * the screen through create, start and resume, so its first load has already begun when the
     * caller starts waiting.
     */
    static <T extends Activity> T open(Class<T> screen, int typeData, String extra, int value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type_data", typeData);
        if (extra != null) intent.putExtra(extra, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rc_lesson);
    }

    /**
     * Counts adapter items, not laid-out views, so it needs no layout pass.
     */
    static int count(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    /** The title the row at pos shows. */
    static String row(Activity activity, int pos) {
        RecyclerView list = list(activity);
        // A RecyclerView only creates holders for rows it has laid out, so it is measured and laid
        // out at 480 by 4000 pixels first; without this, findViewHolderForAdapterPosition returns
        // null for a row never shown.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // A row beyond what fits in 4000 pixels still has no holder, and this line then throws
        // NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.txtTitle)).getText().toString();
    }

    static String title(String name) {
        // Trims the name and upper-cases the first letter of each word, so " past simple" becomes
        // "Past Simple".
        return WordUtils.capitalize(name.trim());
    }

    static void search(Activity activity, String query) {
        EditText box = activity.findViewById(R.id.edt_search);
        box.setText(query);
        // Sends IME_ACTION_SEARCH as the keyboard's search key would, so the listener the screen
        // set with setOnEditorActionListener runs.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void pagesOfTwentyMoveWhileThereIsANextPageAndTheReachedPageIsContinued() throws Exception {
        List<String> all = names("grammar");
        GrammarActivity activity = open(GrammarActivity.class, 0, null, 0);
        // A full first page is 20 rows; the data must hold more than 20 and at most 40 names,
        // since the second page must show all.size() - 20 rows and disable next.
        Wait.until(() -> count(activity) == 20);
        assertEquals(title(all.get(0)), row(activity, 0));
        View next = activity.findViewById(R.id.btn_next);
        assertTrue(next.isEnabled());
        assertFalse(activity.findViewById(R.id.btn_previous).isEnabled());

        next.performClick();
        Wait.until(() -> count(activity) == all.size() - 20);
        assertEquals(title(all.get(20)), row(activity, 0));
        assertFalse(next.isEnabled());
        assertTrue(activity.findViewById(R.id.btn_previous).isEnabled());
        // The page reached is saved to preferences as 2, and the screen opened next reads it back
        // through the current_page extra.
        assertEquals(2, SharePreUtils.getCurrentPageGrammar(activity));

        // type_data 3 with current_page 2 must show the second page again, with its first row and
        // a label built from R.string.lesson_page with 2.
        GrammarActivity again = open(GrammarActivity.class, 3, "current_page", SharePreUtils.getCurrentPageGrammar(activity));
        Wait.until(() -> count(again) > 0);
        assertEquals(title(all.get(20)), row(again, 0));
        assertEquals(activity.getString(R.string.lesson_page, 2), ((TextView) again.findViewById(R.id.txt_page)).getText().toString());
    }

    @Test
    public void newLessonsAreThoseAfterTheOldTotal() throws Exception {
        List<String> all = names("grammar");
        // the sheet saves the fetched total, then opens the screen with the difference
        SharePreUtils.saveTotalEnglishGrammarLesson(RuntimeEnvironment.getApplication(), all.size());
        // The total is saved first and the screen is then opened with type_data 1 and count_update
        // 2. It must show only the last two names (with 30 names, indexes 28 and 29) and hide the
        // page controls.
        GrammarActivity activity = open(GrammarActivity.class, 1, "count_update", 2);
        Wait.until(() -> count(activity) > 0);
        assertEquals(2, count(activity));
        assertEquals(title(all.get(all.size() - 2)), row(activity, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_page).getVisibility());
    }

    @Test
    public void searchBoxAsksTheServiceAndFindsLessonsOfAnyPage() throws Exception {
        // Index 22 lies on the second page, so a match shows the search is not limited to the 20
        // rows already loaded; searching in lower case checks that case is ignored.
        String wanted = names("grammar").get(22);
        GrammarActivity activity = open(GrammarActivity.class, 0, null, 0);
        Wait.until(() -> count(activity) == 20);
        search(activity, wanted.toLowerCase());
        Wait.until(() -> count(activity) > 0 && row(activity, 0).equals(title(wanted)));
    }

    @Test
    public void aLessonSavedInTheDetailScreenIsInTheSavedListUntilUnsaved() throws Exception {
        String fifth = names("grammar").get(4);
        // The saved list is counted before saving, so the later checks hold whatever it starts
        // with.
        int before = count(open(GrammarActivity.class, 5, null, 0));
        GrammarActivity activity = open(GrammarActivity.class, 0, null, 0);
        Wait.until(() -> count(activity) > 0);
        // Called only for its layout pass, so the holder at position 4 exists before the click.
        row(activity, 4);
        list(activity).findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailLessonActivity.class.getName(), detail.getComponent().getClassName());
        // -9 is only the default returned when the extra is absent, so a missing is_from_type
        // fails the check.
        assertEquals(MyConstant.FROM_GRAMMAR, detail.getIntExtra("is_from_type", -9));

        DetailLessonActivity lesson = Robolectric.buildActivity(DetailLessonActivity.class, detail).setup().get();
        View save = lesson.findViewById(R.id.btnFloatingButton);
        // The first click saves the lesson, so the saved list grows by one and shows that lesson
        // first.
        save.performClick();
        GrammarActivity saved = open(GrammarActivity.class, 5, null, 0);
        assertEquals(before + 1, count(saved));
        assertEquals(title(fifth), row(saved, 0));

        // A second click on the same button removes it, and the count returns to its starting
        // value.
        save.performClick();
        assertEquals(before, count(open(GrammarActivity.class, 5, null, 0)));
    }
}
