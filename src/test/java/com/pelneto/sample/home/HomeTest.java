/*
 * Robolectric tests of the home screen as it is reached from the launcher. setUp starts a fresh
 * StubServer for every test, and tearDown stops it unless a test has already stopped it and
 * cleared the field. launch() builds the splash activity and follows the intent it started into
 * MainActivityFresco. card() then swipes the pager to a titled card, and sheet() returns the view
 * of the latest dialog. Expected counts and names are read by standIn from the tab-separated files
 * under stubs/server/data, so each assertion compares what the screen shows against those rows.
 */
package com.pelneto.sample.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.sample.Application;
import com.pelneto.sample.R;
import com.pelneto.sample.Wait;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.CategoryEnglishCrazy;
import com.pelneto.sample.ui.category.CategoryActivity;
import com.pelneto.sample.ui.fresco.MainActivityFresco;
import com.pelneto.sample.ui.grammar.GrammarActivity;
import com.pelneto.sample.ui.phrase.PhraseActivity;
import com.pelneto.sample.ui.setting.SettingActivity;
import com.pelneto.sample.ui.splash_screen.SplashScreenActivity;
import com.pelneto.sample.utils.SharePreUtils;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The order matters: card() uses indexOf as the pager position, so it must match the adapter's
     * page order, and a title missing from the list gives position -1.
     */
    static final List<String> CARDS = Arrays.asList("Grammar", "Sentence", "Phrase", "Conversation", "Vocabulary");
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        // The null check is needed because tests that stop the server themselves set the field to
        // null, so it is not stopped twice.
        if (server != null) server.stop();
    }

    /** Starts the launcher and the screen it opens. */
    static MainActivityFresco launch() {
        // setup() runs create, start and resume, and the splash is expected to have started home
        // and finished by then, which the next lines assert.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivityFresco.class.getName(), next.getComponent().getClassName());
        // Home is built from the splash's own intent, so any extras the splash put on it reach
        // MainActivityFresco.
        return Robolectric.buildActivity(MainActivityFresco.class, next).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Swipes to the card with this title and gives its view. */
    static View card(MainActivityFresco home, String title) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Passing false jumps straight to the page, and idling the main looper runs the posted
        // work that makes the pager attach its pages.
        pager.setCurrentItem(CARDS.indexOf(title), false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's children are not in adapter order and include neighbouring pages, so the
        // card is found by its title text rather than by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.txt_card_title).equals(title)) return pager.getChildAt(i);
        }
        throw new AssertionError("no card " + title);
    }

    static List<String[]> standIn(String table) throws Exception {
        // The path is resolved against the working directory, so the tests must run from the
        // module root; the first line of each file is a header and is skipped.
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/data", table + ".tsv"));
        List<String[]> rows = new ArrayList<>();
        // Blank lines and lines starting with # are skipped; for example, a header, three data
        // lines and one # line give three rows, each split on tabs.
        for (String line : lines.subList(1, lines.size())) if (!line.trim().isEmpty() && !line.startsWith("#")) rows.add(line.split("\t"));
        return rows;
    }

    /** The content of the sheet or dialog shown last. */
    static View sheet() {
        // If no dialog has been shown, getLatestDialog gives null and this throws a
        // NullPointerException.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String startedScreen(MainActivityFresco home) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // started screen, and it gives null when none is left.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensHomeWithFiveCards() {
        MainActivityFresco home = launch();
        // The adapter and the indicator row must both hold one entry per card.
        assertEquals(5, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(5, ((ViewGroup) home.findViewById(R.id.indicator)).getChildCount());
        for (String title : CARDS) {
            View card = card(home, title);
            assertFalse(text(card, R.id.txt_card_description).isEmpty());
            assertNotNull(((ImageView) card.findViewById(R.id.img_card_icon)).getDrawable());
        }
    }

    @Test
    public void consentDialogOnlyOnFirstStart() {
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.okBtn).performClick();
        assertFalse(consent.isShowing());
        // The second launch must show no new dialog, so the latest dialog is still the consent
        // dialog that was accepted.
        launch();
        assertEquals(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void grammarSheetShowsCountAndNewSinceSaved() throws Exception {
        // A saved total of 5 before launch makes the sheet report count - 5 new lessons; for
        // example, 23 rows give 18 new and pages "1/2".
        SharePreUtils.saveTotalEnglishGrammarLesson(RuntimeEnvironment.getApplication(), 5);
        final int count = standIn("grammar").size();
        MainActivityFresco home = launch();
        card(home, "Grammar").performClick();
        final View sheet = sheet();
        // The sheet fills in after loading, so Wait.until polls for the topic count; count is
        // final because the lambda captures it.
        Wait.until(() -> text(sheet, R.id.txt_count_topic).equals("" + count));
        assertEquals("" + (count - 5), text(sheet, R.id.txt_count_new));
        // pages of 20, the last one partly filled
        assertEquals("1/" + (int) Math.ceil(count / 20.0), text(sheet, R.id.txt_count_page));
        assertEquals("0", text(sheet, R.id.txt_count_save));
        // After opening, the saved total is overwritten with the new count, so the next start
        // would report no new lessons.
        assertEquals(count, SharePreUtils.getTotalEnglishGrammarLesson(home));
        // The update row opens GrammarActivity with type_data 1 and the number of new lessons as
        // count_update.
        sheet.findViewById(R.id.layout_update).performClick();
        Intent grammar = shadowOf(home).getNextStartedActivity();
        assertEquals(GrammarActivity.class.getName(), grammar.getComponent().getClassName());
        assertEquals(1, grammar.getIntExtra("type_data", -1));
        assertEquals(count - 5, grammar.getIntExtra("count_update", -1));
    }

    static List<String> rows(View sheet) {
        RecyclerView list = (RecyclerView) sheet.findViewById(R.id.rcDetail);
        // The dialog's list gets no layout pass on its own, so it is measured and laid out at 480
        // by up to 2000 pixels to create its rows; only rows that fit are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.txtTitle));
        return names;
    }

    static List<String> storedCategories() {
        List<String> names = new ArrayList<>();
        for (CategoryEnglishCrazy category : DatabaseHelper.getInstance().getCategoryEnglishCrazies()) names.add(category.name);
        return names;
    }

    @Test
    public void sentenceSheetShowsStandInCategoriesAndKeepsThem() throws Exception {
        List<String> expected = new ArrayList<>();
        // Column 1 of each data row holds the category name.
        for (String[] row : standIn("crazy_categories")) expected.add(row[1]);
        MainActivityFresco home = launch();
        // The database holds a different list before the sheet opens, so matching it afterwards
        // proves the sheet stored the fetched categories.
        assertNotEquals(expected, storedCategories());
        card(home, "Sentence").performClick();
        Wait.until(() -> sheet().findViewById(R.id.rcDetail) != null);
        assertEquals(expected, rows(sheet()));
        assertEquals(expected, storedCategories());
    }

    @Test
    public void sentenceSheetWithoutServiceShowsStoredCategoriesOrError() throws Exception {
        // The field is cleared as well as stopped so that tearDown does not stop the server again.
        server.stop();
        server = null;
        MainActivityFresco home = launch();
        List<String> stored = storedCategories();
        // The offline path depends on categories already being stored at start, shown here as a
        // non-empty list.
        assertFalse(stored.isEmpty());
        card(home, "Sentence").performClick();
        Wait.until(() -> sheet().findViewById(R.id.rcDetail) != null);
        assertEquals(stored, rows(sheet()));

        // With the server down and the table emptied there is nothing left to show, so opening the
        // sheet again must raise an alert with the connection_error text.
        Application.database.execSQL("delete from category_english_crazy");
        card(home, "Sentence").performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(home.getString(R.string.connection_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void sentenceSheetIsNotShownOnceTheScreenIsLeft() throws Exception {
        // The same check runs once with the server up and once after it is stopped.
        for (boolean online : new boolean[]{true, false}) {
            if (!online) server.stop();
            MainActivityFresco home = launch();
            card(home, "Sentence").performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            // Home is finished while loading is in progress; assertSame then proves that no newer
            // dialog was shown after the loading one closed.
            home.finish();
            Wait.until(() -> !loading.isShowing());
            assertSame(loading, ShadowDialog.getLatestDialog());
        }
        // The server was stopped in the second pass, so the field is cleared for tearDown.
        server = null;
    }

    @Test
    public void pagePickerOpensOnTheShownPage() {
        MainActivityFresco home = launch();
        // called directly, as this build makes no image viewer to open it; the fourth of 12 images is at index 3
        ReflectionHelpers.callInstanceMethod(home, "showPageNumberDialog", ClassParameter.from(int.class, 3), ClassParameter.from(int.class, 12));
        // The picker shows the page number counted from 1, so index 3 gives 4.
        assertEquals(4, ((NumberPicker) sheet().findViewById(R.id.number_picker)).getValue());
    }

    @Test
    public void cardsAndGearOpenTheirScreensAndSheets() throws Exception {
        final int lessons = standIn("lessons").size();
        MainActivityFresco home = launch();
        // Each startedScreen call takes one intent from the queue, so every click must be checked
        // right after it to pair it with its screen.
        card(home, "Phrase").performClick();
        assertEquals(PhraseActivity.class.getName(), startedScreen(home));
        card(home, "Vocabulary").performClick();
        assertEquals(CategoryActivity.class.getName(), startedScreen(home));
        home.findViewById(R.id.img_setting).performClick();
        assertEquals(SettingActivity.class.getName(), startedScreen(home));
        card(home, "Conversation").performClick();
        final View sheet = sheet();
        // The conversation sheet also loads asynchronously, so Wait.until polls until its topic
        // count matches the lesson rows.
        Wait.until(() -> text(sheet, R.id.txt_count_topic).equals("" + lessons));
        assertEquals("" + lessons, text(sheet, R.id.txt_count_search));
        assertEquals("1/" + (int) Math.ceil(lessons / 20.0), text(sheet, R.id.txt_count_page));
        // a first start: no lesson folder and nothing saved
        assertEquals("0", text(sheet, R.id.txt_count_favourite));
        assertEquals("0", text(sheet, R.id.txt_count_save));
    }

    @Test
    public void deniedStoragePermissionShowsExplanationSheet() {
        MainActivityFresco home = launch();
        // Home asks for permissions on launch, and the last request must include
        // READ_EXTERNAL_STORAGE.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // A rationale of true stands for a denial without "don't ask again", which selects the
        // explanation sheet rather than another path.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // The request code 1 and two denied grant results are passed straight to the callback, as
        // if the user had refused.
        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        View sheet = sheet();
        assertEquals(home.getString(R.string.str_request_permission_msg), text(sheet, R.id.txt_msg));
        // Cancelling the explanation sheet must finish the home screen.
        sheet.findViewById(R.id.btnCancel).performClick();
        assertTrue(home.isFinishing());
    }
}
