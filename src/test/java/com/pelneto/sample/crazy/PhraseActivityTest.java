/*
 * Opens PhraseActivity over the stored phrases and follows the two-item bottom-sheet menu that a
 * tap on a phrase shows. menu is the shared path. It lays out the list, taps the phrase, idles the
 * main looper so the sheet appears, taps the item whose title matches, checks that the sheet
 * closed and returns the intent that was started. Each test then starts the returned intent in
 * DetailActivity or NewWordActivity to check where it leads.
 */
package com.pelneto.sample.crazy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.ui.detail.DetailActivity;
import com.pelneto.sample.ui.phrase.PhraseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's Phrase card: the phrases and each phrase's menu (job 8). */
@RunWith(RobolectricTestRunner.class)
public class PhraseActivityTest {

    private static View row(RecyclerView list, int position) {
        // Robolectric does no layout by itself; measuring and laying out at 480 by 800 makes the
        // RecyclerView bind its holders, without which findViewHolderForAdapterPosition gives
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the phrase at row, then the menu row given by its title; returns the screen started. */
    private static Intent menu(PhraseActivity activity, int phrase, String title) {
        row(activity.findViewById(R.id.rcDetail), phrase).performClick();
        // Lets the posted work that shows the sheet run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The menu's list is the first child of the sheet's bottom_dialog_content.
        RecyclerView menu = (RecyclerView) ((ViewGroup) sheet.findViewById(R.id.bottom_dialog_content)).getChildAt(0);
        assertEquals(2, menu.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View item = row(menu, i);
            // Only the item whose title matches is clicked; if none matches, nothing is clicked
            // and the check that the sheet closed fails.
            if (((TextView) item.findViewById(R.id.textView)).getText().toString().equals(title)) item.performClick();
        }
        assertFalse(sheet.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aPhraseOpensInTheDetailsPhraseMode() {
        PhraseActivity activity = Robolectric.buildActivity(PhraseActivity.class).setup().get();
        Intent detail = menu(activity, 0, "Detail");
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The PHRASE flag is what makes DetailActivity open in phrase mode.
        assertTrue(detail.getBooleanExtra(MyConstant.PHRASE, false));
        DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        // Row 0's phrase is "break the ice".
        assertEquals("break the ice", ((TextView) screen.findViewById(R.id.txt_name_word)).getText().toString());
    }

    @Test
    public void editSavesThePhraseAndAddOpensAnEmptyPhraseEditor() {
        ActivityController<PhraseActivity> controller = Robolectric.buildActivity(PhraseActivity.class).setup();
        PhraseActivity activity = controller.get();
        Intent edit = menu(activity, 0, "Edit");
        assertEquals(NewWordActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra(MyConstant.PHRASE, false));
        // The TOPIC extra carries the phrase at row 0, whose id is 1.
        assertEquals(1, ((Vocabulary) edit.getParcelableExtra(MyConstant.TOPIC)).id);

        // the editor saves the phrase, and the list shows it on return
        NewWordActivity editor = Robolectric.buildActivity(NewWordActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_your_mean)).setText("làm quen");
        // layout_add_new is the save button; saving finishes the editor.
        editor.findViewById(R.id.layout_add_new).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("làm quen", DatabaseHelper.getInstance().getPhrase(1).your_mean);
        // Pausing and resuming stands for coming back to the list, which reloads the phrase and
        // shows the saved meaning.
        controller.pause().resume();
        assertEquals("làm quen", ((TextView) row(activity.findViewById(R.id.rcDetail), 0).findViewById(R.id.txt_mean)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        activity.findViewById(R.id.img_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWordActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra(MyConstant.PHRASE, false));
        // The add intent keeps the PHRASE flag but has no TOPIC, so the editor opens empty.
        assertNull(add.getParcelableExtra(MyConstant.TOPIC));
    }
}
