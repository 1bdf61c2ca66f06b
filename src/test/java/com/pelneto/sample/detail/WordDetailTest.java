/*
 * Covers the word form in NewWordActivity while StubServer answers dictionary lookups and image
 * searches. The tests cover filling in fields from a typed word, saving and handing the word back,
 * editing from DetailActivity, refusing to save without a meaning, the spelling dialog, and
 * picking an image in ImageActivity. A fresh server starts before each test and stops after it.
 * Screens are opened with start, which waits for their pages to load, and buttons are pressed with
 * click. words() counts the MyWord rows: 15 is the count before any save, so a count of 15 shows
 * nothing was inserted.
 */
package com.pelneto.sample.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelneto.sample.Application;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.Wait;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.add_word.ImageActivity;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.ui.detail.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordDetailTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        final T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The wait ends at once for a screen with no viewpager; otherwise it lasts until a page
        // has inflated either the word field or the meaning text.
        Wait.until(() -> activity.findViewById(R.id.viewpager) == null || activity.findViewById(R.id.et_new_word) != null
                || activity.findViewById(R.id.txt_your_mean) != null);
        return activity;
    }

    private static NewWordActivity newWord(Intent intent) throws Exception {
        // A null intent opens an empty form for a new word.
        return start(NewWordActivity.class, intent == null ? new Intent(RuntimeEnvironment.getApplication(), NewWordActivity.class) : intent);
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    /** ButterKnife's clicks are ignored until the main looper has run after the previous one. */
    private static void click(View view) throws Exception {
        view.performClick();
        Wait.until(() -> true);
    }

    private static void save(NewWordActivity activity) throws Exception {
        click(activity.findViewById(R.id.layout_add_new));
    }

    private static long words() {
        // Counts every row in MyWord, whatever its group.
        return DatabaseUtils.queryNumEntries(Application.database, "MyWord");
    }

    @Test
    public void typedWordIsAutoFilledSavedAndHandedBack() throws Exception {
        final NewWordActivity activity = newWord(null);
        field(activity, R.id.et_new_word).setText("sun");
        // The Next action on the word field starts the lookup that loads the web view and fills in
        // the other fields.
        field(activity, R.id.et_new_word).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        final WebView webView = (WebView) activity.findViewById(R.id.web_view);
        // The lookup has finished once the web view has loaded a URL.
        Wait.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals("https://en.oxforddictionaries.com/definition/sun", shadowOf(webView).getLastLoadedUrl());
        assertEquals("sʌn", field(activity, R.id.et_spell).getText().toString());
        assertEquals("the star that gives the earth light and heat", field(activity, R.id.et_mean).getText().toString());
        assertEquals("The sun is shining.", field(activity, R.id.et_example).getText().toString());

        field(activity, R.id.et_your_mean).setText("mặt trời");
        save(activity);

        assertTrue(activity.isFinishing());
        assertEquals(NewWordActivity.RESULT_CODE, shadowOf(activity).getResultCode());
        Vocabulary returned = shadowOf(activity).getResultIntent().getParcelableExtra(MyConstant.TOPIC);
        Vocabulary stored = DatabaseHelper.getInstance().getVocabularyFromId(returned.id);
        assertEquals("sun", stored.name);
        assertEquals("mặt trời", stored.your_mean);
        assertEquals("the star that gives the earth light and heat", stored.mean);
        // The stored image is LINK_VIEW followed by the image name the server gave for "sun".
        assertEquals(MyConstant.LINK_VIEW + "img_sun", stored.image);
        // No group was picked, so the word goes to group 1, the first group.
        assertEquals(1, stored.group);
    }

    @Test
    public void editingFromDetailUpdatesTheRowAndTheDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra(MyConstant.TOPIC_ID, 2);
        DetailActivity detail = start(DetailActivity.class, intent);
        assertEquals("quyển sách", ((TextView) detail.findViewById(R.id.txt_your_mean)).getText().toString());

        click(detail.findViewById(R.id.cb_update));
        // The form was started for a result, so its intent is read from the recorded request.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        NewWordActivity form = newWord(edit);
        assertEquals("book", field(form, R.id.et_new_word).getText().toString());
        field(form, R.id.et_your_mean).setText("cuốn sách");
        save(form);
        assertEquals(NewWordActivity.RESULT_CODE, shadowOf(form).getResultCode());
        // receiveResult hands the form's result code and intent to the detail screen as if the
        // user had returned to it.
        shadowOf(detail).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        assertEquals("cuốn sách", DatabaseHelper.getInstance().getVocabularyFromId(2).your_mean);
        // Still 15 rows: editing updated word 2 in place rather than inserting a copy.
        assertEquals(15, words());
        assertEquals("cuốn sách", ((TextView) detail.findViewById(R.id.txt_your_mean)).getText().toString());
    }

    @Test
    public void savingWithoutMeaningShowsTheMessageAndStoresNothing() throws Exception {
        NewWordActivity activity = newWord(null);
        field(activity, R.id.et_new_word).setText("cat");
        save(activity);
        // The message comes from the meaning_error string resource.
        assertEquals(activity.getString(R.string.meaning_error), ShadowToast.getTextOfLatestToast());
        assertEquals(15, words());
        // The form stays open so the user can add the meaning.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void spellingDialogFillsTheSpelling() throws Exception {
        NewWordActivity activity = newWord(null);
        field(activity, R.id.et_new_word).setText("cat");
        click(activity.findViewById(R.id.img_spell));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_spell)).setText("kæt");
        // OK copies the dialog's spelling into the form and closes the dialog.
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals("kæt", field(activity, R.id.et_spell).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void imagePickedInImageActivityReachesTheForm() throws Exception {
        NewWordActivity form = newWord(null);
        field(form, R.id.et_new_word).setText("cat");
        click(form.findViewById(R.id.imageView));
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The WORD extra carries the typed word, which ImageActivity searches for.
        assertEquals("cat", pick.getStringExtra(MyConstant.WORD));

        ImageActivity images = start(ImageActivity.class, pick);
        final GridView grid = (GridView) images.findViewById(R.id.grid_image);
        Wait.until(() -> grid.getAdapter() != null);
        // The server returns one image for "cat".
        assertEquals(1, grid.getAdapter().getCount());
        // Clicking position 0 with a null view picks the first image, and ImageActivity finishes
        // with it as its result.
        grid.performItemClick(null, 0, 0);
        assertTrue(images.isFinishing());
        shadowOf(form).receiveResult(pick, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());

        field(form, R.id.et_your_mean).setText("con mèo");
        save(form);
        Vocabulary returned = shadowOf(form).getResultIntent().getParcelableExtra(MyConstant.TOPIC);
        // The picked image is stored with the LINK_VIEW prefix, as the auto-filled one is.
        assertEquals(MyConstant.LINK_VIEW + "img_cat", DatabaseHelper.getInstance().getVocabularyFromId(returned.id).image);
    }
}
